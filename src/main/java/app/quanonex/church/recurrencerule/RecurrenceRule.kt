package app.quanonex.church.recurrencerule

import org.joda.time.DateTime

/**
 * An iCal recurrence rule anchored at the start of its series. byDays holds Joda days of the
 * week (1 = Monday); count and until are null for a series without end.
 */
data class RecurrenceRule(
    val initialStart: DateTime,
    val frequency: Frequency,
    val interval: Int = 1,
    val count: Int? = null,
    val until: DateTime? = null,
    val byDays: List<Int> = emptyList(),
) {
    enum class Frequency { DAILY, WEEKLY, MONTHLY, YEARLY }
}
