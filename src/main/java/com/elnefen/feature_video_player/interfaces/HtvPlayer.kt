/*
 * Joins the playback info, playback control and playlist info contracts into one player type. It
 * adds hooks for back presses, ads, captions, orientation, reset and release around an ExoPlayer
 * that may be null.
 */
package com.elnefen.feature_video_player.interfaces

import androidx.media3.exoplayer.ExoPlayer

interface HtvPlayer : PlaybackInfoGetter, PlaybackControls, PlaylistInfoGetter {
    fun onExoBackButtonPressed()
    fun setIsAdsPlaying(isPlayingAd: Boolean)
    fun enableCaptions(doEnable: Boolean)
    fun changeDeviceOrientationMode()
    fun resetPlayer()
    fun releasePlayer()

    val playerInstance: ExoPlayer?
    val playerUI: PlayerUI
    val deviceOrientationMode: Int?
}
