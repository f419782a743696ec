/*
 * The four kinds of like.
 */
package app.quanonex.church.model

enum class LikeType { LIKE, LOVE, PRAY, CELEBRATE }
