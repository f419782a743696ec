/*
 * Holds only a timeline and two dispatchers.
 */
package source

import compat.MediaSourceEventDispatcher
import drm.DrmEventDispatcher
import java.util.concurrent.CopyOnWriteArrayList

// Stands in for Media3's MaskingMediaSource.
class MaskingMediaSource(val timeline: MaskingTimeline) {
    val eventDispatcher = MediaSourceEventDispatcher(CopyOnWriteArrayList<Any?>(), 0, null)
    val drmEventDispatcher = DrmEventDispatcher(CopyOnWriteArrayList<Any?>(), 0, null)
}
