/*
 * Finds the market for a geographic point through the repository and returns either the failure or
 * the matched IpmanInfo.
 */
package com.elnefen.feature_onboarding.usecases

import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.ipman.model.IpmanInfo
import com.elnefen.magnumapi.network.model.data.GeoPoint

class GetMatchingMarketForGeoPoint(private val ipmanRepository: IpmanRepository) {

    suspend fun execute(point: GeoPoint): Either<Throwable, IpmanInfo> {
        return ipmanRepository.matchMarketWithPoint(point)
    }
}
