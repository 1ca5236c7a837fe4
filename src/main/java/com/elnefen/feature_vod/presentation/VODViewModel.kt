/*
 * Holds the VOD screen's playlist state and, for live Nowcast playlists, keeps checking whether
 * the Nowcast is still live. initialize stores the playlist in viewState. If the first item's GA
 * category is LIVENOWCAST, it also starts a CountdownHelper whose tick runs the live check. A
 * false result posts CloseScreen to vodEvents. stopNowcastStatusCheckTimer stops the countdown.
 */
package com.elnefen.feature_vod.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.androidutils.livedata.SingleLiveEvent
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.getValue
import com.elnefen.feature_common.framework.BaseViewModel
import com.elnefen.feature_common.utils.CountdownHelper
import com.elnefen.feature_vod.domain.CheckIfNowcastIsLive
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.analytics.GaCategory
import kotlinx.coroutines.launch

class VODViewModel constructor(
    override val dispatchers: CoroutineDispatcherProvider,
    private val checkIfNowcastIsLive: CheckIfNowcastIsLive
): BaseViewModel() {

    /**
     * One-off screen commands. CloseScreen is posted only when the live check returns false.
     */
    val vodEvents = SingleLiveEvent<VODEvents>()

    private val _viewState: MutableLiveData<VODViewState> = MutableLiveData(VODViewState())
    val viewState: LiveData<VODViewState> = _viewState

    /**
     * delayMs is 120_000 ms. Each tick launches a new live check.
     */
    private val nowcastCountdown = CountdownHelper(
        delayMs = 120_000, // 2 min
        onTickAction = { checkIfNowcastVideoIsStillLive() },
    )

    private fun checkIfNowcastVideoIsStillLive() {
        launch(dispatchers.ui) {
            // Left means the check failed: the error is logged and the screen stays open. Right
            // with false closes the screen; true leaves it open.
            when(val isLive = checkIfNowcastIsLive.execute()) {
                is Either.Left -> println("$LOG_TAG W: Failed to check if Nowcast is live").also {
                    isLive.getError()?.printStackTrace()
                }
                is Either.Right -> isLive.getValue().let { isStillLive ->
                    if(!isStillLive) {
                        vodEvents.value = VODEvents.CloseScreen
                    }
                }
            }
        }
    }

    fun initialize(newPlaylist: Playlist) {
        _viewState.value = _viewState.value?.copy(
            playlist = newPlaylist
        )

        // Only the first item decides. An empty playlist or missing analyticsInfo gives null, so
        // no timer starts.
        val playlistGaCategory = newPlaylist.items.firstOrNull()?.analyticsInfo?.gaCategory
        if(playlistGaCategory == GaCategory.LIVENOWCAST) {
            startNowcastStatusCheckTimer()
        }
    }

    private fun startNowcastStatusCheckTimer() {
        nowcastCountdown.start()
    }

    fun stopNowcastStatusCheckTimer() {
        nowcastCountdown.stop()
    }
}
