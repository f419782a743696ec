/*
 * Picker options that ChooseMediaViewImpl decodes from the JSON in its parameters extra.
 */
package app.quanonex.church.choosemedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChooseMediaParameters(
    val allowsMultipleSelection: Boolean,
    val isCroppingEnabled: Boolean,
    val isOnlyPhotos: Boolean,
)
