package app.quanonex.church

import connectivity.ApplicationEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * Passes the connectivity events of the network callback and the idle-mode receiver on to the
 * connectivity stream. Events sent while nothing subscribes are dropped.
 */
class ConnectivitySubject : Observable<Any>() {
    // Serialized, since the network callback and the idle-mode receiver call from different threads
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun onNext(event: ApplicationEvent) {
        subject.onNext(event)
    }

    override fun subscribeActual(observer: Observer<in Any>) {
        subject.subscribe(observer)
    }
}
