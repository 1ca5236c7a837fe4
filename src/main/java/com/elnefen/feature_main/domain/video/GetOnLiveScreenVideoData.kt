/*
 * Supplies the video for the live screen by delegating to GetFrequencyLivestreamPlaybackData on
 * the bg dispatcher. execute only builds the ad analytics info: the caller chooses the category
 * and content discovery, while the LIVE screen, AutoPlay and the FREQUENCY resource type are
 * fixed. The delegate's Either result is returned unchanged, so its failures reach the caller as
 * they are.
 */
package com.elnefen.feature_main.domain.video

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.feature_common.domain.model.HomeScreenVideoData
import com.elnefen.feature_main.domain.frequency.publica.GetFrequencyLivestreamPlaybackData
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ResourceType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.withContext

class GetOnLiveScreenVideoData(
    private val dispatchers: CoroutineDispatcherProvider,
    private val getFrequencyLivestreamPlaybackData: GetFrequencyLivestreamPlaybackData
) {

    suspend fun execute(
        gaCategory: GaCategory,
        gaContentDiscovery: GaContentDiscovery
    ): Either<Throwable, HomeScreenVideoData> = withContext(dispatchers.bg) {
        // Genre and series are not passed here, so AnalyticsInfo's own default values apply for
        // them.
        getFrequencyLivestreamPlaybackData.execute(
            adAnalyticsInfo = AnalyticsInfo(
                gaCategory = gaCategory,
                contentDiscovery = gaContentDiscovery,
                screenName = ScreenName.LIVE,
                playMode = PlayMode.AutoPlay,
                resourceType = ResourceType.FREQUENCY
            )
        )
    }
}
