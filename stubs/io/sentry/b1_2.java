package io.sentry;

import app.composite.CompositeHolder;
import io.sentry.internal.eventprocessor.EventProcessorAndOrder;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.User;
import io.sentry.protocol.s_2;
import io.sentry.util.EventProcessorUtils;
import io.sentry.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import session.SessionRecord;

/** Stand-in for Sentry's scope under a shortened name. */
public final class b1_2 implements S_2 {

    public SentryOptions options;
    public Session session;
    public Contexts contexts = new Contexts();
    public CompositeHolder propagationContext = new CompositeHolder(4);
    public s_2 replayId = s_2.EMPTY_ID;
    public W_2 client = new H0_2();
    public Map<Throwable, Pair<?, ?>> throwableToSpan = Collections.synchronizedMap(new WeakHashMap<>());
    public SentryLevel level;
    public User user;
    public String screen;
    public Request request;
    public List<String> fingerprint = new CopyOnWriteArrayList<>();
    public Queue<Object> breadcrumbs;
    public Map<String, String> tags = new ConcurrentHashMap<>();
    public Map<String, Object> extras = new ConcurrentHashMap<>();
    public List<EventProcessorAndOrder> eventProcessors = new CopyOnWriteArrayList<>();
    private final List<Object> attachments = new CopyOnWriteArrayList<>();
    private ITransaction transaction;
    private s_2 lastEventId = s_2.EMPTY_ID;

    public b1_2(SentryOptions options) {
        this.options = options;
        breadcrumbs = createBreadcrumbsList(options.getMaxBreadcrumbs());
    }

    public static Queue<Object> createBreadcrumbsList(int maxBreadcrumbs) {
        // A limit of zero or less makes CircularFifoQueue throw; Sentry switches to a queue that
        // keeps nothing.
        return SynchronizedQueue.synchronizedQueue(new CircularFifoQueue<>(maxBreadcrumbs));
    }

    @Override
    public ConcurrentHashMap<Object, Object> getTags() {
        return new ConcurrentHashMap<>(tags);
    }

    @Override
    public List<Object> getEventProcessorsWithOrder() {
        return new ArrayList<>(eventProcessors);
    }

    @Override
    public void setPropagationContext(CompositeHolder propagationContext) {
        this.propagationContext = propagationContext;
    }

    @Override
    public CopyOnWriteArrayList<Object> getAttachments() {
        return new CopyOnWriteArrayList<>(attachments);
    }

    @Override
    public Contexts getContexts() {
        return contexts;
    }

    @Override
    public CompositeHolder withPropagationContext(Y0_2 callback) {
        callback.accept(propagationContext);
        return new CompositeHolder(propagationContext);
    }

    @Override
    public String getScreen() {
        return screen;
    }

    @Override
    public void withTransaction(Scope.IWithTransaction callback) {
        callback.accept(transaction);
    }

    @Override
    public void setLastEventId(s_2 eventId) {
        lastEventId = eventId;
    }

    @Override
    public void setLevel(SentryLevel level) {
        // Scope observers are not told of this or other changes, unlike in Sentry's scope.
        this.level = level;
    }

    @Override
    public List<Object> getFingerprint() {
        return new ArrayList<>(fingerprint);
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public Map<Object, Object> getExtras() {
        return new ConcurrentHashMap<>(extras);
    }

    @Override
    public CopyOnWriteArrayList<Object> getEventProcessors() {
        return new CopyOnWriteArrayList<>(EventProcessorUtils.unwrap(eventProcessors));
    }

    @Override
    public String getTransactionName() {
        ITransaction tx = transaction;
        return tx != null ? tx.getName() : null;
    }

    @Override
    public void addBreadcrumb(Breadcrumb breadcrumb, Hint hint) {
        // Stores every breadcrumb as is; Sentry first runs the options' before-breadcrumb callback
        // and drops the breadcrumb when it returns null.
        breadcrumbs.add(breadcrumb);
    }

    @Override
    public void setReplayId(s_2 replayId) {
        this.replayId = replayId;
    }

    @Override
    public void clear() {
        level = null;
        user = null;
        request = null;
        screen = null;
        fingerprint.clear();
        breadcrumbs.clear();
        tags.clear();
        extras.clear();
        eventProcessors.clear();
        attachments.clear();
        transaction = null;
    }

    @Override
    public S_2 copy() {
        b1_2 copy = new b1_2(options);
        copy.session = session;
        copy.contexts = new Contexts(contexts);
        copy.propagationContext = new CompositeHolder(propagationContext);
        copy.replayId = replayId;
        copy.client = client;
        copy.level = level;
        // User and request are shared with the original; Sentry's scope copy makes copies of both.
        copy.user = user;
        copy.screen = screen;
        copy.request = request;
        copy.fingerprint.addAll(fingerprint);
        copy.breadcrumbs.addAll(breadcrumbs);
        copy.tags.putAll(tags);
        copy.extras.putAll(extras);
        copy.eventProcessors.addAll(eventProcessors);
        copy.attachments.addAll(attachments);
        copy.transaction = transaction;
        copy.lastEventId = lastEventId;
        return copy;
    }

    @Override
    public SentryOptions getOptions() {
        return options;
    }

    @Override
    public SentryLevel getLevel() {
        return level;
    }

    @Override
    public Session endSession() {
        Session ended = session;
        if (ended != null) {
            ended.end();
            session = null;
        }
        return ended;
    }

    @Override
    public SessionRecord startSession() {
        Session previous = endSession();
        // Starts even without a release and returns live sessions; Sentry skips starting when the
        // release is unset and returns clones.
        session = new Session(options.getDistinctId(), user, options.getEnvironment(), options.getRelease());
        return new SessionRecord(session, previous);
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void clearBreadcrumbs() {
        breadcrumbs.clear();
    }

    @Override
    public ITransaction getTransaction() {
        return transaction;
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public Queue<Object> getBreadcrumbs() {
        return breadcrumbs;
    }

    @Override
    public ISpan getSpan() {
        // The transaction's latest active span, else the transaction itself.
        ITransaction tx = transaction;
        if (tx != null) {
            ISpan span = tx.getLatestActiveSpan();
            if (span != null) {
                return span;
            }
        }
        return tx;
    }

    @Override
    public s_2 getReplayId() {
        return replayId;
    }

    @Override
    public CompositeHolder getPropagationContext() {
        return propagationContext;
    }

    @Override
    public Session withSession(Scope.IWithSession callback) {
        callback.accept(session);
        // Returns the live session; Sentry returns a clone taken after the callback.
        return session;
    }

    @Override
    public void setScreen(String screen) {
        this.screen = screen;
    }

    @Override
    public W_2 getClient() {
        return client;
    }
}
