/*
 * Converts watch progress to and from its PlaylistItemDB row, and derives a whole-number watched
 * percentage.
 */
package com.elnefen.feature_common.domain.video.progress.domain

import com.elnefen.feature_common.domain.video.data.local.PlaylistItemDB
import com.elnefen.videodomain.playlist.analytics.GaCategory

/**
 * Truncates position over duration to a percent clamped to 0..100; for example, 450 of 600 gives
 * 75, and a zero duration gives 0 or 100.
 */
fun VideoProgress.calculatePercentage(): Int {
    return ((videoPosition.toFloat() / videoDuration.toFloat()) * 100).toInt().coerceIn(0, 100)
}


/**
 * Nulls are stored as defaults (empty strings, episode 0, season 1). Completion is recomputed
 * here: 540000 of 600000 counts, being within 60000 of the end.
 */
internal fun VideoProgress.toDB() = PlaylistItemDB(
    uid = id,
    videoPosition = videoPosition,
    videoDuration = videoDuration,
    lastModifiedTimestamp = lastModifiedMs,
    category = category?.value ?: "",
    seriesId = seriesId.orEmpty(),
    completed = videoPosition >= videoDuration - 1 * 60 * 1000,
    episodeNumber = episodeNumber ?: 0,
    season = season ?: 1,
)

/**
 * Restores the completed flag as stored rather than recomputing it.
 */
internal fun PlaylistItemDB.toDomain(): VideoProgress {
    val category = GaCategory.get(category)
    return VideoProgress(
        id = uid,
        videoPosition = videoPosition,
        videoDuration = videoDuration,
        lastModifiedMs = lastModifiedTimestamp,
        category = category,
        seriesId = seriesId,
        episodeNumber = episodeNumber,
        season = season,
        isCompleted = completed,

        )
}
