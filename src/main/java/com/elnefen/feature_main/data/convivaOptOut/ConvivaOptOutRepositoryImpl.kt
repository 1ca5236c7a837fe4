/*
 * Passes the request straight to the remote data source, with no caching or checks.
 */
package com.elnefen.feature_main.data.convivaOptOut

class ConvivaOptOutRepositoryImpl(
    private val convivaOptOutRemoteDataSource: ConvivaOptOutRemoteDataSource
) : ConvivaOptOutRepository {

    override suspend fun requestOptOutOfConviva(viewerId: String) {
        convivaOptOutRemoteDataSource.requestOptOutOfConviva(viewerId)
    }
}
