/*
 * Watches playback and fires a callback once, when the content comes within ten seconds of its
 * end, passing the time left. While the player is ready it polls every second on the main looper,
 * and idle or ended states stop the polling.
 */
package com.elnefen.feature_video_player.ui

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import timber.log.Timber

class UpNextListener(
    private val player: ExoPlayer,
    private val onHitMarkReached: (Long) -> Unit
) : Player.Listener {
    /**
     * Set after the first firing and never cleared, so each instance fires at most once.
     */
    private var hitMarkReached = false

    private val handler = Handler(Looper.getMainLooper())
    private val progressListener = object : Runnable {
        override fun run() {
            checkProgress()
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_IDLE, Player.STATE_ENDED -> handler.removeCallbacks(progressListener)
            Player.STATE_READY -> handler.post(progressListener)
        }
    }

    private fun checkProgress() {
        if (hitMarkReached) return
        // Skipped during ads. Example: duration 60000 ms and position 50500 gives 50500 >= 50000,
        // so it fires with remainingTime 9500.
        if (!player.isPlayingAd && player.currentPosition >= player.duration - 10_000) {
            Timber.d("Hitmark reached")
            hitMarkReached = true
            val remainingTime = player.duration - player.currentPosition
            onHitMarkReached(remainingTime)
        }
    }

    /**
     * Stops the polling loop and leaves hitMarkReached unchanged.
     */
    fun removeCallbacks() {
        handler.removeCallbacks(progressListener)
    }
}
