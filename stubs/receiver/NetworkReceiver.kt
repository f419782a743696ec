// Stand-in for the base type of a connectivity library's broadcast receivers.
package receiver

import android.content.BroadcastReceiver

abstract class NetworkReceiver : BroadcastReceiver()
