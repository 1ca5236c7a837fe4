/*
 * Loads the carousel for the selected market: it reads the ad settings and the station, then maps
 * the repository's carousel with a TabContentMapper built from both.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.magnumwrapper.domain.MagnumRepository

class GetCarousel(
    private val magnumRepository: MagnumRepository,
    private val getSelectedMarket: GetSelectedMarket,
    private val getAdsInfo: GetAdsInfo,
) {
    suspend fun execute(): Either<Throwable, CarouselItem> {
        val adConfigurations = getAdsInfo.execute()
        // A missing market ends here with a Left, before the repository is called.
        val station = getSelectedMarket.execute() ?: return Either.left(Throwable("No valid station to load carousel"))
        // National stations get a default CarouselItem as Right, and no carousel is fetched for
        // them.
        if (station.isNational) return Either.Right(CarouselItem())
        return magnumRepository.getCarousel()
            .map(
                TabContentMapper(
                    adConfigurations,
                    station
                )
            )
    }
}
