/*
 * Fulfils the domain EPG repository by passing each request straight to the remote data source,
 * with no caching.
 */
package com.elnefen.feature_main.data.epg

import com.elnefen.android.hub.Either
import com.elnefen.feature_main.domain.epg.EpgRepository
import com.elnefen.videodomain.playlist.frequency.EpgItem

/**
 * EPG Repository.
 */
class EpgRepositoryImpl(
    private val remoteDataSource: EpgRemoteDataSource
): EpgRepository {

    override suspend fun getEpg(): Either<Throwable, List<EpgItem>> =
        remoteDataSource.getEpg()
}
