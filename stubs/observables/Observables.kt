// Stand-ins for RxJava 2's Observable operators, without type arguments, handing on to RxJava.
package observables

import android.support.v4.media.session.b_2
import flows.DistinctFlow
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler

class FlowObservable(source: DistinctFlow) : b_2() {
    private val observable = Observable.fromPublisher(source)

    override fun subscribeActual(observer: Observer<in Any>) {
        observable.subscribe(observer)
    }
}

class SubscribeOnObservable(source: FlowObservable, scheduler: Scheduler) : b_2() {
    private val observable = source.subscribeOn(scheduler)

    override fun subscribeActual(observer: Observer<in Any>) {
        observable.subscribe(observer)
    }
}
