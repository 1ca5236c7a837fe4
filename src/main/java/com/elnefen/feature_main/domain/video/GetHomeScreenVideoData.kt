/*
 * Fetches the home screen's autoplay video by handing the frequency livestream use case a fixed
 * set of analytics tags. The call runs on the background dispatcher, and that use case's Either,
 * holding the data or a Throwable, is returned unchanged.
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

class GetHomeScreenVideoData(
    private val dispatchers: CoroutineDispatcherProvider,
    private val getFrequencyLivestreamPlaybackData: GetFrequencyLivestreamPlaybackData,
) {
    suspend fun execute(): Either<Throwable, HomeScreenVideoData> {
        return withContext(dispatchers.bg) {
            // Tags playback as FAST content on the home screen, auto-played, from a frequency
            // resource, so analytics attribute it to this placement.
            val analyticInfo = AnalyticsInfo(
                gaCategory = GaCategory.FAST,
                contentDiscovery = GaContentDiscovery.FAST,
                screenName = ScreenName.HOME,
                playMode = PlayMode.AutoPlay,
                resourceType = ResourceType.FREQUENCY,
            )
            getFrequencyLivestreamPlaybackData.execute(analyticInfo)
        }
    }
}
