/*
 * States a link preview goes through; LinkPreviewView shows the title only for SUCCEEDED.
 */
package app.quanonex.church.linkpreview

enum class LinkPreviewState { LOADING, SUCCEEDED, FAILED, UNKNOWN }
