/*
 * Composer style choices; NORMAL is the only value defined.
 */
package app.quanonex.church.post.creatoredit

enum class CreatePostStyle { NORMAL }
