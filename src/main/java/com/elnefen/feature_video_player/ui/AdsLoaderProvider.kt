/*
 * Hands ExoPlayer the fragment's current adsLoader whatever the ads configuration, and returns
 * null when the fragment holds none.
 */
package com.elnefen.feature_video_player.ui

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ads.AdsLoader

/**
 * Provides the AdsLoader instance to the ExoPlayer.
 */
class AdsLoaderProvider(private val fragment: HTVBaseVideoPlayerFragment) : AdsLoader.Provider {
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? {
        return fragment.adsLoader
    }
}
