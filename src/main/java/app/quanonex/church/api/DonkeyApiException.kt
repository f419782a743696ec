package app.quanonex.church.api

import android.content.Context

/**
 * A failed backend request. statusCode is null when no answer came.
 */
class DonkeyApiException(
    val statusCode: Int?,
    message: String,
    cause: Exception? = null,
) : Exception(message, cause) {

    fun localizedMessage(context: Context): String = message!!
}
