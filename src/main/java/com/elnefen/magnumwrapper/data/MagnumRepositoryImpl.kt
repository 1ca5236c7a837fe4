/*
 * Points a Magnum API client at one station and serves its responses as Either values, caching two
 * of them: app config and header alerts. configureForStation starts a warm-up job that sets the
 * client's base URL and fetches config and header together, filling both caches. Most getters
 * first call makeSureMagnumIsReady, which waits for that job or, when no base URL is set,
 * configures again from the saved station letters. Config and header are served from cache while
 * fresh and fetched otherwise; every other getter calls the network each time. The warm-up job and
 * the two cache fields are mutable state shared by these methods.
 */
package com.elnefen.magnumwrapper.data

import com.elnefen.android.hub.CachedResource
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.getValue
import com.elnefen.android.hub.map
import com.elnefen.android.hub.mapCatching
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.convertToHubResult
import com.elnefen.magnumapi.network.dewy.ChapteringDataResponse
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.frequency.FrequencyData
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylistData
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData
import com.elnefen.magnumapi.network.model.ott.PlaylistVodDataResponse
import com.elnefen.magnumapi.network.model.ott.SeasonsDataResponse
import com.elnefen.magnumapi.network.model.ott.ShowsDataResponse
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.elnefen.magnumapi.network.model.search.BrowseDataResponse
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.magnumwrapper.domain.usecase.GetStationLetters

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * A [MagnumRepository] implementation that adds on some smarts to prevent it from hammering Magnum
 * It uses cached values that are better for most non-critical things.
 * It tries to not re-fetch until the cached items are stale.
 * It will always wait for fresh values for things like content
 */
