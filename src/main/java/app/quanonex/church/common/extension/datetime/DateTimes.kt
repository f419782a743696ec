package app.quanonex.church.common.extension.datetime

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * The one clock the app reads.
 */
fun getNow(): DateTime = DateTime.now()

val DateTime.isToday: Boolean
    get() = toLocalDate() == getNow().withZone(zone).toLocalDate()

val DateTime.isYesterday: Boolean
    get() = toLocalDate() == getNow().withZone(zone).toLocalDate().minusDays(1)

/**
 * An ISO-8601 string as a date-time; null when it doesn't parse.
 */
fun String.toDateTime(): DateTime? = try {
    DateTime.parse(this)
} catch (exception: IllegalArgumentException) {
    null
}

/**
 * How long ago, e.g. "5 minutes ago".
 */
fun DateTime.toCreatedAtString(context: Context): String =
    DateUtils.getRelativeTimeSpanString(millis, getNow().millis, DateUtils.MINUTE_IN_MILLIS).toString()

fun LocalTime.toShortStyleString(context: Context): String =
    DateFormat.getTimeFormat(context).format(toDateTimeToday().toDate())

fun DateTime.toShortStyleString(context: Context): String =
    DateFormat.getDateFormat(context).format(toDate()) + " " + toLocalTime().toShortStyleString(context)

