package io.sentry;

import app.composite.CompositeHolder;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.User;
import io.sentry.protocol.s_2;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import session.SessionRecord;

/** Stand-in for Sentry's scope interface under a shortened name; e() is the scope copy. */
public interface S_2 extends Cloneable {

    /** Tags. */
    ConcurrentHashMap<Object, Object> B();

    /** Event processors with their order, unsorted. */
    List<Object> E();

    /** Sets the propagation context. */
    void F(CompositeHolder propagationContext);

    /** Attachments. */
    CopyOnWriteArrayList<Object> G();

    Contexts H();

    /** Hands the propagation context to the callback and returns a copy of it. */
    CompositeHolder I(Y0_2 callback);

    /** Screen. */
    String J();

    /** Hands the transaction to the callback. */
    void K(Scope.IWithTransaction callback);

    /** Sets the id of the last event sent. */
    void L(s_2 eventId);

    void N(SentryLevel level);

    /** Fingerprint. */
    List<Object> O();

    User P();

    /** Extras. */
    Map<Object, Object> Q();

    /** Event processors in their order. */
    CopyOnWriteArrayList<Object> R();

    /** Transaction name. */
    String T();

    void a(Breadcrumb breadcrumb, Hint hint);

    /** Sets the replay id. */
    void b(s_2 replayId);

    void clear();

    /** Copy of this scope. */
    S_2 e();

    SentryOptions h();

    SentryLevel i();

    /** Ends the session and returns it, or null when none was running. */
    Session j();

    /** Starts a new session, ending the running one. */
    SessionRecord k();

    Request l();

    /** Clears the breadcrumbs. */
    void m();

    ITransaction n();

    Session q();

    Queue<Object> r();

    ISpan s();

    /** Replay id. */
    s_2 t();

    CompositeHolder u();

    /** Hands the session to the callback and returns it. */
    Session w(Scope.IWithSession callback);

    /** Sets the screen. */
    void y(String screen);

    W_2 z();

    /** Where Kotlin sends super.clone() inherited through this interface: a shallow copy of the holder. */
    final class DefaultImpls {
        public static Object clone(S_2 scope) {
            CompositeHolder holder = (CompositeHolder) scope;
            return new CompositeHolder(holder.primary, holder.secondary, holder.tertiary, holder.kind);
        }
    }
}
