/*
 * Drives the live screen by fetching the live playlist through getVideoData and re-fetching every
 * minute while the timer runs. Each fetch either hands its data to onFetchedData or posts
 * ShowConnectionErrorScreen on failure. onFetchedData emits CurrentShowChanged only when the first
 * item's title differs from the stored playlist's. The stored playlist is the change baseline and
 * also the source for Belsario casting. View state holds the loading and Belsario-overlay flags,
 * each updated on the UI dispatcher by copying the current state. startUpdateScreenContentTimer
 * and stopUpdateScreenContentTimer bracket the periodic refresh.
 */
package com.elnefen.feature_main.presentation.onlive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.LOG_TAG as HUB_LOG_TAG
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.domain.model.HomeScreenVideoData
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_common.utils.CountdownHelper
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import com.elnefen.feature_main.domain.belsario.isBelsarioConnected
import com.elnefen.feature_video_player.ads.BelsarioCastingManager
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Class responsible for User Interface logic
 *
 * */
class OnLiveViewModel(
    override val dispatchers: CoroutineDispatcherProvider,
    private val getVideoData: GetOnLiveScreenVideoData
) : BaseViewModel() {

    /**
     * Last playlist emitted as CurrentShowChanged. It is null until the first change is seen, and
     * it is cleared again by restartPlayer.
     */
    private var currentPlaylist: Playlist? = null

    // Live data
    val events: SingleLiveEvent<OnLiveScreenEvent> = SingleLiveEvent()

    private val mutableViewState = MutableLiveData(OnLiveScreenViewState())
    val viewState: LiveData<OnLiveScreenViewState> = mutableViewState

    // Refreshes the screen content every minute
    private val contentUpdateTimer = CountdownHelper(
        delayMs = 60 * 1000L,
        onTickAction = {
            updateScreen()
        }
    )

    /**
     * Before any playlist has been emitted, both the playlist and its first item are passed as
     * null.
     */
    fun castCurrentPlaylistToBelsario(belsarioCastingManager: BelsarioCastingManager) {
        launch {
            belsarioCastingManager.castContent(currentPlaylist, currentPlaylist?.items?.firstOrNull())
        }
    }

    suspend fun isLoading(status: Boolean) = withContext(dispatchers.ui) {
        // Copying keeps belsarioConnected as is; with a null state the update is skipped.
        mutableViewState.value = mutableViewState.value?.copy(isLoading = status)
    }

    /**
     * Clearing the baseline first makes the next fetch treat any non-null first title as a change,
     * so the show is emitted again.
     */
    fun restartPlayer() {
        currentPlaylist = null
        launch {
            fetchDataForLiveVideo()
        }
    }

    suspend fun showBelsarioOverlay(belsarioConnected: Boolean) = withContext(dispatchers.ui) {
        mutableViewState.value = mutableViewState.value?.copy(belsarioConnected = belsarioConnected)
    }

    /**
     * The connection state is read synchronously here, and only the overlay update is launched.
     * The timer then calls updateScreen every 60 seconds until it is stopped.
     */
    fun startUpdateScreenContentTimer() {
        val belsarioConnected = isBelsarioConnected()
        launch {
            showBelsarioOverlay(belsarioConnected)
        }
        contentUpdateTimer.start()
    }

    fun stopUpdateScreenContentTimer() {
        contentUpdateTimer.stop()
    }

    /**
     * The use case runs inside the UI dispatcher context, so onFetchedData and its writes to
     * currentPlaylist also happen there.
     */
    private suspend fun fetchDataForLiveVideo() = withContext(dispatchers.ui) {
        val fetchResponse = getVideoData.execute(GaCategory.FAST, GaContentDiscovery.FAST)
        when (fetchResponse) {
            is Either.Right -> onFetchedData(fetchResponse.value)
            is Either.Left -> {
                val error = fetchResponse.error
                println("$HUB_LOG_TAG W: fetchVideoForTab Failure")
                error?.printStackTrace()
                events.postValue(OnLiveScreenEvent.ShowConnectionErrorScreen)
            }
        }
    }

    private fun onFetchedData(data: HomeScreenVideoData) {
        data.playlist?.let { newPlaylist ->
            newPlaylist.items.firstOrNull()?.let { newFirstItem ->
                Timber.tag(LOG_TAG)
                Timber.d("newfirstItem title = ${newFirstItem.title}")
                Timber.tag(LOG_TAG)
                Timber.d("currentFirstItem title = ${currentPlaylist?.items?.firstOrNull()?.title}")
                // Only titles are compared. For example, if the stored first title is "News" and
                // the new one is "News", nothing is emitted even if other items differ; a new
                // first title of "Sports" emits the new playlist.
                if (newFirstItem.title != currentPlaylist?.items?.firstOrNull()?.title) {
                    launch(dispatchers.ui) { events.value = OnLiveScreenEvent.CurrentShowChanged(newPlaylist) }
                    // The baseline is replaced right away, so a later tick compares against this
                    // playlist even before the launched event is delivered.
                    currentPlaylist = newPlaylist
                }
            }
        }
    }

    /**
     * This is the timer tick, and each tick starts an independent fetch.
     */
    private fun updateScreen() {
        launch { fetchDataForLiveVideo() }
    }


}
