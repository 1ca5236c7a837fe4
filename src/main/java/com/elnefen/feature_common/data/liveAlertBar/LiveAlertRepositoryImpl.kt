/*
 * Fetches the live alert list from the remote data source and returns a success unchanged. A
 * failure is rewrapped in a new exception whose cause is the original error.
 */
package com.elnefen.feature_common.data.liveAlertBar

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getError
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.domain.liveAlert.LiveAlertRepository
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery

class LiveAlertRepositoryImpl(
    private val remoteDataSource: LiveAlertRemoteDataSource
) : LiveAlertRepository {

    override suspend fun getLiveAlertBarInfo(
        adsInfo: AdsInfo,
        gaCategory: GaCategory,
        gaContentDiscovery: GaContentDiscovery
    ): Either<Throwable, List<LiveAlertInfo>> {
        // The remote source is called once per invocation, and its result is matched directly, so
        // no further request happens here.
        return when (val liveAlert = remoteDataSource.getLiveAlertsInfo(adsInfo, gaCategory, gaContentDiscovery)) {
            is Either.Right -> {
                liveAlert
            }
            is Either.Left -> {
                // The Either shape stays the same and the original throwable remains reachable as
                // the cause, with a repository-level message added.
                Either.Left(
                    Exception(
                        "Failed to get Live Alert info on Repository",
                        liveAlert.getError()
                    )
                )
            }
        }
    }
}
