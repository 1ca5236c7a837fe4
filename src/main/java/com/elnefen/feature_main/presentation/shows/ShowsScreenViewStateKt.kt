/*
 * Flattens the state into one display list: the series detail, then a header with the selected
 * season title and season count, then the episodes, all passed through makeSafe.
 */
@file:JvmName("ShowsScreenViewStateKt")

package com.elnefen.feature_main.presentation.shows

import com.elnefen.android.hub.makeSafe
import com.elnefen.feature_common.domain.playlists.ShowsHeader
import com.elnefen.feature_common.domain.playlists.ShowsPlaylistModel

fun ShowsScreenViewState.buildPlaylist(): List<ShowsPlaylistModel> =
    (
        listOf<ShowsPlaylistModel?>(
            showsSeriesDetail,
            ShowsHeader(
                selectedSeason?.title,
                seasons.size
            )
        ) + episodeList
    ).makeSafe()
