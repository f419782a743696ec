/*
 * Pairs each permission the app uses with its Android manifest string.
 */
package app.quanonex.church.model

import android.Manifest

enum class AndroidPermission(val value: String) {
    CAMERA(Manifest.permission.CAMERA),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
}
