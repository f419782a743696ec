package drm

import app.dispatch.SwitchRunnable
import events.EventDispatcher
import source.MediaPeriodId
import java.util.concurrent.CopyOnWriteArrayList

// Stands in for Media3's DrmSessionEventListener.EventDispatcher.
class DrmEventDispatcher(listenerAndHandlers: CopyOnWriteArrayList<*>, windowIndex: Int, mediaPeriodId: MediaPeriodId?) :
    EventDispatcher(listenerAndHandlers, windowIndex, mediaPeriodId) {

    /**
     * Casts each element to a listener; Media3 stores listener-handler pairs and posts every call
     * to the handler.
     */
    private fun forEachListener(action: (DrmSessionEventListener) -> Unit) {
        listenerAndHandlers.forEach { action(it as DrmSessionEventListener) }
    }

    fun drmSessionAcquired(state: Int) = forEachListener { it.onDrmSessionAcquired(windowIndex, mediaPeriodId, state) }

    fun drmKeysLoaded() = forEachListener { it.onDrmKeysLoaded(windowIndex, mediaPeriodId) }

    fun drmSessionManagerError(error: Exception) {
        listenerAndHandlers.forEach { SwitchRunnable(this, it, error, 3).run() }
    }

    fun drmKeysRestored() = forEachListener { it.onDrmKeysRestored(windowIndex, mediaPeriodId) }

    fun drmSessionReleased() = forEachListener { it.onDrmSessionReleased(windowIndex, mediaPeriodId) }
}
