// Stand-in under a shortened name with two library roles: RxJava 2's Observable without type
// arguments (f0 subscribes an observer), and androidx's ViewBindings.findChildViewById (C), which
// the hand-written bindings use.
package android.support.v4.media.session

import android.view.View
import androidx.viewbinding.ViewBindings
import io.reactivex.Observable
import io.reactivex.Observer

abstract class b_2 : Observable<Any>() {
    fun f0(observer: Observer<Any>) {
        subscribe(observer)
    }

    companion object {
        @JvmStatic
        fun C(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
    }
}
