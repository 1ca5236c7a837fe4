/*
 * Holds one live alert entry. The video URL and eyebrow come from the playlist's first item, and
 * both are null when the playlist is empty.
 */
package com.elnefen.feature_common.domain.liveAlert

import com.elnefen.videodomain.playlist.Playlist

data class LiveAlertInfo(
    val preroll: Boolean,
    val title: String,
    val long_title: String,
    val description: String,
    val video: Playlist,
    val imageUrl: String?
) {
    val alertVideoUrl: String?
        get() = video.items.firstOrNull()?.url

    val titleEyebrow: String?
        get() = video.items.firstOrNull()?.titleEyebrow
}
