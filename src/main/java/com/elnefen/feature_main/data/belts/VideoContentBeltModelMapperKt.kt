/*
 * Converts a feed utility entry into a UtilityItem, and a UtilityItem into a PlaylistVideoItem for
 * playback. The belt mapper uses toUtilityItem to build utility rows. toPlaylistItem turns such an
 * item back into a playlist video, keeping ids, media and ad data and reworking the analytics
 * tags. The JvmName annotation sets the class name that Java callers see for these functions.
 */
@file:JvmName("VideoContentBeltModelMapperKt")

package com.elnefen.feature_main.data.belts

import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.UtilityItem
import com.elnefen.feature_common.domain.playlists.UtilityType
import com.elnefen.magnumapi.network.model.frequency.FrequencyUtility
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ResourceType
import com.elnefen.videodomain.playlist.analytics.ScreenName

/**
 * A null receiver yields null. Missing ids, image, title and analytics title become empty strings,
 * and a missing duration becomes 0; keywords, media URL, episode title, show logo and cue points
 * pass through as they are. The analytics title comes from analytics_cat. The type string maps
 * show to UTILITY_SHOW, clip to UTILITY_CLIP, and anything else, including null, to UNKNOWN.
 */
internal fun FrequencyUtility?.toUtilityItem(name: ScreenName, adsInfo: AdsInfo): UtilityItem? {
    return this?.let {
        UtilityItem(
            id = it.id ?: "",
            videoId = it.video_id ?: "",
            imageUrl = it.image_url ?: "",
            keywords = it.keywords,
            title = it.title ?: "",
            analyticsTitle = it.analytics_cat ?: "",
            mediaUrl = it.media_url,
            adsInfo = adsInfo,
            analyticsInfo = AnalyticsInfo(
                gaCategory = GaCategory.VOD,
                contentDiscovery = GaContentDiscovery.UTILITY,
                screenName = name,
                playMode = PlayMode.AutoPlay,
                genre = it.genre ?: "",
                series = it.series ?: "",
                resourceType = ResourceType.FREQUENCY,
                creativeType = CreativeType.Utility,
                seasonNumber = it.season_number?.toString(),
                episodeNumber = it.episode_number?.toString()
            ),
            episodeTitle = it.episode_title,
            showLogo = it.show_logo,
            adCuePoints = it.ad_cue_points,
            duration = it.duration ?: 0,
            type = when (it.type) {
                "show" -> UtilityType.UTILITY_SHOW
                "clip" -> UtilityType.UTILITY_CLIP
                else -> UtilityType.UNKNOWN
            }
        )
    }
}

/**
 * The description is always empty and a null media URL becomes an empty string. Existing analytics
 * are copied with utility discovery and creativeType None; without analytics, a default
 * AnalyticsInfo is used.
 */
fun UtilityItem?.toPlaylistItem(): PlaylistVideoItem? {
    if (this == null) return null
    return PlaylistVideoItem(
        videoId = videoId,
        title = title,
        analyticsTitle = title,
        description = "",
        imageUrl = imageUrl,
        duration = duration.toLong(),
        mediaUrl = mediaUrl.orEmpty(),
        adsInfo = adsInfo,
        analyticsInfo = analyticsInfo?.copy(
            contentDiscovery = GaContentDiscovery.UTILITY,
            creativeType = CreativeType.None
        ) ?: AnalyticsInfo(),
        showLogo = showLogo,
        episodeTitle = episodeTitle,
        adCuePoints = adCuePoints
    )
}
