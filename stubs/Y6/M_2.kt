package Y6

import kotlinx.coroutines.Dispatchers

// Stands in for kotlinx.coroutines' dispatcher holder under its shortened name: b is the main
// dispatcher, since the coroutine that runs on it goes on to update the screen.
object M_2 {
    @JvmField
    val b = Dispatchers.Main
}
