/*
 * Holds analytics helpers for timestamps, device info, ad-tracking status, random IDs, the daypart
 * label and the market (DMA) name. Time values come from Instant.now(), shown either in the system
 * zone or in a "US/"-prefixed market zone. getViewerDaypartForGA calls
 * getUserTimeDefaultOrMarketTz, which calls convertScheduleStartTimeToMarketTz. A failure there
 * gives null, which becomes an empty daypart. Most helpers catch exceptions and fall back to an
 * empty string, false or null, so callers must handle those values.
 */
package com.elnefen.analytics

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.elnefen.feature_common.domain.model.Market
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

//TIMBER
private const val ANALYTICS_LOG_TAG = "AnalyticsUtils"

//CONSTANTS
const val NOWCAST_GENRE = "news"

/**
 * This is a plain function call, so it does not smart-cast, and callers follow it with !! to read
 * the value.
 */
fun Any?.isNull(): Boolean = this == null

/**
 * A null zone falls back to the device default. An unknown zone ID makes java.util.TimeZone use
 * GMT rather than fail. A new SimpleDateFormat is built on each call, so no formatter is shared
 * between threads.
 */
fun getDateInFormat(date: Date, dateTimezone: String?, dateFormat: String): String {
    return try {
        val timezone = if (dateTimezone.isNull()) {
            TimeZone.getDefault()
        } else {
            TimeZone.getTimeZone(dateTimezone)
        }
        val simpleDate = SimpleDateFormat(dateFormat, Locale.US)
        simpleDate.timeZone = timezone
        simpleDate.format(date)
    } catch (ex: Exception) {
        Timber.tag(ANALYTICS_LOG_TAG).w("Error formatting getDateInFormat: ex")
        ""
    }
}

/**
 * The time is printed in UTC, and the Z is a quoted literal in the pattern rather than an offset
 * field.
 */
fun getCurrentUserFullDateFormatForAnalytics(): String = getDateInFormat(
    date = Date(),
    dateTimezone = "UTC",
    dateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
)

fun getOSInfo(): String {
    return Build.DISPLAY
}

fun getDeviceInfo(): String {
    return "${Build.MANUFACTURER}_${Build.MODEL}_${Build.DEVICE}"
}

/**
 * Any failure of the advertising-ID lookup, including a call on the main thread, reports false,
 * meaning tracking is not limited.
 */
fun getLimitAdTracking(context: Context): Boolean {
    return try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
    } catch (ex: Exception) {
        Timber.tag(ANALYTICS_LOG_TAG)
            .w("Error to verify if limit ad tracking is enabled on user device ${ex}")
        false
    }
}

fun generateRandomUUID(): String {
    return UUID.randomUUID().toString()
}

/**
 * Maps the current hour to a daypart name. Hour 0 falls in Late_Fringe, since
 * ZonedDateTime hours run 0..23 and 24 never occurs.
 */
fun getViewerDaypartForGA(zoneId: String? = null, isMarketTime: Boolean = false): String {
    // With isMarketTime set, a null zoneId becomes "" and the lookup uses the zone "US/". That
    // zone fails to load, so the result is null and the daypart is "".
    val userzoneDateTime = getUserTimeDefaultOrMarketTz(zoneId ?: "", isMarketTime)
    var daypart = ""
    if (userzoneDateTime.isNull()) return ""
    val hour = userzoneDateTime!!.hour
    val minute = userzoneDateTime.minute
    // The ranges cover all 24 hours. For example, 23:10 gives Late_News, while 23:45 and 00:20
    // give Late_Fringe.
    if (hour in 5..8) {
        daypart = "Early_Morning"
    } else if (hour in 9..14) {
        daypart = "Daytime"
    } else if (hour in 15..16) {
        daypart = "Early_Fringe"
    } else if (hour in 17..18) {
        daypart = "Early_News"
    } else if (hour == 19) {
        daypart = "Prime_Access"
    } else if (hour in 20..22) {
        daypart = "Prime_Time"
    } else if (hour == 23 && minute < 30) {
        daypart = "Late_News"
    } else if ((hour == 23 && minute >= 30) || hour == 0) {
        daypart = "Late_Fringe"
    } else if (hour in 1..4) {
        daypart = "Overnight"
    }
    return daypart
}

fun getUserTimeDefaultOrMarketTz(
    zoneId: String,
    isMarketTime: Boolean = false
): ZonedDateTime? {
    return try {
        // Instant.now() is turned into a string because the market-zone converter takes ISO
        // instant text, and Instant.parse reads that text back.
        val now = Instant.now().toString()
        var result = Instant.parse(now).atZone(ZoneId.systemDefault())
        if (isMarketTime) {
            result = convertScheduleStartTimeToMarketTz(now, zoneId)
        }
        result
    } catch (ex: Exception) {
        Timber.tag(ANALYTICS_LOG_TAG).w(ex, "Could not get user time")
        null
    }
}

/**
 * One station ID always maps to National. Otherwise the city is the text before the first comma,
 * so "Springfield, IL" gives "Springfield". Text with no comma is returned whole, and a null
 * market or empty city gives "".
 */
fun getDMAName(stationName: String, market: Market?): String {
    if (stationName == "htv-national-desk") {
        return "National"
    }
    var city = ""
    if (!market.isNull()) {
        val cityAndState = market!!.city
        if (!cityAndState.isNullOrEmpty()) {
            city = cityAndState.substringBefore(",")
        }
    }
    return city
}

fun convertScheduleStartTimeToMarketTz(
    startTime: String,
    zone: String
): ZonedDateTime? {
    return try {
        val instantTime = Instant.parse(startTime)
        // zone must be the suffix of a US/ region ID, for example Eastern giving US/Eastern. A bad
        // suffix or a bad instant string gives null.
        instantTime.atZone(ZoneId.of("US/$zone"))
    } catch (ex: Exception) {
        Timber.tag(ANALYTICS_LOG_TAG).w(ex, "Could not convert schedule start time to market time")
        null
    }
}
