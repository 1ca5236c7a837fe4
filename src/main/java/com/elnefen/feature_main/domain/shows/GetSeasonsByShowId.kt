/*
 * Loads a show's seasons on the background dispatcher and turns the repository result into a
 * Series through Either.map. Ads info is fetched first and passed to ShowSeasonsMapper, together
 * with the show id, screen name and creative type.
 */
package com.elnefen.feature_main.domain.shows

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.data.shows.SeasonsResponseToSeasonsMapper
import com.elnefen.feature_main.domain.shows.model.Series
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.withContext

class GetSeasonsByShowId(
    val dispatchers: CoroutineDispatcherProvider,
    val magnumRepository: MagnumRepository,
    val getAdsInfo: GetAdsInfo,
    val seasonsResponseToSeasonsMapper: SeasonsResponseToSeasonsMapper
) {
    suspend fun execute(
        showId: String,
        screenName: ScreenName,
        creativeType: CreativeType
    ): Either<Throwable, Series> = withContext(dispatchers.bg) {
        // Ads info is read before the repository call, on the same background context, so it is
        // ready when the mapper is built.
        val adsInfo = getAdsInfo.execute()

        magnumRepository.getSeasonsByShowId(showId)
            .map(
                ShowSeasonsMapper(this@GetSeasonsByShowId, showId, adsInfo, screenName, creativeType)
            )
    }
}
