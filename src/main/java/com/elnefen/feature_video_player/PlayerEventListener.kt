/*
 * Adapts player analytics callbacks to lambdas passed at construction, each defaulting to a no-op,
 * so callers hook in only the events they need. Only the playback state, the error, the
 * discontinuity reason, or a bare signal for track changes is passed on. The event time and the
 * position and track objects are dropped.
 */
package com.elnefen.feature_video_player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Player.DiscontinuityReason
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener

class PlayerEventListener(
    val onPlayerErrorAction: (PlaybackException) -> Unit = {},
    val onPositionDiscontinuityAction: (Int) -> Unit = {},
    val onPlayerStateChangedAction: (Int) -> Unit = {},
    val onTracksChangedAction: () -> Unit = {}
) : AnalyticsListener {

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        super.onPlaybackStateChanged(eventTime, state)
        onPlayerStateChangedAction.invoke(state)
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        return onPlayerErrorAction.invoke(error)
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        @DiscontinuityReason reason: Int
    ) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
        onPositionDiscontinuityAction.invoke(reason)
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        // The new tracks are not passed on, so the callback has to read them from the player or
        // track selector itself.
        onTracksChangedAction()
    }
}
