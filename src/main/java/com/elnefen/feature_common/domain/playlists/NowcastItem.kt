/*
 * Plain value for one nowcast entry, not Parcelable; the id may be null, and ad cue points default
 * to null when not supplied.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo

data class NowcastItem(
    val title: String,
    val imageUrl: String,
    val mediaUrl: String,
    val isLive: Boolean,
    val id: String?,
    val analyticsInfo: AnalyticsInfo,
    val adsInfo: AdsInfo,
    val adCuePoints: List<Long>? = null,
)
