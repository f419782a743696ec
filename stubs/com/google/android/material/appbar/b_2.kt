// Stand-in under a shortened name for a connectivity library's consumer that keeps the last event.
package com.google.android.material.appbar

import com.google.firebase.messaging.t_2
import io.reactivex.functions.Consumer

class b_2(private val strategy: t_2) : Consumer<Any> {
    override fun accept(event: Any) {
        strategy.lastEvent = event
    }
}
