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

/** Stand-in for Sentry's scope interface under a shortened name. */
public interface S_2 extends Cloneable {

    ConcurrentHashMap<Object, Object> getTags();

    /** Event processors with their order, unsorted. */
    List<Object> getEventProcessorsWithOrder();

    void setPropagationContext(CompositeHolder propagationContext);

    CopyOnWriteArrayList<Object> getAttachments();

    Contexts getContexts();

    /** Hands the propagation context to the callback and returns a copy of it. */
    CompositeHolder withPropagationContext(Y0_2 callback);

    String getScreen();

    /** Hands the transaction to the callback. */
    void withTransaction(Scope.IWithTransaction callback);

    void setLastEventId(s_2 eventId);

    void setLevel(SentryLevel level);

    List<Object> getFingerprint();

    User getUser();

    Map<Object, Object> getExtras();

    /** Event processors in their order. */
    CopyOnWriteArrayList<Object> getEventProcessors();

    String getTransactionName();

    void addBreadcrumb(Breadcrumb breadcrumb, Hint hint);

    void setReplayId(s_2 replayId);

    void clear();

    /** Copy of this scope. */
    S_2 copy();

    SentryOptions getOptions();

    SentryLevel getLevel();

    /** Ends the session and returns it, or null when none was running. */
    Session endSession();

    /** Starts a new session, ending the running one. */
    SessionRecord startSession();

    Request getRequest();

    void clearBreadcrumbs();

    ITransaction getTransaction();

    Session getSession();

    Queue<Object> getBreadcrumbs();

    ISpan getSpan();

    s_2 getReplayId();

    CompositeHolder getPropagationContext();

    /** Hands the session to the callback and returns it. */
    Session withSession(Scope.IWithSession callback);

    void setScreen(String screen);

    W_2 getClient();

    /** Where Kotlin sends super.clone() inherited through this interface: a shallow copy of the holder. */
    final class DefaultImpls {
        public static Object clone(S_2 scope) {
            CompositeHolder holder = (CompositeHolder) scope;
            return new CompositeHolder(holder.primary, holder.secondary, holder.tertiary, holder.kind);
        }
    }
}
