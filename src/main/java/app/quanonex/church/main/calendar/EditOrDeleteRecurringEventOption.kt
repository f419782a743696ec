/*
 * Scopes for changing a recurring event, plus CANCEL for backing out.
 */
package app.quanonex.church.main.calendar

enum class EditOrDeleteRecurringEventOption { THIS_EVENT, THIS_AND_FOLLOWING_EVENTS, ALL_EVENTS, CANCEL }
