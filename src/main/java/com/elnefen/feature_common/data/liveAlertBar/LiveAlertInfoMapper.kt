/*
 * Turns a server live-alert response into domain LiveAlertInfo objects, one for each alert, and
 * each one wraps a single-item live Playlist. The mapper keeps no state. The caller supplies the
 * ads and analytics values, and every alert in one call shares them.
 */
package com.elnefen.feature_common.data.liveAlertBar

import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.magnumapi.network.HTVServerResponse
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ScreenName

class LiveAlertInfoMapper() {
    fun mapToDomain(
        liveAlertResponse: HTVServerResponse<LiveAlertsData>?,
        adsInfo: AdsInfo?,
        gaCategory: GaCategory,
        gaContentDiscovery: GaContentDiscovery,
    ): List<LiveAlertInfo> {
        // A null response, null data or null alerts list gives an empty list through orEmpty.
        // Otherwise the alerts keep their order.
        return liveAlertResponse
            ?.data
            ?.alerts
            ?.map { item ->
                // Ads are attached unless the alert explicitly disables preroll
                val liveAd = if (item.preroll ?: true) adsInfo else null
                val hlsUrl = item.hlsUrl.orEmpty()
                val description = item.description.orEmpty()
                // Falls back to the short title when no full-screen title is sent. For example,
                // title "Storm" with no full-screen title gives "Storm", and with both missing it
                // gives "". This value fills both the item title and the eyebrow.
                val fullScreenTitle = item.fullScreenTitle ?: item.title.orEmpty()
                // The source also serves as the playlist item id, so alerts without a source all
                // get an empty id.
                val eventSource = item.source ?: ""

                // Every alert gets the same analytics: the fixed ALERTS screen, user play mode and
                // series label, plus the caller's category and discovery values.
                val analyticsInfo = AnalyticsInfo(
                    gaCategory = gaCategory,
                    contentDiscovery = gaContentDiscovery,
                    screenName = ScreenName.ALERTS,
                    playMode = PlayMode.UserPlay,
                    series = "Alerts"
                )

                val playlistItem = PlaylistItem(
                    title = fullScreenTitle,
                    id = eventSource,
                    url = hlsUrl,
                    isLive = true,
                    analyticsInfo = analyticsInfo,
                    adsInfo = liveAd,
                    imageUrl = "",
                    description = description,
                    titleEyebrow = fullScreenTitle
                )
                val playlist = Playlist(listOf(playlistItem))
                // Here long_title does not fall back to title, so it stays empty when the
                // full-screen title is missing, and imageUrl passes through as nullable.
                return@map LiveAlertInfo(
                    preroll = item.preroll ?: true,
                    title = item.title.orEmpty(),
                    long_title = item.fullScreenTitle.orEmpty(),
                    description = item.description.orEmpty(),
                    video = playlist,
                    imageUrl = item.imageUrl
                )
            }.orEmpty()
    }
}
