/*
 * Receives the up-next view's watch and dismiss choices.
 */
package com.elnefen.feature_video_player.ui

interface UpNextCallback {
    fun onWatchClicked()
    fun onDismissClicked()
}
