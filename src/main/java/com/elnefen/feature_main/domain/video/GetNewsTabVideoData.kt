/*
 * Loads the video for the News tab. execute reads the app config and the news-tab player widget
 * from the repository on the bg dispatcher, fetches ads info, and then picks a playlist based on
 * whether the widget's mode counts as live. A live nowcast gets a one-item playlist built here;
 * otherwise OnDemandNowcastMapper builds the video. Either result is wrapped in NewsTabVideoData
 * together with the widget's mode, and a missing config or widget returns a Left.
 */
package com.elnefen.feature_main.domain.video

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.utils.nowcastIsLive
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.ott.PlayerWidgetResponse
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ResourceType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.withContext

class GetNewsTabVideoData(
    private val dispatchers: CoroutineDispatcherProvider,
    private val getAdsInfo: GetAdsInfo,
    private val magnumRepository: MagnumRepository,
    private val onDemandNowcastMapper: OnDemandNowcastMapper
) {

    suspend fun execute(): Either<Throwable, NewsTabVideoData> = withContext(dispatchers.bg) {
        val config = magnumRepository.getAppConfig().rightOrNull() ?: return@withContext Either.Left(
            Exception("Unable to get AppConfig data, GetNewsTabVideoData failure.")
        )
        // A null news-tab result and a response without a playerWidget both end in this same Left.
        val nowcast = magnumRepository.getNewsTab().rightOrNull()?.playerWidget ?: return@withContext Either.Left(
            Exception("Unable to get NowcastData data, GetNewsTabVideoData failure.")
        )
        val adsInfo = getAdsInfo.execute()

        // Both branches return Right, so only the two earlier fetches can produce a Left.
        if (nowcastIsLive(nowcast.mode, config)) {
            val result = buildPlaylistForLiveNowcastVideo(nowcast, config, adsInfo)
            Either.Right(NewsTabVideoData(result, nowcast.mode))
        } else {
            val result = onDemandNowcastMapper.buildVideo(
                nowcast,
                adsInfo,
                GaContentDiscovery.NEWS
            )
            Either.Right(NewsTabVideoData(result, nowcast.mode))
        }
    }

    /**
     * Builds a single-item playlist for the live stream, marked AutoPlay on the NEWS screen and
     * tagged LIVENOWCAST / PUBLICA. headlineTitle feeds the title, subtitle and analytics title:
     * the title and analytics title become empty when it is null, but the subtitle keeps the raw,
     * possibly null, value.
     */
    private fun buildPlaylistForLiveNowcastVideo(
        nowcastData: PlayerWidgetResponse,
        config: AppConfig,
        adsInfo: AdsInfo
    ): Playlist {
        val nowcastTitle = nowcastData.headlineTitle.orEmpty()
        return Playlist(listOf(
            PlaylistItem(
                title = nowcastTitle,
                subtitle = nowcastData.headlineTitle,
                url = nowcastData.url.orEmpty(),
                analyticsInfo = AnalyticsInfo(
                    gaCategory = GaCategory.LIVENOWCAST,
                    contentDiscovery = GaContentDiscovery.NEWS,
                    screenName = ScreenName.NEWS,
                    playMode = PlayMode.AutoPlay,
                    genre = "news",
                    series = LIVE_NOWCAST_SERIES,
                    resourceType = ResourceType.PUBLICA
                ),
                analyticsTitle = nowcastTitle,
                adCuePoints = nowcastData.adCuePoints,
                adsInfo = adsInfo
            )
        ))
    }
}
