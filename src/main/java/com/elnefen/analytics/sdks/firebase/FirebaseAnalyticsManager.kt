/*
 * Logs Firebase Analytics events enriched with default dimensions. The manager is its own
 * coroutine scope. Construction launches a setup that resolves the client ID, computes the
 * defaults and then starts a market refresh job. Each sendEvent or sendScreenViewEvent call runs
 * in its own coroutine: it joins that job, recomputes the defaults, builds a Bundle and logs it.
 * The shared fields defaultCustomDimensions and currentScreenName are written from both background
 * and UI dispatcher coroutines. The client ID comes from the local store first, then the SDK app
 * instance ID, then a random UUID.
 */
package com.elnefen.analytics.sdks.firebase

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStore
import com.elnefen.analytics.generateRandomUUID
import com.elnefen.analytics.sdks.firebase.events.VideoEvent
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.GaCategory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Only video titles are cut to this length; other dimension values pass through whole.
 */
const val MAXIMUM_CHARS_FOR_CUSTOM_DIMENSION = 100

class FirebaseAnalyticsManager(
    private val dispatchers: CoroutineDispatcherProvider,
    internal val firebaseAnalytics: FirebaseAnalytics,
    private val getSelectedMarket: GetSelectedMarket,
    private val analyticsDimensionsMapper: AnalyticsDimensionsMapper,
    internal val selectedAnalyticsIdLocalStore: SelectedAnalyticsIDLocalStore
) : CoroutineScope {

    /**
     * Built lazily so the background dispatcher is read only on first launch; SupervisorJob keeps one
     * failed event coroutine from cancelling the others or this scope.
     */
    override val coroutineContext: CoroutineContext by lazy { dispatchers.bg + SupervisorJob() }

    /**
     * Replaced as a whole list, never mutated. It stays empty until the init coroutine first
     * finishes, so video dimensions read before then carry no defaults.
     */
    private var defaultCustomDimensions = listOf<FirebaseAnalyticsDimension>()
    /**
     * This is null until init has computed the first defaults, so events launched earlier do not
     * wait for it.
     */
    private var job: Job? = null
    /**
     * Set by sendScreenViewEvent and updateCurrentScreen, and read as the EventLabel of video
     * dimensions.
     */
    private var currentScreenName = ""
    private var selectedMarket: Market? = null

    init {
        launch {
            val googleAnalyticsCID = getGoogleAnalyticsCID()

            defaultCustomDimensions =
                analyticsDimensionsMapper.updateDefaultCustomDimensionsForFirebase(
                    googleAnalyticsCID
                )

            // updateSelectedMarket launches its own coroutine on this manager's scope, so this job
            // completes once that launch is scheduled, not when the market refresh itself
            // finishes.
            job = launch {
                updateSelectedMarket()
            }
        }
    }

    /**
     * Each call recomputes the defaults through the mapper, overwrites the shared field and
     * returns the fresh list.
     */
    private suspend fun getUpToDateDefaultCustomDimensions(): List<FirebaseAnalyticsDimension> {
        // Wait for the initial market setup before refreshing the dimensions
        job?.join()

        defaultCustomDimensions =
            analyticsDimensionsMapper.updateDefaultCustomDimensionsForFirebase(
                getGoogleAnalyticsCID()
            )

        return defaultCustomDimensions
    }

    /**
     * An empty stored UUID counts as absent. A newly generated UUID is saved, so later calls
     * return the same value.
     */
    suspend fun getAnalyticsUUID(): String {
        val localAnalyticsUUID = selectedAnalyticsIdLocalStore.getAnalyticsUUID()

        return if (localAnalyticsUUID.isNotEmpty()) {
            println("$LOG_TAG D: Returning AnalyticsUUID from local store $localAnalyticsUUID")
            localAnalyticsUUID
        } else {
            println("$LOG_TAG W: Generating new AnalyticsUUID")
            val analyticsUUID = generateRandomUUID()
            selectedAnalyticsIdLocalStore.saveAnalyticsUUID(analyticsUUID)
            analyticsUUID
        }
    }

    /**
     * A random UUID from the last fallback is not stored here. Repeated calls can return different
     * IDs until saveGoogleAnalyticsCID has persisted the SDK value.
     */
    suspend fun getGoogleAnalyticsCID(): String {
        val localCID = selectedAnalyticsIdLocalStore.getGoogleAnalyticsCID()
        if (!localCID.isNullOrEmpty()) {
            println("$LOG_TAG D: Returning GoogleAnalyticsCID from local store $localCID")
            return localCID
        }

        // Suspends until the SDK task completes. If the task fails, await rethrows its exception
        // to the caller.
        val sdkCID = firebaseAnalytics.appInstanceId.await()
        if (!sdkCID.isNullOrEmpty()) {
            println("$LOG_TAG D: Returning GoogleAnalyticsCID from SDK $sdkCID")
            return sdkCID
        }

        println("$LOG_TAG W: Generating random GoogleAnalyticsCID")
        return generateRandomUUID()
    }

    private suspend fun saveGoogleAnalyticsCID() {
        coroutineScope {
            // The task may yield null; an empty stored value reads as absent.
            val googleAnalyticsCID = firebaseAnalytics.appInstanceId.await()
            selectedAnalyticsIdLocalStore.saveGoogleAnalyticsCID(googleAnalyticsCID.orEmpty())
        }
    }

    /**
     * For example, page 2 with series "News" gives click_location "carousel", tile_position "2"
     * and series_title "News". With a null series, the series entry is omitted.
     */
    fun carouselInteractionEvent(pageNumber: Int, series: String?) {
        val dimensions = mutableListOf(
            FirebaseAnalyticsDimension.ClickLocation("carousel"),
            FirebaseAnalyticsDimension.TilePosition(pageNumber)
        ).apply {
            if (series != null)
                add(FirebaseAnalyticsDimension.SeriesName(series))
        }
        sendEvent(
            CreativeClick,
            dimensions
        )
    }

    fun castingStarted(platform: String?) {
        // A null platform is sent as an empty string.
        sendEvent(VideoEvent.VideoCastingStart(platform.orEmpty()))
    }

    fun castingStopped(platform: String?) {
        sendEvent(VideoEvent.VideoCastingStop(platform.orEmpty()))
    }

    /**
     * Builds the dimensions for the playing video and returns them without logging. Optional
     * fields are added only when non-null. The list is followed by the cached defaults and then
     * any schedule-based dimensions.
     */
    fun getAnalyticsCustomDimensionsForCurrentVideo(
        playlistItem: PlaylistItem,
        currentPlaylistName: String?,
        isFullScreen: Boolean
    ): List<FirebaseAnalyticsDimension> {
        // Nowcast items use their subtitle as the reported title.
        val title = if (playlistItem.isNowcast) playlistItem.subtitle else playlistItem.title
        val dimensions = arrayListOf<FirebaseAnalyticsDimension>()

        title?.let {
            dimensions.add(FirebaseAnalyticsDimension.VideoTitle(it.take(MAXIMUM_CHARS_FOR_CUSTOM_DIMENSION)))
        }
        // This adds a second VideoTitle under the same key, episode_title. When the list becomes a
        // bundle, this later value replaces the truncated title.
        playlistItem.analyticsTitle?.let {
            dimensions.add(FirebaseAnalyticsDimension.VideoTitle(it))
        }
        playlistItem.analyticsInfo?.gaCategory?.value?.let {
            dimensions.add(FirebaseAnalyticsDimension.VideoCategory(it))
        }
        playlistItem.analyticsInfo?.contentDiscovery?.value?.let {
            dimensions.add(FirebaseAnalyticsDimension.ContentDiscovery(it))
        }
        playlistItem.analyticsInfo?.playMode?.value?.let {
            dimensions.add(FirebaseAnalyticsDimension.VideoPlayMode(it))
        }
        playlistItem.id?.let {
            dimensions.add(FirebaseAnalyticsDimension.VideoID(it))
        }
        playlistItem.analyticsInfo?.episodeNumber?.let {
            dimensions.add(FirebaseAnalyticsDimension.EpisodeNumber(it))
        }
        playlistItem.analyticsInfo?.seasonNumber?.let {
            dimensions.add(FirebaseAnalyticsDimension.SeasonNumber(it))
        }
        currentPlaylistName?.let {
            dimensions.add(FirebaseAnalyticsDimension.PlaylistTitle(it))
        }
        // ALERTS and FAST map to "Live", LIVENOWCAST to "Nowcast Live" and NOWCAST to "Nowcast
        // DVR". Any other category, including null, maps to "VOD".
        dimensions.add(
            FirebaseAnalyticsDimension.VideoType(
                when (playlistItem.analyticsInfo?.gaCategory) {
                    GaCategory.ALERTS,
                    GaCategory.FAST -> "Live"
                    GaCategory.LIVENOWCAST -> "Nowcast Live"
                    GaCategory.NOWCAST -> "Nowcast DVR"
                    else -> "VOD"
                }
            )
        )
        dimensions.add(FirebaseAnalyticsDimension.VideoPlayerState(isFullScreen))
        dimensions.add(FirebaseAnalyticsDimension.EventLabel(currentScreenName))

        dimensions.addSeriesAndGenre(playlistItem)

        // This uses the cached defaults without refreshing them, because this method is not
        // suspending.
        val defaultDimensions = defaultCustomDimensions

        val fastChannelDimensions =
            getFirebaseAnalyticsCustomDimensionsForFastChannel(playlistItem.frequencyInfo)
        // The schedule dimensions come last, so ScheduleVideoID overrides VideoID for the
        // video_uuid key in any bundle built from this list.
        return dimensions + defaultDimensions + fastChannelDimensions
    }

    fun searchQueryEvent(query: String) {
        sendEvent(SearchQuery(query))
    }

    fun sendEvent(
        event: FirebaseEvent,
        dimensions: List<FirebaseAnalyticsDimension> = listOf()
    ) {
        // The call returns at once, and the event is logged asynchronously on the background
        // dispatcher.
        launch {
            val upToDateDefaultCustomDimensions = getUpToDateDefaultCustomDimensions()
            // The defaults are placed after the caller's dimensions. Because later puts replace
            // earlier ones in the bundle, a default key overrides a caller dimension with the same
            // key.
            val allDimensions = listOf(
                defaultCustomDimensions,
                dimensions,
                upToDateDefaultCustomDimensions
            ).flatten()

            (allDimensions.map { it.key to it.value }.filter { it.second.isNotEmpty() }.toTypedArray())
                .let { placeholderParams ->
                    bundleOf(*placeholderParams)
                        .apply {
                            // Event params are added after the dimensions, so a param with the
                            // same key overrides the dimension value.
                            event.params?.let { params -> putAll(params) }
                        }.also { bundle ->
                            println("$LOG_TAG D: Sending GAv4 event ${event.name}, bundle: $bundle")
                            firebaseAnalytics.logEvent(event.name, bundle)
                        }
                }
        }
    }

    /**
     * The screen name is stored before the defaults refresh, so video dimensions built afterwards
     * use it as their event label.
     */
    fun sendScreenViewEvent(screenName: String) {
        launch {
            println("$LOG_TAG D: sendScreenViewSynchronously: $screenName")
            currentScreenName = screenName

            val defaultCustomDimensions = getUpToDateDefaultCustomDimensions()
            // Unlike sendEvent, this path does not filter out empty values, and it adds no caller
            // dimensions or event params.
            val placeHolderParams = defaultCustomDimensions + FirebaseAnalyticsDimension.ScreenName(screenName)

            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundleOf(*placeHolderParams.map { it.key to it.value }.toTypedArray())
            )
        }
    }

    fun tileInteractionEvent(creativeType: CreativeType, title: String? = null) {
        // For CreativeType.None the call returns without logging anything.
        if (creativeType == CreativeType.None) {
            println("$LOG_TAG D: Ignoring tile interaction event for carousel with type none")
            return
        }
        val dimensions = arrayListOf<FirebaseAnalyticsDimension>().apply {
            // The click location is the lowercased creative type value, for example "Hero" becomes
            // "hero".
            add(FirebaseAnalyticsDimension.ClickLocation(creativeType.value.lowercase()))
            title?.let { add(FirebaseAnalyticsDimension.SeriesName(it)) }
        }

        sendEvent(CreativeClick, dimensions)
    }

    fun updateCurrentScreen(screenName: String) {
        // Changes only the label used by later video dimensions and logs nothing.
        currentScreenName = screenName
    }

    fun updateSelectedMarket(market: Market? = null) {
        // Runs on the UI dispatcher and recomputes the defaults before saving the CID. During this
        // refresh the ClientID therefore comes from the store, or from the SDK if the store is
        // empty.
        launch(dispatchers.ui) {
            selectedMarket = market ?: getSelectedMarket.execute()

            val googleAnalyticsCID = getGoogleAnalyticsCID()
            defaultCustomDimensions =
                analyticsDimensionsMapper.updateDefaultCustomDimensionsForFirebase(
                    googleAnalyticsCID
                )

            saveGoogleAnalyticsCID()
        }
    }
}
