/*
 * The three states a user's membership of a group can take.
 */
package app.quanonex.church.model

enum class GroupMemberState { APPROVED, PENDING, NONE }
