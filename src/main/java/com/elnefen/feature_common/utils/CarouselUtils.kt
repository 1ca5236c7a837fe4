/*
 * Converts home-feed widgets into playable models: a one-item Playlist for a weather widget, a
 * PlaylistVideoItem for a weather call-to-action, and a ContentNowcast for a nowcast widget. Each
 * conversion copies title, media URL and ads data across and attaches a fixed AnalyticsInfo
 * describing where the play started. The nowcast conversion is the only one that branches, picking
 * live or on-demand analytics values from the widget's mode.
 */
package com.elnefen.feature_common.utils

import com.elnefen.feature_common.domain.playlists.ContentNowcast
import com.elnefen.feature_common.domain.playlists.NowCastWidget
import com.elnefen.feature_common.domain.playlists.NowcastItem
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.WeatherCTAItem
import com.elnefen.feature_common.domain.playlists.WeatherWidget
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ResourceType
import com.elnefen.videodomain.playlist.analytics.ScreenName

/**
 * Series names reported in nowcast analytics; toContentNowcast chooses one by mode.
 */
const val LIVE_NOWCAST_SERIES = "LIVE Newscasts Direct"
const val ONDEMAND_NOWCAST_SERIES = "VOD Newscasts Direct"

/**
 * Wraps the widget in a single-item Playlist tagged as a home carousel weather play, with isLive
 * fixed to false and the numeric videoId turned into a string id.
 */
fun WeatherWidget.toPlaylistVideoItem(): Playlist {
        return Playlist(
            listOf(
                PlaylistItem(
                    title = title,
                    url = url,
                    isLive = false,
                    id = videoId.toString(),
                    analyticsInfo = AnalyticsInfo(
                        gaCategory = GaCategory.WEATHER,
                        contentDiscovery = GaContentDiscovery.CAROUSEL,
                        screenName = ScreenName.HOME,
                        playMode = PlayMode.UserPlay,
                        resourceType = ResourceType.MEDIAOS
                    ),
                    adsInfo = adsInfo,
                    analyticsTitle = title,
                )
            )
        )
}

/**
 * Unlike the widget conversion, this reports the play as discovered on the news screen, and leaves
 * description and ad cue points empty.
 */
fun WeatherCTAItem.toPlaylistVideoItem(): PlaylistVideoItem {
    val weatherItem = weatherItem
    return PlaylistVideoItem(
        videoId = weatherItem.videoId.toString(),
        title = weatherItem.title,
        analyticsTitle = weatherItem.title,
        description = "",
        imageUrl = weatherItem.thumbImage,
        duration = weatherItem.duration,
        mediaUrl = weatherItem.url,
        adsInfo = weatherItem.adsInfo,
        analyticsInfo = AnalyticsInfo(
            gaCategory = GaCategory.WEATHER,
            contentDiscovery = GaContentDiscovery.NEWS,
            screenName = ScreenName.NEWS,
            playMode = PlayMode.UserPlay,
            resourceType = ResourceType.MEDIAOS
        ),
        adCuePoints = listOf()
    )
}

fun NowCastWidget.toContentNowcast(): ContentNowcast {
    // Any mode other than demand counts as live, so every value chosen below flips together: live
    // gives the LIVE series, PUBLICA, LIVENOWCAST and a null id.
    val isLive = mode != NowcastMode.demand
    val mediaUrl = url

    val seriesName = if (isLive) LIVE_NOWCAST_SERIES else ONDEMAND_NOWCAST_SERIES
    val resourceType = if (isLive) ResourceType.PUBLICA else ResourceType.VDMS
    val gaCategory = if (isLive) GaCategory.LIVENOWCAST else GaCategory.NOWCAST
    // On-demand items keep the widget's videoId.
    val videoId = if (isLive) null else videoId

    val contentNowcast = ContentNowcast(
        headerTitle = "",
        playlistId = "",
        nowcastItem = NowcastItem(
            title = title,
            imageUrl = iconImage,
            mediaUrl = mediaUrl,
            isLive = isLive,
            id = videoId,
            analyticsInfo = AnalyticsInfo(
                gaCategory = gaCategory,
                contentDiscovery = GaContentDiscovery.CAROUSEL,
                screenName = ScreenName.HOME,
                playMode = PlayMode.UserPlay,
                genre = "NEWS".lowercase(),
                series = seriesName,
                resourceType = resourceType
            ),
            adsInfo = adsInfo,
            adCuePoints = adCuePoints
        )
    )
    return contentNowcast
}
