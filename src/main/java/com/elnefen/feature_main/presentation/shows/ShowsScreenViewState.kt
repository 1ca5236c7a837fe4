/*
 * Immutable shows screen state where every field has a default. A bare instance has no title,
 * episodes, seasons or selection and is not loading. Updates are made with copy.
 */
package com.elnefen.feature_main.presentation.shows

import com.elnefen.feature_common.domain.playlists.ShowsEpisode
import com.elnefen.feature_common.domain.playlists.ShowsSeriesDetail
import com.elnefen.feature_main.domain.shows.model.Season

data class ShowsScreenViewState(
    val seriesTitle: String = "",
    val episodeList: List<ShowsEpisode> = emptyList(),
    val showsSeriesDetail: ShowsSeriesDetail? = null,
    val seasons: List<Season> = emptyList(),
    val selectedSeason: Season? = null,
    val isLoading: Boolean = false,
    val belsarioConnected: Boolean = false,
    val premiere: String? = null,
    val type: String? = null
)
