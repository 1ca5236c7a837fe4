/*
 * Adapts a list of frequency units into shows tab belts, as a function object. It forwards to the
 * playlist mapper held by GetContentBelts. The ads info and the optional playlist it passes along
 * are fixed at construction.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.ScreenName

class ShowsTabBeltMapper(
    private val getContentBelts: GetContentBelts,
    private val adsInfo: AdsInfo,
    private val playlist: ContentVideoPlaylist?
) : (List<FrequencyUnits>) -> List<ContentBeltModel> {
    override fun invoke(units: List<FrequencyUnits>): List<ContentBeltModel> {
        return getContentBelts.videoPlaylistsMapper.map(
            units,
            adsInfo,
            ScreenName.SHOWS_TAB,
            playlist
        )
    }
}
