/*
 * The three answers a user can give to an event; enum order sets the button order on the detail
 * page.
 */
package app.quanonex.church.main.calendar.attendance

enum class EventAttendanceState { ATTENDING, MAYBE, NOT_ATTENDING }
