/*
 * Small stand-alone helpers for playback screens: duration and clock formatting, ad-parameter
 * cleanup, the user's UTC offset, and checks on playlist and EPG items. The time helpers log
 * through Timber and return an empty string instead of throwing.
 */
package com.elnefen.feature_common.utils

import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.ScreenName
import com.elnefen.videodomain.playlist.frequency.EpgItem
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats a duration in milliseconds into a string
 */
fun formatMillisDuration(millisDuration: Long): String {
    val hours = TimeUnit.MILLISECONDS.toHours(millisDuration)
    // The modulo keeps minutes and seconds within 0–59 while hours are unbounded, so 3,723,000 ms
    // gives 01:02:03 and 90,000,000 ms gives 25:00:00.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millisDuration) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisDuration) % 60
    return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
}

/**
 * Strip any unwanted characters, e.g spaces or special characters
 */
@Throws(IOException::class)
fun formatStringForAdParams(keyValue: String) =
    keyValue.replace(" ", "_").lowercase().filter { it.isLetterOrDigit() || it == '_' }

fun formatTime(currentTime: ZonedDateTime?): String = try {
    val formatPattern = "HH:mm:ss"
    DateTimeFormatter.ofPattern(formatPattern).format(currentTime)
} catch (ex: Exception) {
    Timber.tag("MiscUtils").w(ex, "Could not format time for pattern HH:mm:ss")
    ""
}

val userTimezoneOffset: String get() {
    try {
        val timeZone = ZoneId.systemDefault()
        // The offset is read for the current instant, so daylight saving applies; output looks
        // like UTC+05:30, or UTCZ at zero offset.
        return "UTC" + timeZone.rules.getOffset(Instant.now())
    } catch (ex: Exception) {
        Timber.tag("MiscUtils").w(ex, "Could not get user timezone name")
    }
    return ""
}

fun isAlertVideo(item: PlaylistItem?): Boolean {
    return item?.analyticsInfo?.gaCategory == GaCategory.ALERTS ||
            item?.analyticsInfo?.screenName?.gaValue == ScreenName.ALERTS.gaValue
}

/**
 * The nullable-String equals is null-safe, so a null item or program type gives false.
 */
fun isLiveEpgItem(epgItem: EpgItem?) = epgItem?.programType.equals("LIVE_STREAM", ignoreCase = true)
