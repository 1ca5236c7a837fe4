/*
 * Turns cast session and video player callbacks from the Belsario SDK into paired cast-started and
 * cast-ended analytics events sent through the injected AnalyticsGlobalManager. One object serves
 * as both session state listener and video status listener. registerListeners attaches it to the
 * session manager and, once a session is connected, to that session's video client.
 * unregisterListeners detaches both in reverse order. The shared castIdle flag lets a start event
 * go out only while idle and an end event only after a start. Two registration flags make repeated
 * register and unregister calls skip work already done.
 */
package com.elnefen.analytics.sdks.belsario

import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.SessionStateListener
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus

object BelsarioListenerManager : KoinComponent, SessionStateListener, VideoClient.VideoStatusListener {

    /**
     * Resolved lazily through Koin on first access, so Koin must be started before any event is
     * sent.
     */
    private val analyticsManager: AnalyticsGlobalManager by inject()
    private var sessionManagerRegistered = false
    private var videoClientRegistered = false
    /**
     * True until a cast start is reported and again once that start has been matched by an end
     * event; only the event-sending branches change it.
     */
    private var castIdle = true

    override fun onSessionStateChanged(newState: Int) {
        Timber.tag("FA-SVC").d("belsario onSessionStateChanged: $newState")

        // Covers registerListeners having run before any session was connected: the first state
        // change after connecting attaches the video listener that was skipped then.
        if (!videoClientRegistered) {
            val sessionManager = BelsarioContext.getInstance().sessionManager?.takeIf { it.isConnected }
            if (sessionManager != null) {
                val videoClient = sessionManager.currentSession?.videoClient
                videoClient?.addVideoStatusListener(this)
                Timber.tag("FA-SVC").d("belsario BelsarioListenerManager: registerListeners videoClientRegistered")
                videoClientRegistered = true
            }
        }

        when(newState) {
            // disconnected
            2 -> {
                Timber.tag("FA-SVC").d("belsario disconnected")
                val videoClient = BelsarioContext.getInstance().sessionManager?.currentSession?.videoClient
                videoClient?.removeVideoStatusListener(this)
                // Sends an end only for a start that has not yet been ended, so a disconnect after
                // the player already stopped does not report twice.
                if (!castIdle) {
                    val videoType = BelsarioContext.getInstance().sessionManager?.currentSession?.belsarioScreen?.screenType?.typeName
                    Timber.tag("FA-SVC").d("belsario sendCastEndedEvent")
                    // Falls back to an empty string when there is no current session, screen or
                    // type name.
                    analyticsManager.sendCastEndedEvent(videoType ?: "")
                    castIdle = true
                }
            }
            // connected
            4 -> {
                Timber.tag("FA-SVC").d("belsario connected")
                val videoClient = BelsarioContext.getInstance().sessionManager?.currentSession?.videoClient
                videoClient?.addVideoStatusListener(this)
            }
        }
    }

    override fun onVideoStatusUpdated(videoStatus: VideoStatus?) {
        // A null status gives a null player state, which matches no branch and is ignored.
        when(videoStatus?.playerState) {
            // started
            1 -> {
                Timber.tag("FA-SVC").d("belsario PLAYER_STATE_STARTED")
                val sessionManager = BelsarioContext.getInstance().sessionManager?.takeIf { it.isConnected }
                if (sessionManager != null) {
                    val videoType = sessionManager.currentSession?.belsarioScreen?.screenType?.typeName
                    // Reports only the idle-to-playing transition, so repeated started updates
                    // during one playback produce one event.
                    if (castIdle) {
                        Timber.tag("FA-SVC").d("belsario sendCastStartedEvent")
                        analyticsManager.sendCastStartedEvent(videoType ?: "")
                        castIdle = false
                    }
                }
            }
            // stopped or ended
            7, 9, 8 -> {
                Timber.tag("FA-SVC").d("belsario PLAYER_STATE_STOPPED OR ENDED")
                val sessionManager = BelsarioContext.getInstance().sessionManager?.takeIf { it.isConnected }
                if (sessionManager != null) {
                    val videoType = sessionManager.currentSession?.belsarioScreen?.screenType?.typeName
                    if (!castIdle) {
                        Timber.tag("FA-SVC").d("belsario sendCastEndedEvent")
                        analyticsManager.sendCastEndedEvent(videoType ?: "")
                        castIdle = true
                    }
                }
            }
        }
    }

    fun registerListeners() {
        Timber.tag("FA-SVC").d("belsario BelsarioListenerManager: registerListeners")
        // Returns early once both listeners are attached, so repeated calls do nothing.
        if(sessionManagerRegistered && videoClientRegistered)
            return

        // Without a session manager nothing is attached and both flags stay false, so a later call
        // can retry.
        val sessionManager = BelsarioContext.getInstance().sessionManager ?: return

        if (!sessionManagerRegistered) {
            sessionManager.addSessionStateListener(this)
            Timber.tag("FA-SVC").d("belsario BelsarioListenerManager: registerListeners sessionManagerRegistered")
            sessionManagerRegistered = true
        }

        // The video listener needs a connected session; if none exists yet, onSessionStateChanged
        // attaches it on a later state change.
        if (!videoClientRegistered && sessionManager.isConnected) {
            val videoClient = sessionManager.currentSession?.videoClient
            videoClient?.addVideoStatusListener(this)
            Timber.tag("FA-SVC").d("belsario BelsarioListenerManager: registerListeners videoClientRegistered")
            videoClientRegistered = true
        }
    }

    fun unregisterListeners() {
        Timber.tag("FA-SVC").d("belsario BelsarioListenerManager: unregisterListeners")
        if(!videoClientRegistered && !sessionManagerRegistered)
            return

        val sessionManager = BelsarioContext.getInstance().sessionManager ?: return

        // Detaches the video listener before the session listener, the reverse of
        // registerListeners.
        if( videoClientRegistered ) {
            sessionManager.currentSession?.videoClient?.removeVideoStatusListener(this)
            Timber.tag("FA-SVC").d("belsario BelsarioListenerManager: unregisterListeners videoClientRegistered")
            videoClientRegistered = false
        }

        if (sessionManagerRegistered) {
            sessionManager.removeSessionStateListener(this)
            Timber.tag("FA-SVC").d("belsario BelsarioListenerManager: unregisterListeners sessionManagerRegistered")
            sessionManagerRegistered = false
        }
    }
}
