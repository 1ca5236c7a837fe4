/*
 * Handles the fullscreen toggle: in fullscreen it first tries a Belsario cast at the current
 * position, and it changes orientation only when that cast returns false.
 */
package com.elnefen.feature_video_player.ui

import android.view.View
import kotlinx.coroutines.launch

private class FullscreenClickListener(
    private val fullscreen: Boolean,
    private val playerUI: PlayerUIImpl
) : View.OnClickListener {
    override fun onClick(v: View) {

        if (fullscreen) {
            val currentPosition = playerUI.videoPlayer.currentPosition

            playerUI.launch {
                if (!playerUI.tryBelsarioCast(playerUI.getBelsarioAdapterObject(), currentPosition)) {
                    playerUI.videoPlayer.changeDeviceOrientationMode()
                }
            }
        } else playerUI.videoPlayer.changeDeviceOrientationMode()
    }

}
