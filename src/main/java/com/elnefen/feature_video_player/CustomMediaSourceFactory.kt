/*
 * Builds each media source by inferring the content type from the item's URI. HLS URIs get an HLS
 * source with chunkless preparation turned off, URIs that Util classifies as other get a
 * progressive source, and any other type throws. Both source kinds use the data source factory
 * given at construction. The DRM and load-error setters are forwarded to an inner default factory,
 * and that factory is what they return.
 */
package com.elnefen.feature_video_player

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

class CustomMediaSourceFactory(mediaDataSourceFactory: DataSource.Factory) : MediaSource.Factory {

    private val mediaSourceFactory = DefaultMediaSourceFactory(mediaDataSourceFactory)
    private val dataSourceFactory: DataSource.Factory = mediaDataSourceFactory

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        // An item without localConfiguration has no URI to inspect, so it fails here with a plain
        // Exception.
        val type = mediaItem.localConfiguration?.let {
            Util.inferContentType(it.uri)
        } ?: throw Exception("Null localConfiguration")
        return when (type) {
            C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(false)
                .createMediaSource(mediaItem)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    override fun getSupportedTypes(): IntArray {
        return intArrayOf(C.TYPE_HLS, C.TYPE_OTHER)
    }

    /**
     * These settings reach only the inner default factory; sources built in createMediaSource
     * never receive them.
     */
    @UnstableApi
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        return mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
    }

    @UnstableApi
    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        return mediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
    }
}
