package app.quanonex.church.api

import android.content.Context
import app.quanonex.church.donkey.ErrorMessageType

/**
 * A failed backend request. statusCode is null when no answer came; errorMessageType is set when
 * the backend named the error.
 */
class DonkeyApiException(
    val statusCode: Int?,
    message: String,
    val errorMessageType: ErrorMessageType? = null,
    cause: Exception? = null,
) : Exception(message, cause) {

    fun localizedMessage(context: Context): String = message!!
}
