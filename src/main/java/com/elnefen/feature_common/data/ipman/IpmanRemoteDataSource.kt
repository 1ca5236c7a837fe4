/*
 * Looks up markets over the ipman API by zip or by geolocation and returns Either results holding
 * domain models. Each public override delegates to one of two private helpers, passing exactly one
 * of zip or geoPoint and null for the other. A helper calls the API through safeApiCall with the
 * configured environment path, logs on success, maps the body with IpmanMapper and rewraps any
 * failure with a request-specific message.
 */
package com.elnefen.feature_common.data.ipman

import android.util.Log
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.mapCatching
import com.elnefen.android.hub.onSuccess
import com.elnefen.feature_common.domain.ipman.IpmanDataSource
import com.elnefen.feature_common.domain.ipman.model.IpmanInfo
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.elnefen.magnumapi.network.safeApiCall

class IpmanRemoteDataSource(
    private val ipmanApi: IpmanApi,
    private val ipmanMapper: IpmanMapper,
    private val ipmanEnvPath: String
) : IpmanDataSource {

    private suspend fun fetchMarketList(
        zip: String?,
        geoPoint: GeoPoint?
    ): Either<Throwable, List<StationInfo>> {
        // A null geoPoint sends null lat and lng, which Retrofit leaves out of the query, so only
        // the zip filter applies.
        val result = safeApiCall { ipmanApi.getMarkets(ipmanEnvPath, geoPoint?.latitude, geoPoint?.longitude, zip) }
            .onSuccess {
                Log.d(javaClass.simpleName, "Market list received")
            }
            .mapCatching { ipmanMapper.mapMarketListResponseToDomain(it) }
        // Failures are wrapped so callers see which request failed
        return when (result) {
            is Either.Right -> result
            is Either.Left -> Either.Left(Exception("Failed to get MarketInfo.", result.getError()))
        }
    }

    private suspend fun fetchMatchMarket(
        zip: String?,
        geoPoint: GeoPoint?
    ): Either<Throwable, IpmanInfo> {
        val result = safeApiCall { ipmanApi.matchMarket(ipmanEnvPath, geoPoint?.latitude, geoPoint?.longitude, zip) }
            .onSuccess { Log.d(javaClass.simpleName, "Market match received") }
            .mapCatching { ipmanMapper.mapMatchMarketResponseToDomain(it) }
        // The original error is kept as the cause of the wrapper exception.
        return when (result) {
            is Either.Right -> result
            is Either.Left -> Either.Left(Exception("Failed to get IpmanInfo.", result.getError()))
        }
    }

    /**
     * Zip lookups send no coordinates, and geoPoint lookups send no zip.
     */
    override suspend fun matchMarketWithZip(zip: String): Either<Throwable, IpmanInfo> =
        fetchMatchMarket(zip, null)

    override suspend fun matchMarketWithGeoPoint(geoPoint: GeoPoint): Either<Throwable, IpmanInfo> =
        fetchMatchMarket(null, geoPoint)

    override suspend fun getMarketListWithGeoPoint(geoPoint: GeoPoint): Either<Throwable, List<StationInfo>> =
        fetchMarketList(null, geoPoint)

    override suspend fun getMarketListWithZip(zip: String): Either<Throwable, List<StationInfo>> =
        fetchMarketList(zip, null)
}
