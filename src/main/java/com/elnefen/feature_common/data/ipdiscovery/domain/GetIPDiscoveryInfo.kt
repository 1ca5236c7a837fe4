/*
 * Use case that asks the repository for IP info and wraps any failure again with its own message,
 * keeping the repository error as the cause.
 */
package com.elnefen.feature_common.data.ipdiscovery.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getError

class GetIPDiscoveryInfo(
    private val ipDiscoveryConfigRepository: IPDiscoveryConfigRepository
) {

    suspend fun execute(): Either<Throwable, IPDiscoveryInfo> =
        when (val result = ipDiscoveryConfigRepository.getIPDiscoveryConfig()) {
            is Either.Right -> result
            is Either.Left -> Either.Left(Exception("Failed to get user IP information.", result.getError()))
        }
}
