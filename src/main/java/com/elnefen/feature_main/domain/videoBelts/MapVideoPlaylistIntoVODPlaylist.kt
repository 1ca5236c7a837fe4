/*
 * Only the chosen video and the videos after it are kept, and the playlist is named after the
 * belt's header title.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.PlayMode

/**
 * Maps a playlist from one video card into a playlist that can be rendered on the video player.
 */
class MapVideoPlaylistIntoVODPlaylist {

    fun execute(videoIndex: Int, contentVideoPlaylist: ContentVideoPlaylist): Playlist {

        // Example: with five videos and videoIndex 2, items 2, 3 and 4 remain. An index equal to
        // the size gives an empty playlist, and a larger or negative index throws. Only the first
        // kept item is marked UserPlay, by changing its analytics info in place.
        val playlist = contentVideoPlaylist.list.subList(
            fromIndex = videoIndex,
            toIndex = contentVideoPlaylist.list.size
        ).map {
            PlaylistItem(
                title = it.title,
                titleEyebrow = it.title,
                url = it.mediaUrl,
                id = it.videoId,
                duration = it.duration.toInt(),
                analyticsInfo = it.analyticsInfo,
                adsInfo = it.adsInfo,
                imageUrl = it.imageUrl,
                description = it.description,
                adCuePoints = it.adCuePoints,
            )
        }.also { playlist -> playlist.firstOrNull()?.analyticsInfo?.playMode = PlayMode.UserPlay }

        return Playlist(
            name = contentVideoPlaylist.headerTitle,
            items = playlist
        )
    }
}
