package app.quanonex.church.donkey

import android.content.Context
import androidx.annotation.StringRes

/**
 * An error the app finds itself, before any request is made. Its text is a string resource, so it
 * is shown in the user's language.
 */
class DonkeyException(@StringRes private val messageResourceId: Int) : Exception() {

    fun localizedMessage(context: Context): String = context.getString(messageResourceId)
}
