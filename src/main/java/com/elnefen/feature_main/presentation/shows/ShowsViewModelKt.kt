/*
 * Wraps each playlist video item in a ShowsEpisode, keeping order and size.
 */
@file:JvmName("ShowsViewModelKt")

package com.elnefen.feature_main.presentation.shows

import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.ShowsEpisode

internal fun List<PlaylistVideoItem>.toEpisodeViewList(): List<ShowsEpisode> =
    map { ShowsEpisode(it) }
