/*
 * Wraps one Uri; as a data class, its equality and hashing follow that Uri.
 */
package app.quanonex.church.deeplink

import android.net.Uri

data class DeepLink(val uri: Uri)
