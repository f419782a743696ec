package Y6

import kotlinx.coroutines.Dispatchers

// Stands in for kotlinx.coroutines' dispatchers under a shortened name; b is Main.
object M_2 {
    @JvmField
    val b = Dispatchers.Main
}
