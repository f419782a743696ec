// Stand-in under a shortened name for RxJava 2's Observable and androidx's ViewBindings (C).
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
