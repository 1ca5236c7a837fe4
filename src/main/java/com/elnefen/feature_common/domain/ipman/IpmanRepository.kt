/*
 * Looks up markets through an IpmanDataSource, caching the most recently fetched station list in
 * memory and passing single-market matches straight through. The public list getters first ask the
 * cache for a fresh copy and call the private loaders only on a miss. The loaders fetch the list,
 * store a new cache entry and return it. A failed list load becomes null, while a failed match
 * stays an Either with the error wrapped.
 */
package com.elnefen.feature_common.domain.ipman

import com.elnefen.android.hub.CachedResource
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getError
import com.elnefen.feature_common.domain.ipman.model.IpmanInfo
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import com.elnefen.magnumapi.network.model.data.GeoPoint

class IpmanRepository(
    private val remoteDataSource: IpmanDataSource
) {

    /**
     * Null until the first successful list load. The geo point and zip paths both write and read
     * this one entry, so a fresh list stored by either path is returned to both.
     */
    private var cachedMarketList: CachedResource<List<StationInfo>>? = null

    private suspend fun loadMarketListWithGeoPoint(point: GeoPoint): List<StationInfo>? {
        // The entry's lifetime is 15 * 60 * 1000 = 900000 ms, and its timestamp is taken after the
        // response has arrived.
        return when (val loadMarketList = remoteDataSource.getMarketListWithGeoPoint(point)) {
            is Either.Right -> {
                // market list stays fresh for 15 minutes
                cachedMarketList = CachedResource(
                    loadMarketList.b,
                    System.currentTimeMillis(),
                    15 * 60 * 1000L
                )
                loadMarketList.rightOrNull()
            }
            is Either.Left -> {
                // A failed load leaves any earlier cache entry in place and drops the error, so
                // callers see only null.
                null
            }
        }
    }

    private suspend fun loadMarketListWithZip(zip: String): List<StationInfo>? {
        return when (val loadMarketList = remoteDataSource.getMarketListWithZip(zip)) {
            is Either.Right -> {
                // market list stays fresh for 15 minutes
                cachedMarketList = CachedResource(
                    loadMarketList.b,
                    System.currentTimeMillis(),
                    15 * 60 * 1000L
                )
                loadMarketList.rightOrNull()
            }
            is Either.Left -> {
                null
            }
        }
    }

    suspend fun getMarketListWithGeoPoint(geoPoint: GeoPoint): List<StationInfo>? {
        // While this entry is fresh, the geoPoint argument is not used at all and the cached list
        // is returned as it is.
        val cachedMarket = cachedMarketList?.getCachedResourceIfFresh()
        return if (cachedMarket == null) {
            loadMarketListWithGeoPoint(geoPoint)
        } else {
            cachedMarket
        }
    }

    suspend fun getMarketListWithZip(zip: String): List<StationInfo>? {
        // The same shared entry is checked, so a list cached by a geo point lookup also answers a
        // zip lookup while it is fresh.
        val cachedMarket = cachedMarketList?.getCachedResourceIfFresh()
        return if (cachedMarket == null) {
            loadMarketListWithZip(zip)
        } else {
            cachedMarket
        }
    }

    suspend fun matchMarketWithPoint(geoPoint: GeoPoint): Either<Throwable, IpmanInfo> {
        return when (val loadMarket = remoteDataSource.matchMarketWithGeoPoint(geoPoint)) {
            is Either.Right -> {
                loadMarket
            }
            is Either.Left -> {
                // The data source error becomes the cause, so the original failure stays in the
                // stack trace under this message.
                Either.Left(
                    Exception(
                        "Failed to match market with ipman using geoPoint.",
                        loadMarket.getError()
                    )
                )
            }
        }
    }

    suspend fun matchMarketWithZip(zip: String): Either<Throwable, IpmanInfo> {
        return when (val loadMarket = remoteDataSource.matchMarketWithZip(zip)) {
            is Either.Right -> {
                loadMarket
            }
            is Either.Left -> {
                Either.Left(
                    Exception(
                        "Failed to match market with ipman using zip.",
                        loadMarket.getError()
                    )
                )
            }
        }
    }
}
