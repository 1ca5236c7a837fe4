/*
 * Behaves like AdsLoaderProvider: it ignores the configuration and returns the fragment's
 * adsLoader to ExoPlayer, which may be null.
 */
package com.elnefen.feature_video_player.ui

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ads.AdsLoader

/**
 * Provides the AdsLoader instance to ExoPlayer.
 */
class FallbackAdsLoaderProvider(private val fragment: HTVBaseVideoPlayerFragment) : AdsLoader.Provider {
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? {
        return fragment.adsLoader
    }
}
