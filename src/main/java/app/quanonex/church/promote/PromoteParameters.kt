/*
 * Holds the group and optional event that a promote screen is opened with. A Moshi-generated
 * adapter serializes it, and the extensions derive the preview and message from the event.
 */
package app.quanonex.church.promote

import android.content.res.Resources
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.getPromotionMessage
import app.quanonex.church.model.toSharedEvent
import app.quanonex.church.post.content.PostContentViewModel

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class PromoteParameters(
    val group: Group,
    val event: Event? = null,
)

// Extensions		

fun PromoteParameters.getPromotionMessage(resources: Resources): String? {
    /**
     * Null when there is no event.
     */
    return this.event?.getPromotionMessage(resources)
}

fun PromoteParameters.toPostContentViewModel(): PostContentViewModel {
    // Never null: without an event the preview still exists, just with a null event.
    return PostContentViewModel(
        canViewMessage = true,
        event = this.event?.toSharedEvent(),
    )
}
