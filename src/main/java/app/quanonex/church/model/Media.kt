package app.quanonex.church.model

/**
 * An image, video or PDF, either picked on the device or stored on the backend.
 */
interface Media
