/*
 * The content kinds of a post; DISCOVER_GROUPS makes SharedPostView show its discover-groups card.
 */
package app.quanonex.church.post

enum class PostContentType { NORMAL, DISCOVER_GROUPS }
