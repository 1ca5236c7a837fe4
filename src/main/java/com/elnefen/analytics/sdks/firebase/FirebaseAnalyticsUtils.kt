/*
 * Helpers for video analytics dimensions. They add series and genre from a schedule entry or from
 * the item's analytics info, format a time of day, and build schedule video and start time
 * dimensions for items that carry frequency info.
 */
package com.elnefen.analytics.sdks.firebase

import com.elnefen.analytics.convertScheduleStartTimeToMarketTz
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.frequency.FrequencyInfo
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * A schedule entry takes priority. When one exists, the item's analyticsInfo series and genre are
 * ignored. Genres are lowercased, so "News" becomes "news".
 */
fun MutableList<FirebaseAnalyticsDimension>.addSeriesAndGenre(videoItem: PlaylistItem) {
    when {
        videoItem.frequencyInfo?.frequencySchedule != null -> {
            videoItem.frequencyInfo?.frequencySchedule?.let {
                add(FirebaseAnalyticsDimension.SeriesName(it.series))
                add(FirebaseAnalyticsDimension.GenreName(it.genre.lowercase()))
            }
        }

        else -> {
            videoItem.analyticsInfo?.series?.let {
                add(FirebaseAnalyticsDimension.SeriesName(it))
            }
            videoItem.analyticsInfo?.genre?.let {
                add(FirebaseAnalyticsDimension.GenreName(it.lowercase()))
            }
        }
    }
}

/**
 * Formats as a 24-hour clock, for example 14:05:09. A null time makes format throw, and the catch
 * turns that into "".
 */
fun formatTime(currentTime: ZonedDateTime?): String = try {
    DateTimeFormatter.ofPattern("HH:mm:ss").format(currentTime)
} catch (e: Exception) {
    ""
}

/**
 * Returns an empty list when the info or its schedule is null. A missing market timezone is passed
 * to the conversion as "".
 */
fun getFirebaseAnalyticsCustomDimensionsForFastChannel(info: FrequencyInfo?) : List<FirebaseAnalyticsDimension> {
    info?.frequencySchedule?.let { epgItem ->
        val epgStartTimeInMarketLocalTime = convertScheduleStartTimeToMarketTz(
            epgItem.startTime,
            info.marketTimezone ?: ""
        )
        return mutableListOf(
            FirebaseAnalyticsDimension.ScheduleVideoID(epgItem.videoId),
            FirebaseAnalyticsDimension.ScheduleStartTime(formatTime(epgStartTimeInMarketLocalTime))
        )
    }

    return emptyList()
}
