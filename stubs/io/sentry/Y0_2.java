package io.sentry;

import app.composite.CompositeHolder;

/** Stand-in for Sentry's scope callback that receives the propagation context (a CompositeHolder of kind 4). */
public interface Y0_2 {

    void a(CompositeHolder propagationContext);
}
