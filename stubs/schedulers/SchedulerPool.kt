// Stand-in for RxJava 2's Schedulers, handing on to RxJava.
package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object SchedulerPool {
    @JvmField
    val background: Scheduler = Schedulers.io()
}
