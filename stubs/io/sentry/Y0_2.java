package io.sentry;

import app.composite.CompositeHolder;

/** Stand-in for Sentry's scope callback that receives the propagation context. */
public interface Y0_2 {

    void accept(CompositeHolder propagationContext);
}
