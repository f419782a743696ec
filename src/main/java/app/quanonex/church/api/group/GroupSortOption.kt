/*
 * Sort orders for the group list; getGroups in GroupsApiImpl sends the constant's name as sortBy.
 */
package app.quanonex.church.api.group

enum class GroupSortOption { NAME, MOST_RECENT_POST }
