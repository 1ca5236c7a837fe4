/*
 * Repository that delegates to the injected data source and adds another layer of error wrapping.
 */
package com.elnefen.feature_common.data.ipdiscovery.data

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getError
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryConfigRepository
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryDataSource
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryInfo

internal class IPDiscoveryRepositoryImpl(
    private val remoteDataSource: IPDiscoveryDataSource
) : IPDiscoveryConfigRepository {

    /**
     * When the data source is IPDiscoveryRemoteDataSource, a failure arrives here already wrapped
     * once, so the cause chain holds two Exceptions with the same message above the original
     * error.
     */
    override suspend fun getIPDiscoveryConfig(): Either<Throwable, IPDiscoveryInfo> =
        when (val result = remoteDataSource.fetchIPDiscoveryInfo()) {
            is Either.Right -> result
            is Either.Left -> Either.Left(Exception("Failed to get IPDiscoveryInfo.", result.getError()))
        }

}
