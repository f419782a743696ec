package drm

import source.MediaPeriodId

// Stands in for Media3's DrmSessionEventListener.
interface DrmSessionEventListener {
    /**
     * Abstract here, where Media3 gives each method an empty default.
     */
    fun onDrmSessionAcquired(windowIndex: Int, mediaPeriodId: MediaPeriodId?, state: Int)

    fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: MediaPeriodId?)

    fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, error: Exception)

    fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: MediaPeriodId?)

    fun onDrmSessionReleased(windowIndex: Int, mediaPeriodId: MediaPeriodId?)
}
