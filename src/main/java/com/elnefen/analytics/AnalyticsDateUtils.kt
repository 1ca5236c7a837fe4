/*
 * Parses an ISO local date-time string, measures the time from it to now and formats that span as
 * an HH:mm:ss clock string. It also turns a local date-time string into an analytics timestamp
 * with no fractional seconds. The entry points that parse strings catch every exception, log it
 * through Timber and return an empty string.
 */
package com.elnefen.analytics

import java.util.Locale
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

//TIMBER
private const val ANALYTICS_TAG = "AnalyticsDateUtils"

fun getFormattedHoursBetweenDateAndNow(initialDate: String): String {
    return try {
        val systemZone = ZoneId.systemDefault()
        // The input must be an ISO local date-time such as 2000-01-01T10:15:30, with no offset or
        // zone. Both times get the same system zone, so the span follows that zone's rules.
        val closingDate = LocalDateTime.parse(initialDate)
        val now = LocalDateTime.now()
        val initialZonedDate = closingDate.atZone(systemZone)
        val actualDate = now.atZone(systemZone)
        getFormattedHoursBetweenDates(initialZonedDate, actualDate)
    } catch (ex: Exception) {
        Timber.tag(ANALYTICS_TAG)
            .e("Error formatting getFormattedHoursBetweenDateAndNow ${initialDate}: $ex")
        ""
    }
}

fun getFormattedHoursBetweenDates(
    initialDate: ZonedDateTime,
    endDate: ZonedDateTime
): String {
    val duration = Duration.between(initialDate, endDate)
    return formatDurationToClockHours(duration)
}

/**
 * Only the within-day parts are printed, so 1 h 2 min 3 s gives 01:02:03, and a span over 24 hours
 * loses its whole days.
 */
fun formatDurationToClockHours(duration: Duration): String {
    return String.format(
        locale = Locale.US,
        "%02d:%02d:%02d",
        duration.toHoursPart(),
        duration.toMinutesPart(),
        duration.toSecondsPart()
    )
}

/**
 * The default value is worked out on each call, so calling with no argument stamps the current
 * local time.
 */
fun getDateForAnalytics(userTime: String = LocalDateTime.now().toString()): String {
    return try {
        val systemZone = ZoneId.systemDefault()
        val localDate = LocalDateTime.parse(userTime)
        val zonedDateTime = localDate.atZone(systemZone)
        val dateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
        // ISO_LOCAL_DATE_TIME prints only local fields, so the zone adds nothing here.
        // 10:15:30.123 becomes 10:15:30. after replaceAfter and then 10:15:30. With no '.',
        // replaceAfter leaves the text unchanged.
        val formattedDate = zonedDateTime.format(dateTimeFormatter)
            .replaceAfter(".", "")
            .removeSuffix(".")
        return formattedDate
    } catch (ex: Exception) {
        Timber.tag(ANALYTICS_TAG).e("Error formatting getDateForAnalytics ${userTime}: $ex")
        ""
    }
}
