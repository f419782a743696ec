// Stand-in for RxJava 2's argument checks, handing on to RxJava.
package validation

import io.reactivex.internal.functions.ObjectHelper

object Checks {
    @JvmStatic
    fun verifyPositive(value: Int, name: String) {
        ObjectHelper.verifyPositive(value, name)
    }

    @JvmStatic
    fun requireNonNull(value: Any?, message: String) {
        ObjectHelper.requireNonNull(value, message)
    }
}
