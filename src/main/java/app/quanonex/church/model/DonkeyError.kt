package app.quanonex.church.model

/**
 * A failure that a controller hands to DonkeyController.onErrorOccurred.
 */
class DonkeyError(val exception: Exception)
