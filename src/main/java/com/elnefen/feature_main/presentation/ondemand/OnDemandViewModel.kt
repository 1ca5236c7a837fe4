/*
 * Loads content belts and an alerts carousel for an on-demand screen, refreshes them on a
 * countdown timer, and turns tile or video taps into playback events or casting calls. On each
 * tick, updateScreen fetches the belts and publishes them. It then looks up watch progress for the
 * video items and publishes the belts again with that progress merged in. After that it fetches
 * the carousel, but only if shouldShowAlerts holds. Playing on the device goes through
 * playSelectedVideoPlaylist, which emits a one-shot event; the casting variants set isLoading and
 * pass the playlist's first item to the casting manager.
 */
package com.elnefen.feature_main.presentation.ondemand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.NowCastWidget
import com.elnefen.feature_common.domain.playlists.WeatherWidget
import com.elnefen.feature_common.domain.playlists.mapProgress
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_common.utils.CountdownHelper
import com.elnefen.feature_common.utils.toContentNowcast
import com.elnefen.feature_common.utils.toPlaylistVideoItem
import com.elnefen.feature_main.domain.videoBelts.GetCarousel
import com.elnefen.feature_main.domain.videoBelts.GetContentBelts
import com.elnefen.feature_main.domain.videoBelts.MapNowcastPlaylistItemIntoVODPlaylist
import com.elnefen.feature_main.domain.videoBelts.MapVideoPlaylistIntoVODPlaylist
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.invoke
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnDemandViewModel constructor(
    val screenName: ScreenName,
    contentUpdateIntervalInMs: Long,
    override val dispatchers: CoroutineDispatcherProvider,
    internal val getContentBelts: GetContentBelts,
    private val mapVideoPlaylistIntoVODPlaylist: MapVideoPlaylistIntoVODPlaylist,
    private val mapNowcastPlaylistItemIntoVODPlaylist: MapNowcastPlaylistItemIntoVODPlaylist,
    private val getProgressForVideoItems: GetProgressForVideoItems,
    private val analytics: AnalyticsGlobalManager,
    private val getSelectedMarket: GetSelectedMarket,
    internal val getCarousel: GetCarousel
) : BaseViewModel() {

    /**
     * Play requests are sent as one-shot events rather than kept as view state.
     */
    val events = SingleLiveEvent<OnDemandScreenEvent>()
    /**
     * Every update copies the current value, so if the value were null, `?.` would skip the update
     * silently.
     */
    internal val _viewState = MutableLiveData(OnDemandScreenViewState())
    val viewState: LiveData<OnDemandScreenViewState>
        get() = _viewState

    internal val carouselState = MutableLiveData(CarouselItem())
    val carouselViewState: LiveData<CarouselItem>
        get() = carouselState

    // Refreshes the screen content on every timer tick.
    private val countdownHelper = CountdownHelper(delayMs = contentUpdateIntervalInMs) {
        updateScreen()
    }

    /**
     * Content refreshes only while this timer runs; nothing in this class starts it.
     */
    fun startUpdateScreenContentTimer() = countdownHelper.start()

    fun stopUpdateScreenContentTimer() = countdownHelper.stop()

    /**
     * Both fetches run one after the other in a single coroutine, so the carousel waits until the
     * belts and their progress lookup are done.
     */
    private fun updateScreen() {
        launch {
            fetchVideoPlaylists()
            fetchCarousel()
        }
    }

    private suspend fun fetchVideoPlaylists() {
        withContext(dispatchers.ui) {
            // The lookup uses resolvedScreenName, so a national HOME screen loads SHOWS_TAB belts.
            // The positional copy sets the state's first two constructor parameters to the belts
            // and false.
            when (val contentBelts = getContentBelts.execute(resolvedScreenName)) {
                is Either.Right -> {
                    _viewState.value = _viewState.value?.copy(contentBelts.value, false)
                    // The belts are shown first without progress and shown again with progress
                    // once the lookup returns; this still runs inside the UI context.
                    listenForVideoProgressUpdates(contentBelts.value)
                }
                is Either.Left -> {
                    // On failure the previously shown belts stay in place; loading is only turned
                    // off and the error is logged.
                    _viewState.value = _viewState.value?.copy(isLoading = false)
                    println("$LOG_TAG W: fetchVideoPlaylistsFailure")
                    contentBelts.error.printStackTrace()
                }
            }
        }
    }

    private suspend fun fetchCarousel() {
        // On screens without alerts, carouselState keeps its last value, starting with the default
        // CarouselItem().
        if (shouldShowAlerts()) {
            withContext(dispatchers.ui) {
                when (val carousel = getCarousel.execute()) {
                    is Either.Right -> carouselState.value = carousel.value
                    is Either.Left -> {
                        println("$LOG_TAG W: fetchCarouselFailure")
                        carousel.error.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Only ContentVideoPlaylist belts give video ids. For example, two video belts with 3 and 2
     * items give 5 ids, and other belt types are left as they are. It writes LiveData.value, so it
     * must run on the main thread, as it does when called from fetchVideoPlaylists.
     */
    internal suspend fun listenForVideoProgressUpdates(contentBelts: List<ContentBeltModel>) {
        val videoIds = contentBelts.filterIsInstance<ContentVideoPlaylist>()
            .flatMap { it.list }
            .map { it.videoId }
        val progress = getProgressForVideoItems.execute(videoIds)
        // Progress is merged into the list passed in, not the current state, so those belts
        // replace what is shown.
        _viewState.value = _viewState.value?.copy(contentBelts.mapProgress(progress))
    }

    fun createPlaylistToPlayOnVodActivity(videoIndex: Int, contentVideoPlaylist: ContentVideoPlaylist) {
        // The analytics screen is updated before the playback event goes out.
        val newScreenName = resolvedScreenName
        analytics.updateCurrentScreen(newScreenName.gaValue)
        playSelectedVideoPlaylist(mapVideoPlaylistIntoVODPlaylist.execute(videoIndex, contentVideoPlaylist))
    }

    fun playLiveAlertVideo(video: Playlist) {
        analytics.updateCurrentScreen(ScreenName.ALERTS.gaValue)
        playSelectedVideoPlaylist(video)
    }

    fun onAlertClickedBelsario(
       video: Playlist,
       belsarioFWAdsManager: BelsarioCastingManager,
    ) = launch{
        analytics.updateCurrentScreen(ScreenName.ALERTS.gaValue)
        dispatchers.ui {
            _viewState.value = _viewState.value?.copy(isLoading = true)
        }
        // Casting runs in a child coroutine; if the playlist is empty, firstOrNull passes null as
        // the content.
        launch {
            belsarioFWAdsManager.castContent(video, video.items.firstOrNull())
        }
    }

    /**
     * HOME always returns true. SHOWS_TAB returns true only when the selected market is national,
     * and a null market counts as not national.
     */
    fun shouldShowAlerts(): Boolean {
        val currentScreen = screenName
        return currentScreen == ScreenName.HOME || (getSelectedMarket.execute()?.isNational == true && currentScreen == ScreenName.SHOWS_TAB)
    }

    /**
     * Switches to the UI dispatcher so callers on any thread can set the flag.
     */
    suspend fun setLoading(isLoading: Boolean) {
        dispatchers.ui {
            _viewState.value = _viewState.value?.copy(isLoading = isLoading)
        }
    }

    /**
     * The nowcast widget is converted, mapped into a VOD playlist, and then played on the device
     * through the event path.
     */
    fun onNowcastTileClicked(widget: NowCastWidget) = launch {
        val contentNowcast = widget.toContentNowcast()
        analytics.updateCurrentScreen(resolvedScreenName.gaValue)
        analytics.sendCarouselInteractionEvent(widget.page, null)
        val nowcastPlaylist = mapNowcastPlaylistItemIntoVODPlaylist.execute(contentNowcast)
        playSelectedVideoPlaylist(nowcastPlaylist)
    }

    fun onWeatherTileClicked(widget: WeatherWidget) = launch {
        val weatherPlaylist = widget.toPlaylistVideoItem()
        analytics.updateCurrentScreen(resolvedScreenName.gaValue)
        analytics.sendCarouselInteractionEvent(widget.page, null)
        playSelectedVideoPlaylist(weatherPlaylist)
    }

    /**
     * Runs on dispatchers.ui because LiveData.value may only be set on the main thread.
     */
    fun playSelectedVideoPlaylist(playlist: Playlist) = launch(dispatchers.ui) {
        val event = OnDemandScreenEvent.PlaySelectedVideoPlaylist(playlist)
        events.value = event
    }

    /**
     * Evaluated on every access, so it follows market changes. For example, a national market on
     * HOME gives SHOWS_TAB, a non-national HOME stays HOME, and SHOWS_TAB is never changed.
     */
    val resolvedScreenName: ScreenName
        get() = if(getSelectedMarket.execute()?.isNational == true && screenName == ScreenName.HOME) ScreenName.SHOWS_TAB else screenName

    /**
     * Follows the same mapping as onNowcastTileClicked but casts the playlist instead of emitting
     * a play event.
     */
    fun onNowcastTileClickedBelsario(
        widget: NowCastWidget,
        belsarioCastingManager: BelsarioCastingManager
    ) = launch {
        val contentNowcast = widget.toContentNowcast()
        analytics.updateCurrentScreen(resolvedScreenName.gaValue)
        val nowcastPlaylist = mapNowcastPlaylistItemIntoVODPlaylist.execute(contentNowcast)
        analytics.sendCarouselInteractionEvent(widget.page, null)

        dispatchers.ui {
            _viewState.value = _viewState.value?.copy(isLoading = true)
        }
        launch {
            belsarioCastingManager.castContent(nowcastPlaylist, nowcastPlaylist.items.firstOrNull())
        }
    }

    /**
     * Uses the weather widget's own playlist with no mapping step, sets loading, and casts its
     * first item.
     */
    fun onWeatherTileClickedBelsario(
        widget: WeatherWidget,
        belsarioCastingManager: BelsarioCastingManager
    ) = launch {
        val weatherPlaylist = widget.toPlaylistVideoItem()
        analytics.updateCurrentScreen(resolvedScreenName.gaValue)
        analytics.sendCarouselInteractionEvent(widget.page, null)

        dispatchers.ui {
            _viewState.value = _viewState.value?.copy(isLoading = true)
        }
        launch {
            belsarioCastingManager.castContent(weatherPlaylist, weatherPlaylist.items.firstOrNull())
        }
    }

    /**
     * Only reports to analytics that the smart-casting modal appeared.
     */
    fun smartCastingStarted() {
        analytics.sendSmartCastingModalAppeared()
    }

    /**
     * The inner launch is the same view-model launch that updateScreen uses. The function returns
     * once loading is set, while mapping and casting continue in a separate coroutine.
     */
    suspend fun handleVideoClickBelsario(
        belsarioCastingManager: BelsarioCastingManager,
        videoIndex: Int,
        contentVideoPlaylist: ContentVideoPlaylist,
    ) {
        val newScreenName = resolvedScreenName
        analytics.updateCurrentScreen(newScreenName.gaValue)
        dispatchers.ui {
            _viewState.value = _viewState.value?.copy(isLoading = true)
        }
        launch {
            val playlist = mapVideoPlaylistIntoVODPlaylist.execute(videoIndex, contentVideoPlaylist)
            val content = playlist.items.firstOrNull()
            belsarioCastingManager.castContent(playlist, content)
        }
    }
}
