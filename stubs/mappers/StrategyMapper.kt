// Stand-in for a connectivity library's mapper of network events (RxJava 2 Function).
package mappers

import android.net.NetworkInfo
import com.google.firebase.messaging.t_2
import connectivity.ApplicationEvent
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class StrategyMapper(private val strategy: t_2, kind: Int) : Function<Any, Publisher<Any>> {
    // A loss of another type than the last connected network is the old one going after a switch.
    override fun apply(event: Any): Publisher<Any> {
        val last = strategy.lastEvent as ApplicationEvent?
        val current = event as ApplicationEvent
        return if (last != null && last.type != current.type &&
            last.state == NetworkInfo.State.CONNECTED && current.state == NetworkInfo.State.DISCONNECTED
        ) {
            Flowable.fromArray(current, last)
        } else {
            Flowable.just(current)
        }
    }
}
