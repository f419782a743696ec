// Stand-ins for RxJava 2's Flowable operators, without type arguments, handing on to RxJava.
package flows

import app.quanonex.church.ConnectivitySubject
import connectivity.ApplicationEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError
import org.reactivestreams.Publisher
import reactive.FlowSource

class SourceFlow : FlowSource {
    constructor(subject: ConnectivitySubject, kind: Int) : super(subject.toFlowable(BackpressureStrategy.MISSING))

    constructor(sources: Array<Publisher<Any>>, kind: Int) : super(Flowable.concatArray(*sources))
}

class BackpressureFlow(source: FlowSource, kind: Int) :
    FlowSource(if (kind == 1) source.onBackpressureLatest() else FlowableOnBackpressureError(source))

class BufferFlow(source: FlowSource, capacity: Int) : FlowSource(source.onBackpressureBuffer(capacity))

class ChainFlow : FlowSource {
    constructor(source: FlowSource) : super(source.onBackpressureDrop())

    constructor(source: FlowSource, afterNext: Consumer<Any>) : super(source.doAfterNext(afterNext))
}

class LifecycleFlow(source: FlowSource, onCancel: Action) : FlowSource(source.doOnCancel(onCancel))

/**
 * Errors are never delayed here, where RxJava's flat-map operator takes a delay-errors flag.
 */
class FlatMapFlow(source: FlowSource, mapper: Function<Any, Publisher<Any>>, maxConcurrency: Int, bufferSize: Int) :
    FlowSource(source.flatMap(mapper, false, maxConcurrency, bufferSize))

class ScalarMapFlow(value: Any, mapper: Function<Any, Publisher<Any>>) :
    FlowSource(Flowable.defer { mapper.apply(value) })

class EmptyFlow private constructor() : FlowSource(Flowable.empty()) {
    companion object {
        @JvmField
        val instance: FlowSource = EmptyFlow()
    }
}

class JustFlow(event: ApplicationEvent) : FlowSource(Flowable.just(event))

class DistinctFlow(source: FlowSource) : FlowSource(source.distinctUntilChanged())
