/*
 * Turns an optional player widget response into a one-item nowcast Playlist. A null response still
 * produces an item: the title falls back to "NOWCAST", the URL is empty, and the mode comes from a
 * null key. The widget mode chooses both the analytics category and the live flag, while the
 * screen, play mode, resource type, genre and series are fixed.
 */
package com.elnefen.feature_main.domain.video

import com.elnefen.feature_common.domain.playlists.PlayerWidgetMode
import com.elnefen.magnumapi.network.model.ott.PlayerWidgetResponse
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ResourceType
import com.elnefen.videodomain.playlist.analytics.ScreenName

class OnDemandNowcastMapper {

    fun buildVideo(
        nowcastData: PlayerWidgetResponse?,
        adsInfo: AdsInfo,
        gaContentDiscovery: GaContentDiscovery,
        ): Playlist {

        // A null or blank headline, such as "  ", gives the title "NOWCAST".
        val title = nowcastData?.headlineTitle.orEmpty().ifBlank { "NOWCAST" }
        // Only demand maps to the NOWCAST category; every other mode maps to LIVENOWCAST.
        val playerWidgetMode = PlayerWidgetMode.getModeByKey(nowcastData?.mode).toNowCastMode()
        val category = if (playerWidgetMode == NowcastMode.demand) {
            GaCategory.NOWCAST
        } else {
            GaCategory.LIVENOWCAST
        }

        // The subtitle keeps the raw headline, so it can be null or blank even when the title has
        // fallen back to "NOWCAST".
        val item = PlaylistItem(
            adsInfo = adsInfo,
            adCuePoints = nowcastData?.adCuePoints,
            imageUrl = "",
            title = title,
            titleEyebrow = title,
            subtitle = nowcastData?.headlineTitle,
            url = nowcastData?.url ?: "",
            isLive = playerWidgetMode in arrayOf(NowcastMode.live, NowcastMode.upcoming),
            id = nowcastData?.videoId,
            isNowcast = true,
            analyticsInfo = AnalyticsInfo(
                gaCategory = category,
                contentDiscovery = gaContentDiscovery,
                screenName = ScreenName.NEWS,
                playMode = PlayMode.AutoPlay,
                resourceType = ResourceType.VDMS,
                genre = "news",
                series = "VOD Newscasts Direct"
            ),
        )

        return Playlist(items = listOf(item))
    }
}
