/*
 * Builds a one-item Playlist for a single video looked up by id. execute runs on the background
 * dispatcher and rejects a blank id before asking the repository. An error from the repository
 * passes through unchanged. On success it loads ads info and hands the video, the ads info and the
 * analytics inputs to mapVideo, which builds the PlaylistItem.
 */
package com.elnefen.feature_main.domain.video

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.value
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.PlayMode
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.withContext

class GetPlaylistForFrequencyVideo(
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository,
    private val getAdsInfo: GetAdsInfo
) {

    /**
     * Missing title, image, series and genre become empty strings and a missing duration becomes
     * 0, but titleEyebrow takes the raw title and may stay null. PUSH discovery gets the HOME
     * screen name and no creative type; any other discovery, including null, gets no screen name
     * and the IAM creative type.
     */
    private fun mapVideo(
        frequencyVideo: FrequencyVideo,
        adsInfo: AdsInfo,
        category: GaCategory,
        discovery: GaContentDiscovery?
    ): PlaylistItem {
        return PlaylistItem(
            title = frequencyVideo.title.orEmpty(),
            titleEyebrow = frequencyVideo.title,
            description = frequencyVideo.description,
            url = frequencyVideo.media_url,
            id = frequencyVideo.video_id,
            duration = frequencyVideo.duration ?: 0,
            imageUrl = frequencyVideo.image_url ?: "",
            adCuePoints = frequencyVideo.ad_cue_points,
            adsInfo = adsInfo,
            analyticsInfo = AnalyticsInfo(
                gaCategory = category,
                contentDiscovery = discovery,
                series = frequencyVideo.series ?: "",
                screenName = if (discovery == GaContentDiscovery.PUSH) ScreenName.HOME else null,
                playMode = PlayMode.UserPlay,
                genre = frequencyVideo.genre ?: "",
                creativeType = if (discovery == GaContentDiscovery.PUSH) null else CreativeType.IAM,
            )
        )
    }

    suspend fun execute(
        videoId: String,
        gaCategory: GaCategory,
        gaContentDiscovery: GaContentDiscovery
    ): Either<Throwable, Playlist> = withContext(dispatchers.bg) {
        // A blank id such as "  " returns Left without calling the repository.
        if (videoId.isBlank()) {
            return@withContext Either.Left(IllegalArgumentException("videoId must not be blank"))
        }

        // The Left branch returns the repository's own Throwable unchanged.
        when (val response = magnumRepository.getFrequencyVideo(videoId)) {
            is Either.Left -> response

            is Either.Right -> {
                // Ads info is fetched only after the video request succeeds.
                val adsInfo = getAdsInfo.execute()
                // A Right holding null becomes a Left NoSuchElementException that names the id, so
                // callers never get an empty playlist.
                val item = mapVideo(response.value ?: return@withContext Either.Left(NoSuchElementException("No video $videoId")), adsInfo, gaCategory, gaContentDiscovery)
                Either.Right(Playlist(items = listOf(item)))
            }
        }
    }

}
