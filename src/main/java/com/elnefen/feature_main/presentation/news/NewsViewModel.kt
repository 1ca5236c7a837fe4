/*
 * Drives the news tab: it loads the player's playlist and the content belts, merges watch progress
 * into the belts, and publishes the result as view state and one-shot events. The countdownHelper
 * callback calls updateScreen, which fetches the player data and then the belts in one coroutine.
 * currentPlaylist decides whether fresh player data replaces what is shown, and belsarioPlaylist
 * keeps the raw playlist for later casting. onViewCreated and restartPlayer start the timer, and
 * onViewDestroyed and stopUpdateScreenContentTimer stop it.
 */
package com.elnefen.feature_main.presentation.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.playlists.ContentNowcast
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.PlayerWidgetMode
import com.elnefen.feature_common.domain.playlists.mapProgress
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_common.utils.CountdownHelper
import com.elnefen.feature_main.domain.video.GetNewsTabVideoData
import com.elnefen.feature_main.domain.video.NewsTabVideoData
import com.elnefen.feature_main.domain.videoBelts.GetNewsTabContent
import com.elnefen.feature_main.domain.videoBelts.MapNowcastPlaylistItemIntoVODPlaylist
import com.elnefen.feature_main.domain.videoBelts.MapVideoPlaylistIntoVODPlaylist
import com.elnefen.feature_main.domain.belsario.isBelsarioConnected
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.GaCategory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines come from the BaseViewModel launch. Writes to LiveData .value are wrapped in
 * dispatchers.ui because LiveData setValue must run on the main thread.
 */