class MagnumRepositoryImpl(
    dispatchers: CoroutineDispatcherProvider,
    private val magnumApi: ApiService,
    private val magnumUrl: String,
    private val getStationLetters: GetStationLetters
) : MagnumRepository, CoroutineScope {

    /**
     * Work runs on the bg dispatcher. SupervisorJob keeps a failed child from cancelling the whole
     * scope, so later warm-ups can still be launched.
     */
    override val coroutineContext: CoroutineContext =
        dispatchers.bg + SupervisorJob() + CoroutineName("MagnumRepositoryImpl")

    /**
     * Holds the latest warm-up only; it stays null until the first configureForStation call.
     */
    private var warmUpJob: Job? = null

    /**
     * An empty baseUrl is treated as "not configured in this process". If there are no saved
     * letters either, the method returns and the caller goes on with the empty base URL.
     */
    private suspend fun makeSureMagnumIsReady() {
        if (magnumApi.baseUrl.isNotEmpty())
            warmUpJob?.join() // wait for a running warm up to finish
        else
            // baseUrl is not set, so configure again from the saved station
            configureMagnumAgainAfterAppIsKilled()
    }

    /**
     * Both caches are null until a fetch succeeds, and they are set back to null when a new
     * station is warmed up.
     */
    private var cachedAppConfig: CachedResource<AppConfig>? = null
    private var cachedHeader: CachedResource<HeaderAlertsData>? = null

    /**
     * Uses the same path as a normal configure, so the caller suspends until the warm-up finishes.
     */
    private suspend fun configureMagnumAgainAfterAppIsKilled() {
        val savedStationLetters = getStationLetters.execute()
        if (savedStationLetters.isNotEmpty())
            configureForStation(savedStationLetters)
    }

    /**
     * Always calls the network. A success replaces the cache with a 900000 ms lifetime. A failure
     * leaves any earlier cache as it was, and the caller still receives the Left.
     */
    internal suspend fun fetchAndMapConfig(): Either<Throwable, AppConfig> {
        println("$LOG_TAG D: fetchAndMapConfig")
        return magnumApi.getAppConfig().let {
            it.convertToHubResult()
                .onSuccess {
                    println("$LOG_TAG D: got fresh config")
                    cachedAppConfig = CachedResource(it, System.currentTimeMillis(), 900000L) // 15 minutes
                }.onFailure { println("$LOG_TAG D: failed to get fresh config") }
            // we want to return the EITHER not the cache
        }
    }

    /**
     * Same pattern as the config fetch but with a 180000 ms lifetime, so header alerts go stale
     * five times sooner than config.
     */
    internal suspend fun fetchAndMapHeader(): Either<Throwable, HeaderAlertsData> {
        println("$LOG_TAG D: fetchAndMapHeader")
        return magnumApi.getHeader().let {
            it.convertToHubResult()
                .onSuccess {
                    println("$LOG_TAG D: got fresh header")
                    cachedHeader = CachedResource(it, System.currentTimeMillis(), 180000L) // 3 minutes
                }.onFailure { println("$LOG_TAG D: failed to get fresh header") }
            // we want to return the EITHER not the cache
        }
    }

    private fun warmupForStation(stationLetters: String) {
        // An earlier warm up is cancelled before it is replaced; makeSureMagnumIsReady only joins
        // the most recent one.
        warmUpJob?.cancel()
        // The caches are cleared inside the job, before the new base URL is set, so values from
        // the old station cannot be served as fresh.
        warmUpJob = launch {
            // drop values cached for the previous station
            cachedAppConfig = null
            cachedHeader = null

            // The two strings are joined with nothing added in between: "base/" plus "abcd" gives
            // "base/abcd".
            magnumApi.baseUrl = "$magnumUrl$stationLetters"
            // Both fetches run at the same time. Their results are dropped because only the cache
            // side effects matter here, and awaitAll keeps the job alive until both finish.
            awaitAll(
                async { fetchAndMapConfig() },
                async { fetchAndMapHeader() }
            )
        }
    }

    // If a station needs configured, this should be called before any other calls are made
    override suspend fun configureForStation(stationLetters: String) {
        warmupForStation(stationLetters)
        // Joining means configureForStation returns only after both warm-up fetches have
        // completed.
        warmUpJob?.join()
    }

    override suspend fun getAppConfig(): Either<Throwable, AppConfig> {
        makeSureMagnumIsReady()
        // Example: config cached at minute 0 is returned as Right at minute 10. When
        // getCachedResourceIfFresh gives null, as it does at minute 16, a fresh fetch runs and
        // refills the cache.
        return cachedAppConfig?.getCachedResourceIfFresh()?.let { Either.Right(it) } ?: fetchAndMapConfig()
    }

    /**
     * Goes straight to the API without the readiness check.
     */
    override suspend fun getBrowseShows(): Either<Throwable, BrowseDataResponse> =
        magnumApi.browseShows().convertToHubResult()

    /**
     * Passes the platform name "android" to the API.
     */
    override suspend fun getCarousel(): Either<Throwable, TabContentResponse> =
        magnumApi.getHomeTabContent("android").convertToHubResult()

    override suspend fun getChapteringInfo(newscastId: String): Either<Throwable, ChapteringDataResponse> {
        makeSureMagnumIsReady()
        return magnumApi.getChapteringInfo(newscastId).convertToHubResult()
    }

    override suspend fun <T : Content> getContent(coid: Int): Either<Throwable, T> {
        makeSureMagnumIsReady()
        // T is erased, so the cast is checked only against Content here. A mismatch with the
        // caller's chosen subtype shows up where the caller uses the value.
        val content = magnumApi.getContent(coid).convertToHubResult().mapCatching { it as T }
        return content
    }

    override suspend fun getFeed(name: String): Either<Throwable, FeedData> {
        makeSureMagnumIsReady()
        return magnumApi.getFeed(name, null).convertToHubResult()
    }

    override suspend fun getFrequencyMain(): Either<Throwable, FrequencyData> {
        makeSureMagnumIsReady()
        return magnumApi.getFrequencyMain().convertToHubResult()
    }

    override suspend fun getFrequencyPlaylist(playlistId: String): Either<Throwable, FrequencyPlaylistData> {
        makeSureMagnumIsReady()
        return magnumApi.getFrequencyPlaylist(playlistId).convertToHubResult()
    }

    override suspend fun getFrequencySearch(query: String): Either<Throwable, SearchFrequencyData> {
        makeSureMagnumIsReady()
        return magnumApi.getFrequencySearch(query, null).convertToHubResult()
    }

    override suspend fun getFrequencyVideo(videoId: String): Either<Throwable, FrequencyVideo> {
        makeSureMagnumIsReady()
        // A successful response is reduced to its content field through the companion mapper.
        return magnumApi.getFrequencyVideo(videoId).convertToHubResult().map(::mapFrequencyVideoData)
    }

    override suspend fun getNewsTab(): Either<Throwable, TabContentResponse> =
        magnumApi.getNewsTabContent("android").convertToHubResult()

    /**
     * Shares the header cache with the warm-up, so within its 3 minutes it makes no network call.
     */
    private suspend fun getHeader(): Either<Throwable, HeaderAlertsData> {
        makeSureMagnumIsReady()
        return cachedHeader?.getCachedResourceIfFresh()?.let { Either.Right(it) } ?: fetchAndMapHeader()
    }

    override suspend fun getNowcast(): Either<Throwable, NowcastData> {
        makeSureMagnumIsReady()
        val nowcastData = getHeader()
        // A Right whose nowcastData is null becomes a Left with "No Nowcast data found". A Left
        // from the header call is passed through unchanged.
        return when (nowcastData) {
            is Either.Right -> nowcastData.getValue().nowcastData?.let { Either.Right(it) } ?: Either.Left(Exception("No Nowcast data found"))
            is Either.Left -> nowcastData
        }
    }

    /**
     * Like the browse and tab calls, this one skips makeSureMagnumIsReady.
     */
    override suspend fun getPlaylistPerTab(tabName: String): Either<Throwable, PlaylistVodDataResponse> =
        magnumApi.getPlaylistPerTab(tabName).convertToHubResult()

    override suspend fun getSeasonsByShowId(showId: String): Either<Throwable, SeasonsDataResponse> {
        makeSureMagnumIsReady()
        return magnumApi.getSeasonByShowId(showId).convertToHubResult()
    }

    override suspend fun getShowById(showId: String): Either<Throwable, ShowsDataResponse> {
        makeSureMagnumIsReady()
        return magnumApi.getShowById(showId).convertToHubResult()
    }

    companion object {
        @JvmStatic
        fun mapFrequencyVideoData(data: FrequencyVideoData): FrequencyVideo = data.content
    }
}
