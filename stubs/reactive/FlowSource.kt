// Stand-in for RxJava 2's Flowable base, handing on to RxJava.
package reactive

import io.reactivex.Flowable
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

abstract class FlowSource(private val flowable: Publisher<Any>) : Flowable<Any>() {
    override fun subscribeActual(subscriber: Subscriber<in Any>) {
        flowable.subscribe(subscriber)
    }

    companion object {
        @JvmStatic
        val bufferSize: Int
            get() = Flowable.bufferSize()
    }
}
