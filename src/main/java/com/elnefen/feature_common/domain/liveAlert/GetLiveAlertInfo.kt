/*
 * Fetches live alert bar entries on the background dispatcher by resolving ads info first and then
 * querying the repository, passing the analytics category and discovery values straight through.
 */
package com.elnefen.feature_common.domain.liveAlert

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import kotlinx.coroutines.withContext

class GetLiveAlertInfo(
    private val dispatchers: CoroutineDispatcherProvider,
    private val liveAlertRepository: LiveAlertRepository,
    private val getAdsInfo: GetAdsInfo,
) {

    suspend fun execute(
        gaCategory: GaCategory,
        gaContentDiscovery: GaContentDiscovery
    ): Either<Throwable, List<LiveAlertInfo>> {
        return withContext(dispatchers.bg) {
            // A null ads result falls back to a default AdsInfo, so the repository always receives
            // a value.
            val adsInfo = getAdsInfo.execute() ?: AdsInfo()
            val either = liveAlertRepository.getLiveAlertBarInfo(adsInfo, gaCategory, gaContentDiscovery)
            // A Left is rewrapped in an Exception with the repository error as its cause, and a
            // Right is returned unchanged.
            if (either is Either.Left) Either.Left(Exception("Failed to get user Live Alert Information.", either.error))
            else either
        }
    }
}
