/*
 * Declares market lookups by location or by zip: two return candidate station lists and two return
 * one matched market, and each reports failure as the Left side of an Either.
 */
package com.elnefen.feature_common.domain.ipman

import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.ipman.model.IpmanInfo
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import com.elnefen.magnumapi.network.model.data.GeoPoint

interface IpmanDataSource {

    suspend fun getMarketListWithGeoPoint(geoPoint: GeoPoint): Either<Throwable, List<StationInfo>>

    suspend fun getMarketListWithZip(zip: String): Either<Throwable, List<StationInfo>>

    suspend fun matchMarketWithGeoPoint(geoPoint: GeoPoint): Either<Throwable, IpmanInfo>

    suspend fun matchMarketWithZip(zip: String): Either<Throwable, IpmanInfo>
}
