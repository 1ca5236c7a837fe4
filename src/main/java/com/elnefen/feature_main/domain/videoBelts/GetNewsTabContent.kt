/*
 * Assembles the news tab's belts on the background dispatcher from several sources and returns
 * them as an Either. It first gets the ads info and the continue-watching belt, then the news tab
 * response. The response's player widget mode decides whether a nowcast belt is added. The weather
 * belt, the news playlist belts and a promo carousel follow, in that order. A failed call is read
 * through rightOrNull, so it only drops its own belt. Only a list that ends up empty is reported
 * as a Left.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.makeSafe
import com.elnefen.android.hub.map
import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.PromoItem
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.domain.video.progress.usecase.GetContinueWatchingBelt
import com.elnefen.feature_main.data.belts.CarouselContentMapper
import com.elnefen.feature_main.data.belts.VideoContentBeltModelMapper
import com.elnefen.feature_main.domain.video.GetLatestNowcastDataForPlaylist
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.withContext

class GetNewsTabContent(
    private val dispatchers: CoroutineDispatcherProvider,
    private val getAdsInfo: GetAdsInfo,
    private val magnumRepository: MagnumRepository,
    private val videoPlaylistsMapper: VideoContentBeltModelMapper,
    private val latestNowCast: GetLatestNowcastDataForPlaylist,
    private val getContinueWatchingBelt: GetContinueWatchingBelt,
) {
    suspend fun execute(): Either<Throwable, List<ContentBeltModel>> = withContext(dispatchers.bg) {
        val belts = mutableListOf<ContentBeltModel>()
        val adsInfo = getAdsInfo.execute()
        // Null when the continue-watching call fails; the news belts are then mapped without it.
        val continueWatching = getContinueWatchingBelt.execute().rightOrNull()

        val newsTabResponse = magnumRepository.getNewsTab().rightOrNull()

        // A failed news tab call or a missing player widget makes this false, so the nowcast belt
        // is still tried.
        val liveEnable = newsTabResponse?.playerWidget?.mode == "live"

        if (!liveEnable) {
            // If the nowcast call fails, no belt is added here.
            latestNowCast.execute(ScreenName.NEWS).rightOrNull()?.let {
                belts.add(it)
            }
        }

        newsTabResponse?.weatherWidget?.let {
            belts.add(it.toContentBelt(adsInfo))
        }

        magnumRepository.getPlaylistPerTab("news").let { response ->
            belts += getNewsBelts(response, continueWatching, adsInfo).rightOrNull().orEmpty()

            val carouselList = response.rightOrNull()?.promos

            // The carousel belt is appended only when the playlist call succeeded, even if promos
            // is null.
            if (response is Either.Right) {
                val carouselContent = CarouselContentMapper.map(carouselList, 0, adsInfo)
                belts.add(PromoItem("", "", carouselContent))
            }
        }

        // Example: if all three network calls fail, the list is empty and a Left is returned; any
        // single belt makes the result a Right.
        if (belts.isEmpty()) {
            Either.Left(Exception("Failed to get a valid playlist"))
        } else {
            Either.Right(belts)
        }
    }

    /**
     * The caller reads this through rightOrNull().orEmpty(), so a failed playlist call adds no
     * belts.
     */
    private fun getNewsBelts(
        response: Either<Throwable, PlaylistVodDataResponse?>,
        continueWatchingBelt: ContentVideoPlaylist?,
        adsInfo: AdsInfo
    ) = response.map { it?.units.makeSafe() }.map {
        videoPlaylistsMapper.map(it, adsInfo, ScreenName.NEWS, continueWatchingBelt)
    }
}
