/*
 * Builds news-tab video playlists from response data by handing it to the videoPlaylistsMapper of
 * GetNewsTabContent. It passes along the nullable ads info, the playlist and the NEWS screen name.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.ScreenName

internal class NewsBeltsBuilder(
    private val getNewsTabContent: GetNewsTabContent,
    private val adsInfo: AdsInfo?,
    private val playlist: ContentVideoPlaylist
) : (List<DataResponse<Any>?>) -> List<VideoPlaylist?> by {
    getNewsTabContent.videoPlaylistsMapper.map(it, adsInfo, ScreenName.NEWS, playlist)
}
