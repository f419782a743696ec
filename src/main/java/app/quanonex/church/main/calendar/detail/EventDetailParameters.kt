package app.quanonex.church.main.calendar.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Event
import app.quanonex.church.post.SharedEvent
import com.squareup.moshi.JsonClass

/**
 * Either event or sharedEvent is set; a shared event is loaded in full on the page.
 */
@JsonClass(generateAdapter = true)
data class EventDetailParameters(
    val transitionType: TransitionType = TransitionType.PUSH,
    val event: Event? = null,
    val sharedEvent: SharedEvent? = null,
    val isFromPushNotification: Boolean = false,
)
