/*
 * Builds the Continue Watching playlist from saved progress. Recent records are read from the
 * repository and ordered newest first. Each video is then fetched concurrently, reusing cached
 * details, and overlaid with its saved position and duration. The cache lives in the instance, so
 * its entries persist across execute calls. Any exception is returned as Either.Left, while a
 * video whose fetch yields no right value is simply left out.
 */
package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.android.hub.CachedResource
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import com.elnefen.videodomain.playlist.analytics.ResourceType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetContinueWatchingBelt(
    private val videoProgressRepository: VideoProgressRepository,
    private val getFrequencyVideo: GetFrequencyVideo,
) {

    /**
     * Video details stored per instance by id, each stamped with its fetch time and a
     * fifteen-minute lifetime.
     */
    private val cachedAssets = mutableMapOf<String, CachedResource<PlaylistVideoItem>>()

    suspend fun execute(): Either<Throwable, ContentVideoPlaylist> {
        return try {
            // Only items outside FORBIDDEN_CATEGORIES watched for at least the ten-minute minimumDuration are
            // requested.
            val items = videoProgressRepository.getLastWatchedVideos(
                FORBIDDEN_CATEGORIES,
                minimumDuration = 10 * 60 * 1_000L
            )

            val ga = AnalyticsInfo(
                GaCategory.VOD,
                contentDiscovery = GaContentDiscovery.PLAYLIST,
                resourceType = ResourceType.FREQUENCY,
            )

            val beltsItems = mapBeltItemsProgress(items, ga)

            // The Deferreds keep list order, so the belt stays newest first; filterNotNull drops
            // videos that could not be fetched.
            val result = beltsItems.awaitAll().filterNotNull()
                .apply {
                    println("${this@GetContinueWatchingBelt.LOG_TAG} I: Continue Watching belt get, size: $size")
                }

            Either.Right(
                ContentVideoPlaylist(
                    headerTitle = "Continue Watching",
                    playlistId = "",
                    list = result,
                )
            )
        } catch (e: Exception) {
            Either.Left(e)
        }
    }

    /**
     * Returns null when the fetch is not a Right, caching nothing for that id; a success replaces
     * any earlier entry.
     */
    private suspend fun getVideoFromAPI(
        id: String,
        ga: AnalyticsInfo
    ) = getFrequencyVideo.execute(id, ga)
        .rightOrNull()
        ?.also {
            cachedAssets += id to CachedResource(
                resource = it,
                fetchTime = System.currentTimeMillis(),
                cachedTime = 15 * 60 * 1_000L
            )
        }

    /**
     * coroutineScope waits for every async child before returning, so the returned Deferreds are
     * already complete. A failing child cancels its siblings and rethrows, which reaches the catch
     * in execute.
     */
    private suspend fun mapBeltItemsProgress(
        items: List<VideoProgress>,
        ga: AnalyticsInfo
    ) = coroutineScope {
        items
            .sortedByDescending { it.lastModifiedMs }
            .map {
                async {
                    // Prefer a fresh cached item, otherwise fetch it
                    (cachedAssets[it.id]?.getCachedResourceIfFresh() ?: getVideoFromAPI(it.id, ga))?.copy(
                        progress = it.videoPosition,
                        duration = it.videoDuration.toLong()
                    )
                }
            }
    }

}

/**
 * Category values as strings, passed to the repository so that those categories are excluded.
 */
val FORBIDDEN_CATEGORIES = listOf(
    GaCategory.NOWCAST,
    GaCategory.WEATHER,
    GaCategory.ALERTS,
    GaCategory.LIVENOWCAST,
    GaCategory.FAST,
).map { it.value }
/**
 * Fifteen and ten minutes in milliseconds, the same values written inline in execute and
 * getVideoFromAPI.
 */
const val CACHE_DURATION = 15L * 60L * 1000L
const val MINIMUM_VIDEO_DURATION = 10L * 60L * 1000L
