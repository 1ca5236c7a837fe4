/*
 * Handles a tap on the player's back control. It hands the current playback position to Belsario,
 * through a direct SmartPlay call when a session is connected or through the remote button
 * otherwise, and it can also exit the player.
 */
package com.elnefen.feature_video_player.ui

import android.view.View
import kotlinx.coroutines.launch
import tv.belsario.api.BelsarioContext

private class BackButtonClickListener(
    private val playerUI: PlayerUIImpl,
    private val exitOnBack: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Set Belsario media position
        val currentPosition = playerUI.videoPlayer.currentPosition
        playerUI.launch {
            val belsarioAdapterObject = playerUI.getBelsarioAdapterObject()
            val context = playerUI.exoPlayerView.context
            // If a belsario session is connected, start SmartPlay directly instead of clicking btn_belsarioRemoteButton
            val isBelsarioConnected = BelsarioContext.getInstance().sessionManager?.isConnected ?: false
            if (isBelsarioConnected && context != null) {
                BelsarioContext.getInstance().smartPlay(context, belsarioAdapterObject, currentPosition)
            } else {
                playerUI.playerControlsBinding.btnBelsarioRemoteButton.click(belsarioAdapterObject, currentPosition)
            }
        }
        // back press button
        if (exitOnBack) {
            // This runs right after the coroutine is launched and does not wait for the Belsario
            // handoff to finish.
            playerUI.videoPlayer.onExoBackButtonPressed()
        }
    }
}
