/*
 * A video picked on the device, known only by its Uri.
 */
package app.quanonex.church.model

import android.net.Uri
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalVideo(
    val uri: Uri,
) : Media
