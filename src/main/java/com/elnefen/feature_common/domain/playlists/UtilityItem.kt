/*
 * Describes one utility entry by its ids, image, title texts, optional media URL, ad and analytics
 * data, and UtilityType.
 */
package com.elnefen.feature_common.domain.playlists

import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo

/**
 * When omitted, duration defaults to 0, and showLogo and adCuePoints default to null.
 */
data class UtilityItem(
    val id: String,
    val videoId: String,
    val imageUrl: String,
    val keywords: String?,
    val title: String,
    val analyticsTitle: String,
    val mediaUrl: String?,
    val adsInfo: AdsInfo,
    val analyticsInfo: AnalyticsInfo,
    val episodeTitle: String?,
    val showLogo: String? = null,
    val duration: Int = 0,
    val type: UtilityType,
    val adCuePoints: List<Long>? = null,
)
