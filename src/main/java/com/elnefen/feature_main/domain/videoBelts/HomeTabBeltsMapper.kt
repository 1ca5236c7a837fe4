package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.ScreenName

/**
 * Same mapping as the shows tab, differing only in the ScreenName.HOME tag passed to the mapper.
 */
internal class HomeTabBeltsMapper(
    private val getContentBelts: GetContentBelts,
    private val adsInfo: AdsInfo?,
    private val playlist: ContentVideoPlaylist
) : (List<DataResponse<Any>?>) -> List<VideoPlaylist?> by {
    getContentBelts.playlistsMapper.map(it, adsInfo, ScreenName.HOME, playlist)
}
