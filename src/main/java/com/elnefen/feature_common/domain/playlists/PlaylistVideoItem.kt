/*
 * Immutable value for one playlist video, carrying display text, media and image URLs, ad and
 * analytics data, and watch state. Progress, lastModifiedMs and isCompleted default to unwatched,
 * and series metadata defaults to null.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo

data class PlaylistVideoItem(
    val videoId: String,
    val title: String,
    val analyticsTitle: String,
    val description: String,
    val imageUrl: String,
    val duration: Long,
    val mediaUrl: String,
    val adsInfo: AdsInfo?,
    val analyticsInfo: AnalyticsInfo,
    val progress: Int = 0,
    val lastModifiedMs: Long = 0L,
    val isCompleted: Boolean = false,
    val episodeTitle: String? = null,
    val showLogo: String? = null,
    val episodeNumber: Int? = null,
    val seriesId: String? = null,
    val seriesType: String? = null,
    val publishDate: String? = null,
    val adCuePoints: List<Long>?
)
