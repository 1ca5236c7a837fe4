/*
 * Wraps the repository's station-list lookups, by geographic point or by zip code, in Either
 * results so callers receive an exception instead of null.
 */
package com.elnefen.feature_common.domain.ipman.usecases

import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import com.elnefen.magnumapi.network.model.data.GeoPoint

class GetMarketList(private val repository: IpmanRepository) {

    suspend fun getMarketListWithGeoPoint(
        geoPoint: GeoPoint
    ): Either<Throwable, List<StationInfo>> {
        val stations = repository.getMarketListWithGeoPoint(geoPoint)
        // An empty list still counts as success; only a null result becomes Either.Left.
        return stations?.let { list ->
            Either.Right(list)
        } ?: Either.Left(Exception("No market list available."))
    }

    suspend fun getMarketListWithZip(
        zip: String
    ): Either<Throwable, List<StationInfo>> {
        val stations = repository.getMarketListWithZip(zip)
        return stations?.let { list ->
            Either.Right(list)
        } ?: Either.Left(Exception("No market list available."))
    }
}
