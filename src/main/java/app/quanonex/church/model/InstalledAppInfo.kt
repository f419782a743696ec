/*
 * Versions of the device's operating system and of the app, plus its version code.
 */
package app.quanonex.church.model

data class InstalledAppInfo(
    val operatingSystemVersion: SemanticVersion,
    val appVersion: SemanticVersion,
    val versionCode: Int,
)
