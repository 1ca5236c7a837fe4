/*
 * Maps a list of units into home-tab content belts. It calls the videoPlaylistsMapper of the
 * injected GetContentBelts, passing the fixed ads info, the optional playlist and the HOME screen
 * name, and is invoked like a function.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.ScreenName

class HomeTabBeltsMapper(
    private val getContentBelts: GetContentBelts,
    private val adsInfo: AdsInfo,
    private val playlist: ContentVideoPlaylist?
) : (List<FrequencyUnits>) -> List<ContentBeltModel> by {
    getContentBelts.videoPlaylistsMapper.map(it, adsInfo, ScreenName.HOME, playlist)
}
