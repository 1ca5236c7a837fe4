/*
 * Fetches one video by id on a background dispatcher and turns it into a PlaylistVideoItem
 * carrying ad and analytics data. execute checks the id, loads ads info, asks the repository for
 * the video, and sends a non-null result through mapVideo. mapVideo fills missing strings with
 * empty text and a missing duration with 0. It either merges the caller's analytics with the
 * video's genre, series and numbering, or builds VOD playlist defaults.
 */
package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.mapCatching
import com.elnefen.android.hub.map
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import kotlinx.coroutines.withContext

/**
 * A use case that retrieves a video from the Frequency API.
 */
class GetFrequencyVideo(
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository,
    private val getAdsInfo: GetAdsInfo,
) {
    /**
     * Returns Left for a blank id; otherwise the result follows the repository's Either, with
     * success values mapped to an item.
     */
    suspend fun execute(
        videoId: String,
        analyticsInfo: AnalyticsInfo?
    ): Either<Throwable, PlaylistVideoItem> {
        // isBlank also rejects whitespace-only ids such as "  ", so no ads or network call is made
        // for them.
        if (videoId.isBlank()) {
            return Either.Left(IllegalArgumentException("videoId must not be blank"))
        }
        // The ads lookup, the video request and the mapping all run on the bg dispatcher, and the
        // caller resumes on its own context afterwards.
        return withContext(dispatchers.bg) {
            // Ads info is loaded before the video and passed through unchanged. A successful but
            // null video throws inside mapCatching with a message naming the id. Caller analytics
            // keep their series unless it is null, while genre, season and episode always come
            // from the video: caller series null and video series "Drama" gives "Drama".
            getAdsInfo.execute().let { adsInfo ->
                magnumRepository.getFrequencyVideo(videoId)
                    .mapCatching { mapVideo(requireNotNull(it) { "No video $videoId" }, adsInfo, analyticsInfo) }
            }
        }
    }
}

/**
 * Maps a [FrequencyVideo] to a [PlaylistVideoItem].
 */
private fun mapVideo(
    video: FrequencyVideo,
    adsInfo: AdsInfo?,
    analyticsInfo: AnalyticsInfo?,
): PlaylistVideoItem = PlaylistVideoItem(
    videoId = video.video_id.orEmpty(),
    title = video.title.orEmpty(),
    analyticsTitle = video.title.orEmpty(),
    description = video.description.orEmpty(),
    imageUrl = video.image_url.orEmpty(),
    duration = video.duration?.toLong() ?: 0L,
    mediaUrl = video.media_url.orEmpty(),
    adsInfo = adsInfo,
    analyticsInfo = analyticsInfo?.copy(
        genre = video.genre.orEmpty(),
        series = analyticsInfo.series ?: video.series.orEmpty(),
        seasonNumber = video.season_number?.toString(),
        episodeNumber = video.episode_number?.toString(),
    ) ?: AnalyticsInfo(
        gaCategory = GaCategory.VOD,
        contentDiscovery = GaContentDiscovery.PLAYLIST,
        playMode = PlayMode.UserPlay,
        genre = video.genre.orEmpty(),
        series = video.series.orEmpty(),
        seasonNumber = video.season_number?.toString(),
        episodeNumber = video.episode_number?.toString(),
    ),
    episodeTitle = video.episode_title,
    showLogo = video.show_logo,
    adCuePoints = video.ad_cue_points.orEmpty()
)
