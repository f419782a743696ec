/*
 * Names the two kinds of donation a donor picks between: one-time or periodic.
 */
package app.quanonex.church.main.giving

enum class DonationType { ONE_TIME, PERIODIC }
