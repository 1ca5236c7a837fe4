/*
 * Holds one video's saved watch progress: position, duration, last-change time in milliseconds,
 * analytics category, optional series placement and a completion flag.
 */
package com.elnefen.feature_common.domain.video.progress.domain

import com.elnefen.videodomain.playlist.analytics.GaCategory

data class VideoProgress(
    val id: String,
    val videoPosition: Int,
    val videoDuration: Int,
    val lastModifiedMs: Long,
    val category: GaCategory?,
    val seriesId: String? = null,
    val episodeNumber: Int? = null,
    val season: Int? = null,
    val isCompleted: Boolean = false,
)
