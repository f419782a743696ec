package app.quanonex.church.share

import org.joda.time.DateTime

/**
 * Links that open a post or an event occurrence, built on the backend's address.
 */
class ShareUrlBuilder(private val baseUrl: String) {

    fun eventUrl(groupId: String, eventId: String, start: DateTime) =
        "${baseUrl}share/groups/$groupId/events/$eventId?start=${start.millis}"

    fun postUrl(groupId: String, postId: String) = "${baseUrl}share/groups/$groupId/posts/$postId"
}
