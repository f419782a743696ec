package app.quanonex.church.post

// USER and FEED posts show their group's name; the others show it as "via" the group.
enum class PostType { USER, FEED, GROUP, WELCOME }
