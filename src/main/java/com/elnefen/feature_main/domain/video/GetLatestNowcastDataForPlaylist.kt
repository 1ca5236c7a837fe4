/*
 * Builds the single nowcast preview item that a playlist screen shows, and returns it as an
 * Either. execute loads the app config and the nowcast data from the repository on the bg
 * dispatcher and fetches ads info. getNowcastPreviewData then picks a live or an on-demand item
 * based on the screen and on whether the nowcast is live. The live item is built inline, while
 * on-demand items come from buildNewsNowcast. A failed fetch, or a screen and state with nothing
 * to show, is returned as a Left wrapping an Exception.
 */
package com.elnefen.feature_main.domain.video

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.playlists.ContentNowcast
import com.elnefen.feature_common.domain.playlists.NowcastItem
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.utils.nowcastIsLive
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ResourceType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.withContext

class GetLatestNowcastDataForPlaylist(
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository,
    private val getAdsInfo: GetAdsInfo
) {

    /**
     * Config is fetched first, and a failure there returns early, so the nowcast request is
     * skipped; ads info is fetched only after both fetches succeed.
     */
    suspend fun execute(forScreen: ScreenName): Either<Throwable, ContentNowcast> = withContext(dispatchers.bg) {
        val appConfig = magnumRepository.getAppConfig().rightOrNull()
            ?: return@withContext Either.Left(Exception("Unable to get Nowcast preview. AppConfig failure."))

        val nowcastData = magnumRepository.getNowcast().rightOrNull()
            ?: return@withContext Either.Left(Exception("Unable to get Nowcast preview. Nowcast data failure."))

        val adsInfo = getAdsInfo.execute()
        // The Either from getNowcastPreviewData becomes the result of withContext, so execute
        // passes it through unchanged.
        getNowcastPreviewData(forScreen, nowcastData, appConfig, adsInfo)
    }

    // Home shows the live stream when the nowcast is live, otherwise the on-demand one;
    // News only shows the on-demand nowcast while a live one is running.
    private fun getNowcastPreviewData(
        forScreen: ScreenName,
        nowcastData: NowcastData,
        appConfig: AppConfig,
        adsInfo: AdsInfo
    ): Either<Throwable, ContentNowcast> {
        // mode may be null; either its name or null is passed, together with the config, to
        // nowcastIsLive to decide liveness.
        val isLive = nowcastIsLive(nowcastData.mode?.name, appConfig)

        // Branches are tried in order, and the four HOME/NEWS cases cover both values of isLive,
        // so else only catches screens other than HOME and NEWS, such as ScreenName.LIVE.
        return when {
            forScreen == ScreenName.HOME && isLive -> {
                // For the live item, the title comes from programTitle and the stream comes from
                // the config's live_nowcast publica_url, not from the nowcast data; id stays null
                // and missing strings become empty.
                val createItem: () -> NowcastItem = {
                    val title = nowcastData.programTitle.orEmpty()
                    val videoUrl = appConfig.live_nowcast?.publica_url.orEmpty()

                    NowcastItem(
                        title = title,
                        imageUrl = appConfig.ott_newscast_preview_img.orEmpty(),
                        mediaUrl = videoUrl,
                        isLive = true,
                        id = null,
                        analyticsInfo = AnalyticsInfo(
                            gaCategory = GaCategory.LIVENOWCAST,
                            contentDiscovery = GaContentDiscovery.NEWS,
                            screenName = forScreen,
                            playMode = PlayMode.UserPlay,
                            genre = "news",
                            series = LIVE_NOWCAST_SERIES,
                            resourceType = ResourceType.PUBLICA
                        ),
                        adsInfo = adsInfo
                    )
                }
                val itemSection = HEADER_NEWS
                val itemTitle = createItem()
                // ContentNowcast receives the NEWS header, an empty second field and the built
                // item.
                Either.Right(ContentNowcast(itemSection, "", itemTitle))
            }
            forScreen == ScreenName.HOME && !isLive -> {
                buildNewsNowcast(nowcastData, appConfig, forScreen, adsInfo)
            }
            // NEWS while live and HOME while not live both use the same on-demand builder; only
            // the header differs between them.
            forScreen == ScreenName.NEWS && isLive -> {
                buildNewsNowcast(nowcastData, appConfig, forScreen, adsInfo)
            }
            forScreen == ScreenName.NEWS && !isLive -> {
                Either.Left(Exception("No nowcast item to show here."))
            }
            else -> {
                Either.Left(Exception("Unable to get valid Nowcast video, wrong screen here!"))
            }
        }
    }

    /**
     * Builds the on-demand item from the nowcast's ott stream fields, uses the guid as its id and
     * tags it NOWCAST / VDMS for analytics; a missing title, URL or guid becomes an empty string,
     * so this method always returns Right.
     */
    private fun buildNewsNowcast(
        nowcastData: NowcastData,
        appConfig: AppConfig,
        forScreen: ScreenName,
        adsInfo: AdsInfo
    ): Either<Throwable, ContentNowcast> {
        val createItem: () -> NowcastItem = {
            val title = nowcastData.ottStreamTitle.orEmpty()
            val videoUrl = nowcastData.ottStream.orEmpty()
            val guid = nowcastData.ottStreamGuid.orEmpty()

            NowcastItem(
                title = title,
                imageUrl = appConfig.ott_newscast_preview_img.orEmpty(),
                mediaUrl = videoUrl,
                isLive = false,
                id = guid,
                analyticsInfo = AnalyticsInfo(
                    gaCategory = GaCategory.NOWCAST,
                    contentDiscovery = GaContentDiscovery.NEWS,
                    screenName = forScreen,
                    playMode = PlayMode.UserPlay,
                    genre = "news",
                    series = ONDEMAND_NOWCAST_SERIES,
                    resourceType = ResourceType.VDMS
                ),
                adsInfo = adsInfo
            )
        }
        // Only HOME gets the NEWS header; for example, NEWS while live gives the header "".
        val itemHeader = if (forScreen == ScreenName.HOME) HEADER_NEWS else ""
        val itemTitle = createItem()
        return Either.Right(ContentNowcast(itemHeader, "", itemTitle))
    }
}
