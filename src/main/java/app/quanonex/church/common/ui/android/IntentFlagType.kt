/*
 * Names intent flag sets. CLEAR_TOP reuses an existing activity instance and closes the activities
 * above it.
 */
package app.quanonex.church.common.ui.android

import android.content.Intent

enum class IntentFlagType(val flags: Int) {
    CLEAR_TOP(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
}
