package events

import source.MediaPeriodId
import java.util.concurrent.CopyOnWriteArrayList

// Stands in for Media3's event dispatchers; listeners are called on the caller's thread.
open class EventDispatcher(val listenerAndHandlers: CopyOnWriteArrayList<*>, val windowIndex: Int, val mediaPeriodId: MediaPeriodId?)
