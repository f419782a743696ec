// Stand-ins for RxJava 2's Observable operators, without type arguments, handing on to RxJava.
package observables

import flows.DistinctFlow
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler

class FlowObservable(source: DistinctFlow) : Observable<Any>() {
    private val observable = Observable.fromPublisher(source)

    override fun subscribeActual(observer: Observer<in Any>) {
        observable.subscribe(observer)
    }
}

class SubscribeOnObservable(source: FlowObservable, scheduler: Scheduler) : Observable<Any>() {
    private val observable = source.subscribeOn(scheduler)

    override fun subscribeActual(observer: Observer<in Any>) {
        observable.subscribe(observer)
    }
}
