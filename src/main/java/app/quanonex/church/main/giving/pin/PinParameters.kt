package app.quanonex.church.main.giving.pin

import com.squareup.moshi.JsonClass

/**
 * The PIN chosen first, which the repeat must match.
 */
@JsonClass(generateAdapter = true)
data class PinParameters(val pin: String)
