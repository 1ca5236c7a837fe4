/*
 * Extends PlayerUI with the Media3 PlayerView that displays playback.
 */
package com.elnefen.feature_video_player.interfaces

import androidx.media3.ui.PlayerView

interface ExoPlayerUI: PlayerUI {


    val exoPlayerView: PlayerView
}
