/*
 * Contract for loading live alert bar entries from ads and analytics inputs. A Left result signals
 * failure, which GetLiveAlertInfo rewraps with its own message.
 */
package com.elnefen.feature_common.domain.liveAlert

import com.elnefen.android.hub.Either
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery

interface LiveAlertRepository {
    suspend fun getLiveAlertBarInfo(
        adsInfo: AdsInfo,
        gaCategory: GaCategory,
        gaContentDiscovery: GaContentDiscovery
    ): Either<Throwable, List<LiveAlertInfo>>
}
