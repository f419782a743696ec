/*
 * Five callbacks without default bodies, unlike Media3, whose listener methods default to no-ops.
 */
package source

import java.io.IOException

// Stands in for Media3's MediaSourceEventListener.
interface MediaSourceEventListener {
    fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData)

    fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData)

    fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData)

    fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData)

    fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    )
}
