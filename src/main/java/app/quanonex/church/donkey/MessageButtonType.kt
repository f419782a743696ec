package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

enum class MessageButtonType {
    OPEN_SETTINGS,
}

/**
 * The label of a snackbar's button. Null means the snackbar shows no button.
 */
fun action(messageButtonType: MessageButtonType?, context: Context): CharSequence? {
    return when (messageButtonType) {
        MessageButtonType.OPEN_SETTINGS -> context.getString(R.string.message_button_type_open_settings)
        null -> null
    }
}