@ExperimentalCoroutinesApi
class NewsViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    private val getNewsTabVideoData: GetNewsTabVideoData,
    internal val getContentBelts: GetNewsTabContent,
    private val mapVideoPlaylistIntoVODPlaylist: MapVideoPlaylistIntoVODPlaylist,
    private val mapNowcastPlaylistItemIntoVODPlaylist: MapNowcastPlaylistItemIntoVODPlaylist,
    private val publicaAdsURLBuilder: PublicaAdsURLBuilder,
    private val getProgressForVideoItems: GetProgressForVideoItems
) : BaseViewModel() {

    // region Live data
    private var currentPlaylist: Playlist? = null
    /**
     * This stays null until the first player data is applied, and until then
     * castCurrentPlaylistToBelsario returns without casting.
     */
    private var belsarioPlaylist: Playlist? = null
    /**
     * Each update copies the current state and changes only its own fields, so updates to titles,
     * belts, loading and the overlay flag do not overwrite each other.
     */
    internal val mutableViewState = MutableLiveData(
        NewsScreenViewState()
    )
    var currentBelsarioAdapterObject: BelsarioAdapterObject? = null
    val viewState: LiveData<NewsScreenViewState> = mutableViewState
    var currentPosition: Long = 0L

    private val mutableVideoPlaylist = MutableLiveData<Playlist>()
    val videoPlaylist: LiveData<Playlist> = mutableVideoPlaylist

    /**
     * This carries the connection-error screen and play requests, which the view should act on
     * once rather than on every new observation.
     */
    val events = SingleLiveEvent<NewsScreenEvent>()
    var clickedAVideo: Boolean = false
    // endregion

    // Refreshes the screen content once a minute
    private val countdownHelper =
        CountdownHelper(delayMs = 60_000L) { updateScreen() }

    /**
     * An error response posts ShowConnectionErrorScreen with postValue, which is usable off the
     * main thread. The error is nullable here and is only printed when present.
     */
    private suspend fun fetchVideoPlayerData() {
        when (val response = getNewsTabVideoData.execute()) {
            is Either.Right -> onGotNewVideoPlayerData(response.value)
            is Either.Left -> {
                events.postValue(NewsScreenEvent.ShowConnectionErrorScreen)
                val error = response.error
                println("$LOG_TAG W: fetchVideoPlayerData")
                error?.printStackTrace()
            }
        }
    }

    /**
     * The whole belt update runs on dispatchers.ui because listenForVideoProgressUpdates assigns
     * mutableViewState.value directly. A failure is only logged, and the earlier belts stay on
     * screen.
     */
    private suspend fun fetchVideoPlaylists() {
        withContext(dispatchers.ui) {
            when (val result = getContentBelts.execute()) {
                is Either.Right -> listenForVideoProgressUpdates(result.value)
                is Either.Left -> {
                    println("$LOG_TAG W: fetchVideoPlaylistsFailure")
                    result.error.printStackTrace()
                }
            }
        }
    }

    /**
     * Only ContentVideoPlaylist belts contribute ids, in belt order. For example, video belts of 3
     * and 2 items plus a nowcast belt give 5 ids. Every belt, including the nowcast belt, is still
     * passed to mapProgress.
     */
    internal suspend fun listenForVideoProgressUpdates(contentBelts: List<ContentBeltModel>) {
        val videoIds = contentBelts
            .filterIsInstance<ContentVideoPlaylist>()
            .flatMap { it.list }
            .map { it.videoId }
        val videoProgress = getProgressForVideoItems.execute(videoIds)
        mutableViewState.value = viewState.value?.copy(
            videoPlaylists = contentBelts.mapProgress(videoProgress)
        )
    }

    /**
     * Only items whose analytics category is LIVENOWCAST get an ad stream URL. A null
     * analyticsInfo or any other category returns the playlist unchanged.
     */
    private suspend fun prepareLivePlaylist(
        playlist: Playlist,
        playlistItem: PlaylistItem
    ): Playlist {
        return if (playlistItem.analyticsInfo?.gaCategory == GaCategory.LIVENOWCAST) {
            getUpdatedPlaylistWithPublicaUrl(playlist.name ?: "", playlistItem)
        } else {
            playlist
        }
    }

    /**
     * The result holds only the given item with its new URL, so any other items in the source
     * playlist are dropped. A null item URL is passed to the builder as an empty string.
     */
    private suspend fun getUpdatedPlaylistWithPublicaUrl(
        playlistName: String,
        playlistItem: PlaylistItem
    ): Playlist {
        val url = publicaAdsURLBuilder.getPublicaURLStreamAfterAppendParams(
            playlistItem.url ?: "",
            playlistItem
        )
        return Playlist(
            items = listOf(playlistItem.copy(url = url)),
            name = playlistName
        )
    }

    /**
     * The checks run in order. An empty playlist is ignored. Once something is shown,
     * upcoming-mode data is ignored, and so is a playlist equal to the current one. The first
     * load, while currentPlaylist is null, is always applied.
     */
    private suspend fun onGotNewVideoPlayerData(data: NewsTabVideoData) {
        val playlist = data.playlist

        val currentMode = PlayerWidgetMode.getModeByKey(data.nowcastMode).toNowCastMode()
        val playlistItem = playlist.items.firstOrNull() ?: return
        if (currentPlaylist != null && currentMode == NowcastMode.upcoming) return

        if (currentPlaylist != null && playlist == currentPlaylist) {
            // The playlist is the same, so we don't need to update it
            return
        }

        // currentPlaylist stores the raw playlist, not the ad-URL version. This lets the equality
        // check compare like with like on the next fetch.
        withContext(dispatchers.ui) {
            currentPlaylist = playlist
            val videoTitle = playlistItem.title
            val videoIsLive = playlistItem.isLive

            val updatedPlaylist = prepareLivePlaylist(playlist, playlistItem)
            mutableVideoPlaylist.value = updatedPlaylist
            // This keeps the raw playlist for casting. castCurrentPlaylistToBelsario prepares it,
            // so a live nowcast gets a fresh ad URL when it is cast.
            belsarioPlaylist = playlist
            mutableViewState.value = mutableViewState.value?.copy(
                videoTitle = videoTitle,
                videoIsLive = videoIsLive,
                isLoading = false
            )

        }
    }

    /**
     * The index and belt are turned into a VOD playlist, and the view gets a
     * PlaySelectedVideoPlaylist event.
     */
    fun clickedVideoItem(videoIndex: Int, contentVideoPlaylist: ContentVideoPlaylist) {
        val playlist = mapVideoPlaylistIntoVODPlaylist.execute(videoIndex, contentVideoPlaylist)
        playSelectedVideoPlaylist(playlist)
    }

    /**
     * The returned Job lets the caller wait for the mapping and the event.
     */
    fun createPlaylistToPlayNowcastItemOnVodActivity(contentNowcast: ContentNowcast): Job {
        return launch(dispatchers.ui) {
            val playlist = mapNowcastPlaylistItemIntoVODPlaylist.execute(contentNowcast)
            playSelectedVideoPlaylist(playlist)
        }
    }

    /**
     * The first item is passed as the start item, and it is null if the mapped playlist is empty.
     */
    fun handleNowcastItemClickBelsario(
        belsarioCastingManager: BelsarioCastingManager,
        contentNowcast: ContentNowcast
    ): Job {
        return launch(dispatchers.ui) {
            val playlist = mapNowcastPlaylistItemIntoVODPlaylist.execute(contentNowcast)
            val playlistItem = playlist.items.firstOrNull()
            belsarioCastingManager.castContent(playlist, playlistItem)
        }
    }

    /**
     * Unlike the nowcast variant, this launches on the BaseViewModel default context and returns
     * no Job.
     */
    fun handleVideoClickBelsario(
        belsarioCastingManager: BelsarioCastingManager,
        videoIndex: Int,
        contentVideoPlaylist: ContentVideoPlaylist
    ) {
        launch {
            val playlist = mapVideoPlaylistIntoVODPlaylist.execute(videoIndex, contentVideoPlaylist)
            val playlistItem = playlist.items.firstOrNull()
            belsarioCastingManager.castContent(playlist, playlistItem)
        }
    }

    /**
     * The ad-URL preparation runs in the caller's coroutine, but the cast runs in a new coroutine.
     * The function therefore returns before castContent has run.
     */
    suspend fun castCurrentPlaylistToBelsario(belsarioCastingManager: BelsarioCastingManager) {
        val playlist = belsarioPlaylist ?: return
        val playlistItem = playlist.items.firstOrNull() ?: return
        val preparedPlaylist = prepareLivePlaylist(playlist, playlistItem)
        launch {
            belsarioCastingManager.castContent(
                preparedPlaylist,
                preparedPlaylist.items.firstOrNull() ?: playlistItem
            )
        }
    }

    /**
     * Sets only the loading flag. onGotNewVideoPlayerData clears it itself when new player data is
     * applied.
     */
    suspend fun isLoading(isLoading: Boolean) {
        withContext(dispatchers.ui) {
            mutableViewState.value = mutableViewState.value?.copy(isLoading = isLoading)
        }
    }

    /**
     * The connection state is read synchronously and then applied to the overlay in a coroutine.
     * The refresh timer starts right away.
     */
    fun onViewCreated() {
        val belsarioConnected = isBelsarioConnected()
        launch {
            showBelsarioOverlay(belsarioConnected)
        }
        countdownHelper.start()
    }

    /**
     * Stops the refresh timer so no fetches run while the view is gone.
     */
    fun onViewDestroyed() {
        countdownHelper.stop()
    }

    /**
     * Uses dispatchers.ui because the event is set through .value and not posted.
     */
    fun playSelectedVideoPlaylist(playlist: Playlist): Job {
        return launch(dispatchers.ui) {
            events.value = NewsScreenEvent.PlaySelectedVideoPlaylist(playlist)
        }
    }

    /**
     * Clearing currentPlaylist makes the next fetched player data count as a first load. It is
     * then applied even in upcoming mode or when it equals the earlier playlist.
     */
    fun restartPlayer() {
        currentPlaylist = null
        val belsarioConnected = isBelsarioConnected()
        launch {
            showBelsarioOverlay(belsarioConnected)
        }
        countdownHelper.start()
    }

    /**
     * The flag is stored as belsarioConnected in the view state.
     */
    suspend fun showBelsarioOverlay(isVisible: Boolean) {
        withContext(dispatchers.ui) {
            mutableViewState.value = mutableViewState.value?.copy(
                belsarioConnected = isVisible
            )
        }
    }

    fun stopUpdateScreenContentTimer() {
        countdownHelper.stop()
    }

    /**
     * The belts are fetched only after the player-data fetch returns, and an error response from
     * the player data does not skip them.
     */
    fun updateScreen() {
        launch {
            fetchVideoPlayerData()
            fetchVideoPlaylists()
        }

    }
}
