// Stand-ins for RxJava 2's Flowable base and backpressure strategies, handing on to RxJava.
package reactive

import io.reactivex.Flowable
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import publishers.StreamPublisher

abstract class FlowSource(private val flowable: Publisher<Any>) : Flowable<Any>(), StreamPublisher {
    override fun subscribeActual(subscriber: Subscriber<in Any>) {
        flowable.subscribe(subscriber)
    }

    companion object {
        @JvmStatic
        val bufferSize: Int
            get() = Flowable.bufferSize()
    }
}

enum class BackpressureMode {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST,
}
