/*
 * Maps response data into shows-tab playlists through the playlistsMapper of GetContentBelts, not
 * the videoPlaylistsMapper, passing the nullable ads info, the playlist and the SHOWS_TAB screen
 * name.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.ScreenName

internal class ShowsTabBeltsMapper(
    private val getContentBelts: GetContentBelts,
    private val adsInfo: AdsInfo?,
    private val playlist: ContentVideoPlaylist,
) : (List<DataResponse<Any>?>) -> List<VideoPlaylist?> by { units ->
    getContentBelts.playlistsMapper.map(units, adsInfo, ScreenName.SHOWS_TAB, playlist)
}
