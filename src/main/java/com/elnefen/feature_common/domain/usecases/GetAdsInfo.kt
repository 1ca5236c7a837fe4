package com.elnefen.feature_common.domain.usecases

import com.elnefen.videodomain.playlist.AdsInfo

/**
 * Supplies ad settings for playback.
 */
interface GetAdsInfo {
    suspend fun execute(): AdsInfo
}
