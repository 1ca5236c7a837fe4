/*
 * Fetches the IP response through safeApiCall, maps it with IPDiscoveryMapper, and returns the
 * domain value as Right.
 */
package com.elnefen.feature_common.data.ipdiscovery.data

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.mapCatching
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryDataSource
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryInfo
import com.elnefen.magnumapi.network.safeApiCall

internal class IPDiscoveryRemoteDataSource(
    private val api: IPDiscoveryApi,
    private val mapper: IPDiscoveryMapper
) : IPDiscoveryDataSource {

    /**
     * A Right passes through unchanged. Any Left, from the call or from the mapping, is rewrapped
     * in an Exception that keeps the original error as its cause.
     */
    override suspend fun fetchIPDiscoveryInfo(): Either<Throwable, IPDiscoveryInfo> =
        when (val result = safeApiCall { api.fetchIpResponse() }
            .mapCatching(mapper::mapToDomain)) {
            is Either.Right -> result
            is Either.Left -> Either.Left(Exception("Failed to get IPDiscoveryInfo.", result.getError()))
        }
}
