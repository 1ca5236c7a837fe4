/*
 * Finds the market for a zip string through the repository and returns either a Throwable or the
 * matched IpmanInfo.
 */
package com.elnefen.feature_onboarding.usecases

import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.ipman.model.IpmanInfo

class GetMatchingMarketForZip(private val ipmanRepository: IpmanRepository) {

    suspend fun execute(zip: String): Either<Throwable, IpmanInfo> {
        return ipmanRepository.matchMarketWithZip(zip)
    }
}
