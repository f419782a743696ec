/*
 * Calls each listener directly on the calling thread by casting the list entries to listeners,
 * where Media3 posts each callback to that listener's handler.
 */
package compat

import app.dispatch.SwitchRunnable
import events.EventDispatcher
import source.LoadEventInfo
import source.MediaLoadData
import source.MediaPeriodId
import source.MediaSourceEventListener
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

// Stands in for Media3's MediaSourceEventListener.EventDispatcher.
class MediaSourceEventDispatcher(listenerAndHandlers: CopyOnWriteArrayList<*>, windowIndex: Int, mediaPeriodId: MediaPeriodId?) :
    EventDispatcher(listenerAndHandlers, windowIndex, mediaPeriodId) {

    private fun forEachListener(action: (MediaSourceEventListener) -> Unit) {
        listenerAndHandlers.forEach { action(it as MediaSourceEventListener) }
    }

    fun downstreamFormatChanged(mediaLoadData: MediaLoadData) {
        listenerAndHandlers.forEach { SwitchRunnable(this, it, mediaLoadData, 8).run() }
    }

    fun loadStarted(loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) =
        forEachListener { it.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData) }

    fun loadCompleted(loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) =
        forEachListener { it.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData) }

    fun loadCanceled(loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) =
        forEachListener { it.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData) }

    fun loadError(loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) =
        forEachListener { it.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled) }
}
