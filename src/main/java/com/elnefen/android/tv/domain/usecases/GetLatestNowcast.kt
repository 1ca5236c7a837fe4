/*
 * Builds a Playlist for the latest nowcast by loading the news tab from the Magnum repository,
 * fetching ad info and mapping the tab's player widget with both. All work runs on the background
 * dispatcher, and the result is an Either.
 */
package com.elnefen.android.tv.domain.usecases

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.domain.video.OnDemandNowcastMapper
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery

import kotlinx.coroutines.withContext

class GetLatestNowcast(
    private val dispatchers: CoroutineDispatcherProvider,
    private val getAdsInfo: GetAdsInfo,
    private val magnumRepository: MagnumRepository,
    private val onDemandNowcastMapper: OnDemandNowcastMapper,
) {
    suspend fun execute(
        gaCategory: GaCategory,
        discoveryContent: GaContentDiscovery,
    ): Either<Throwable, Playlist> {
        return withContext(dispatchers.bg) {
            // rightOrNull maps any repository failure to null, so the caller gets this fixed
            // exception instead of the original error and no ads are fetched.
            val nowcastData = magnumRepository.getNewsTab().rightOrNull()
                ?: return@withContext Either.Left(Exception("Unable to get NowcastData data, GetLatestNowcast failure."))
            val adsInfo = getAdsInfo.execute()
            val playlist = onDemandNowcastMapper.buildVideo(nowcastData.playerWidget, adsInfo, discoveryContent)
            Either.Right(playlist)
        }
    }
}
