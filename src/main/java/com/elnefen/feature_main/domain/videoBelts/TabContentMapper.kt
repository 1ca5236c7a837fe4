/*
 * Maps a tab content response into a carousel, as a function object whose ads info and market are
 * fixed at construction.
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_main.data.belts.CarouselContentMapper
import com.elnefen.magnumapi.network.model.ott.TabContentResponse
import com.elnefen.videodomain.playlist.AdsInfo

class TabContentMapper(
    private val adsInfo: AdsInfo,
    private val market: Market
) : (TabContentResponse?) -> CarouselItem {
    // An empty response gives an empty carousel.
    override fun invoke(response: TabContentResponse?): CarouselItem = response?.let {
        // The station letters are the market name in lowercase; for example, a market named WXYZ
        // gives wxyz.
        CarouselContentMapper.map(
            tabContentResponse = it, adsInfo = adsInfo, stationLetters = market.name.lowercase()
        )
    } ?: CarouselItem()
}
