/*
 * Builds a VOD playlist from a show's episode list, starting at the chosen video. Entries from
 * videoIndex onward that are ShowsEpisode are copied field by field into PlaylistItems, and other
 * model types are dropped. The playlist is named after seriesTitle, which may be null.
 */
package com.elnefen.feature_main.domain.shows

import com.elnefen.feature_common.domain.playlists.ShowsEpisode
import com.elnefen.feature_common.domain.playlists.ShowsPlaylistModel
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem

class MapEpisodesIntoVODPlaylist {
    fun execute(
        videoIndex: Int,
        episodePlaylist: List<ShowsPlaylistModel>,
        seriesTitle: String?
    ): Playlist {
        // Slicing happens before filtering, so videoIndex counts every model, not just episodes.
        // Example: with five entries, index 2 and one non-episode among the last three, the
        // playlist has two items. subList throws if the index is negative or greater than size,
        // and an index equal to size gives an empty playlist.
        return episodePlaylist.subList(videoIndex, episodePlaylist.size).filterIsInstance<ShowsEpisode>().map { episode ->
            PlaylistItem(
                title = episode.video.title,
                url = episode.video.mediaUrl,
                id = episode.video.videoId,
                duration = episode.video.duration.toInt(),
                adsInfo = episode.video.adsInfo,
                analyticsInfo = episode.video.analyticsInfo,
                imageUrl = episode.video.imageUrl,
                adCuePoints = episode.video.adCuePoints,
                description = episode.video.description,
                analyticsTitle = episode.video.analyticsTitle
            )
        }.let { Playlist(name = seriesTitle, items = it) }
    }
}
