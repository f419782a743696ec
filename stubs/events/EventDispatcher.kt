package events

import source.MediaPeriodId
import java.util.concurrent.CopyOnWriteArrayList

// Stands in for Media3's event dispatchers: the listeners of a media source, and the window and
// period that the events dispatched from here belong to. Listeners are called on the caller's thread.
open class EventDispatcher(val listenerAndHandlers: CopyOnWriteArrayList<*>, val windowIndex: Int, val mediaPeriodId: MediaPeriodId?)
