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

    public SentryOptions A;
    public Session B;
    public Contexts F = new Contexts();
    public CompositeHolder H = new CompositeHolder(4);
    public s_2 I = s_2.r;
    public W_2 J = new H0_2();
    public Map<Throwable, Pair<?, ?>> K = Collections.synchronizedMap(new WeakHashMap<>());
    public SentryLevel q;
    public User s;
    public String t;
    public Request u;
    public List<String> v = new CopyOnWriteArrayList<>();
    public Queue<Object> w;
    public Map<String, String> x = new ConcurrentHashMap<>();
    public Map<String, Object> y = new ConcurrentHashMap<>();
    public List<EventProcessorAndOrder> z = new CopyOnWriteArrayList<>();
    private final List<Object> attachments = new CopyOnWriteArrayList<>();
    private ITransaction transaction;
    private s_2 lastEventId = s_2.r;

    public b1_2(SentryOptions options) {
        A = options;
        w = c(options.getMaxBreadcrumbs());
    }

    public static Queue<Object> c(int maxBreadcrumbs) {
        return SynchronizedQueue.synchronizedQueue(new CircularFifoQueue<>(maxBreadcrumbs));
    }

    @Override
    public ConcurrentHashMap<Object, Object> B() {
        return new ConcurrentHashMap<>(x);
    }

    @Override
    public List<Object> E() {
        return new ArrayList<>(z);
    }

    @Override
    public void F(CompositeHolder propagationContext) {
        H = propagationContext;
    }

    @Override
    public CopyOnWriteArrayList<Object> G() {
        return new CopyOnWriteArrayList<>(attachments);
    }

    @Override
    public Contexts H() {
        return F;
    }

    @Override
    public CompositeHolder I(Y0_2 callback) {
        callback.a(H);
        return new CompositeHolder(H);
    }

    @Override
    public String J() {
        return t;
    }

    @Override
    public void K(Scope.IWithTransaction callback) {
        callback.accept(transaction);
    }

    @Override
    public void L(s_2 eventId) {
        lastEventId = eventId;
    }

    @Override
    public void N(SentryLevel level) {
        q = level;
    }

    @Override
    public List<Object> O() {
        return new ArrayList<>(v);
    }

    @Override
    public User P() {
        return s;
    }

    @Override
    public Map<Object, Object> Q() {
        return new ConcurrentHashMap<>(y);
    }

    @Override
    public CopyOnWriteArrayList<Object> R() {
        return new CopyOnWriteArrayList<>(EventProcessorUtils.unwrap(z));
    }

    @Override
    public String T() {
        ITransaction tx = transaction;
        return tx != null ? tx.getName() : null;
    }

    @Override
    public void a(Breadcrumb breadcrumb, Hint hint) {
        w.add(breadcrumb);
    }

    @Override
    public void b(s_2 replayId) {
        I = replayId;
    }

    @Override
    public void clear() {
        q = null;
        s = null;
        u = null;
        t = null;
        v.clear();
        w.clear();
        x.clear();
        y.clear();
        z.clear();
        attachments.clear();
        transaction = null;
    }

    @Override
    public S_2 e() {
        b1_2 copy = new b1_2(A);
        copy.B = B;
        copy.F = new Contexts(F);
        copy.H = new CompositeHolder(H);
        copy.I = I;
        copy.J = J;
        copy.q = q;
        copy.s = s;
        copy.t = t;
        copy.u = u;
        copy.v.addAll(v);
        copy.w.addAll(w);
        copy.x.putAll(x);
        copy.y.putAll(y);
        copy.z.addAll(z);
        copy.attachments.addAll(attachments);
        copy.transaction = transaction;
        copy.lastEventId = lastEventId;
        return copy;
    }

    @Override
    public SentryOptions h() {
        return A;
    }

    @Override
    public SentryLevel i() {
        return q;
    }

    @Override
    public Session j() {
        Session ended = B;
        if (ended != null) {
            ended.end();
            B = null;
        }
        return ended;
    }

    @Override
    public SessionRecord k() {
        Session previous = j();
        B = new Session(A.getDistinctId(), s, A.getEnvironment(), A.getRelease());
        return new SessionRecord(B, previous);
    }

    @Override
    public Request l() {
        return u;
    }

    @Override
    public void m() {
        w.clear();
    }

    @Override
    public ITransaction n() {
        return transaction;
    }

    @Override
    public Session q() {
        return B;
    }

    @Override
    public Queue<Object> r() {
        return w;
    }

    @Override
    public ISpan s() {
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
    public s_2 t() {
        return I;
    }

    @Override
    public CompositeHolder u() {
        return H;
    }

    @Override
    public Session w(Scope.IWithSession callback) {
        callback.accept(B);
        return B;
    }

    @Override
    public void y(String screen) {
        t = screen;
    }

    @Override
    public W_2 z() {
        return J;
    }
}
