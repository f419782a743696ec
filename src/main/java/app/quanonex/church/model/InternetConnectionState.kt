/*
 * Whether the device is online, as two states.
 */
package app.quanonex.church.model

enum class InternetConnectionState { CONNECTED, DISCONNECTED }
