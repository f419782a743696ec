/*
 * Names which media cache a DonkeyView file conversion or cleanup uses.
 */
package app.quanonex.church.donkey

enum class CacheType {
    POST_MEDIA,
    FUNDRAISER_MEDIA,
    EVENT_MEDIA,
}
