/*
 * Turns session-state and video-status callbacks into a CastBarState stream for observers of
 * state. start looks up the session manager, registers as session listener and replays its current
 * state. A connected state attaches the video listener and replays the current video status, which
 * can move the bar to PLAYING or back to CONNECTED. currentState mirrors the last emitted value so
 * that repeated callbacks emit nothing, and stop unregisters both listeners.
 */
package tv.belsario.ui.castbar2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.SessionStateListener
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus
import tv.belsario.api.session.BelsarioSessionManager
import tv.belsario.utils.Logger

class CastBarFragmentViewModel : ViewModel(), SessionStateListener, VideoClient.VideoStatusListener {

    private val logTag = "VZBSDK_CastBarFragmentViewModel"

    private val mutableState = MutableLiveData<CastBarState>()
    val state: LiveData<CastBarState> = mutableState
    /**
     * Mirror of the last value pushed to mutableState, used to drop repeats. It starts as
     * NO_DEVICE_AVAILABLE, so a first replay of session state 1 returns early and state holds no
     * value until a different state arrives.
     */
    var currentState = CastBarState.NO_DEVICE_AVAILABLE
    var videoStatus: VideoStatus? = null
    var barVisible: Boolean = false

    var sessionManager: BelsarioSessionManager? = null

    fun start() {
        Logger.d(logTag, "onStart")
        sessionManager = BelsarioContext.getInstance().sessionManager
        sessionManager?.addSessionStateListener(this)
        // A missing session manager is treated as state 1. Every setValue in this class must run
        // on the main thread, as LiveData requires.
        onSessionStateChanged(sessionManager?.sessionState ?: 1)
    }

    fun stop() {
        Logger.d(logTag, "onStop")
        // Removing the session listener first means no later state 4 callback can attach the video
        // listener again after it has been detached.
        sessionManager?.removeSessionStateListener(this)
        detachVideoListener()
    }

    private fun attachVideoListener() {
        Logger.d(logTag, "VideoStatusListener Added")
        sessionManager?.currentSession?.videoClient?.addVideoStatusListener(this)
        val status = sessionManager?.currentSession?.videoClient?.videoStatus
        // Replays the status the video client already holds, so playback that began before the
        // listener was added is reflected at once; a null status leaves the bar state unchanged.
        onVideoStatusUpdated(status)
    }

    private fun detachVideoListener() {
        Logger.d(logTag, "VideoStatusListener Removed")
        sessionManager?.currentSession?.videoClient?.removeVideoStatusListener(this)
    }

    // Session states: 1 no device available, 2 not connected, 3 connecting, 4 connected
    override fun onSessionStateChanged(newState: Int) {
        Logger.d(logTag, "onSessionStateChanged newState = $newState")
        when (newState) {
            1 -> {
                if (currentState == CastBarState.NO_DEVICE_AVAILABLE) {
                    return
                }
                detachVideoListener()
                mutableState.value = CastBarState.NO_DEVICE_AVAILABLE
                currentState = CastBarState.NO_DEVICE_AVAILABLE
            }
            2 -> {
                if (currentState == CastBarState.NOT_CONNECTED) {
                    return
                }
                detachVideoListener()
                mutableState.value = CastBarState.NOT_CONNECTED
                currentState = CastBarState.NOT_CONNECTED
            }
            4 -> {
                if (currentState != CastBarState.CONNECTED) {
                    mutableState.value = CastBarState.CONNECTED
                    currentState = CastBarState.CONNECTED
                }
                // Runs on every state 4 callback, even when already connected, so the current
                // video status is replayed each time and may move the state on to PLAYING straight
                // away.
                attachVideoListener()
            }
            3 -> {
                if (currentState == CastBarState.CONNECTING) {
                    return
                }
                // Unlike states 1 and 2, connecting keeps any attached video listener in place.
                mutableState.value = CastBarState.CONNECTING
                currentState = CastBarState.CONNECTING
            }
        }
    }

    override fun onVideoStatusUpdated(videoStatus: VideoStatus?) {
        Logger.d(logTag, "onVideoStatusUpdated playerState = ${videoStatus?.playerState}")
        // The status is stored even when its player state matches neither branch below, such as
        // null or a value outside 1 to 8, and the bar state is then left as it is.
        this.videoStatus = videoStatus

        // Player states 1 to 5 show the bar as playing, 6 to 8 fall back to connected
        when (videoStatus?.playerState) {
            2, 3, 4, 5, 1 -> {
                if (currentState != CastBarState.PLAYING) {
                    currentState = CastBarState.PLAYING
                    mutableState.value = CastBarState.PLAYING
                }
            }
            8, 7, 6 -> {
                if (currentState != CastBarState.CONNECTED) {
                    mutableState.value = CastBarState.CONNECTED
                    currentState = CastBarState.CONNECTED
                }
            }
        }
    }
}
