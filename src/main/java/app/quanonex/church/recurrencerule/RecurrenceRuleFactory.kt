/*
 * Builds a RecurrenceRule from RRULE text by splitting it into KEY=value parts and mapping each
 * known key to a field. Unknown keys are ignored.
 */
package app.quanonex.church.recurrencerule

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object RecurrenceRuleFactory {

    /**
     * The index plus one gives Joda day numbers, so MO becomes 1 and SU becomes 7.
     */
    private val days = listOf("MO", "TU", "WE", "TH", "FR", "SA", "SU")

    /**
     * Reads an RRULE such as "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;UNTIL=20250101T000000Z". Gives
     * null for a null rule or one that can't be read.
     */
    fun fromRRuleString(initialStart: DateTime, rrule: String?): RecurrenceRule? {
        rrule ?: return null
        return try {
            // Keys are uppercased but values are not. A repeated key keeps its last value. A part
            // without "=" fails the destructuring and yields null.
            val parts = rrule.removePrefix("RRULE:").split(";").filter { it.isNotBlank() }.associate {
                val (key, value) = it.split("=", limit = 2)
                key.uppercase() to value
            }
            // A missing FREQ, a FREQ that doesn't match an enum name exactly, or a non-numeric
            // INTERVAL or COUNT throws, and the catch turns that into null. In BYDAY, takeLast(2)
            // reads "2MO" as MO. An unknown day gives -1 + 1 = 0, which fails the require.
            RecurrenceRule(
                initialStart = initialStart,
                frequency = RecurrenceRule.Frequency.valueOf(parts.getValue("FREQ")),
                interval = parts["INTERVAL"]?.toInt() ?: 1,
                count = parts["COUNT"]?.toInt(),
                until = parts["UNTIL"]?.let { parseUntil(it) },
                byDays = parts["BYDAY"]?.split(",")?.map { days.indexOf(it.takeLast(2)) + 1 }?.onEach { require(it > 0) } ?: emptyList(),
            )
        } catch (exception: Exception) {
            null
        }
    }

    private fun parseUntil(value: String): DateTime = when (value.length) {
        // An 8-character value such as "20250101" is a date in the default zone. Any other value,
        // such as "20250101T000000Z", loses its Z and is read as UTC.
        8 -> DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(value)
        else -> DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss").withZoneUTC().parseDateTime(value.removeSuffix("Z"))
    }
}
