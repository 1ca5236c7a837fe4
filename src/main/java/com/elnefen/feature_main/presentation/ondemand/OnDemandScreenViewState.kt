/*
 * Holds the on-demand screen's belts and loading flag; the defaults give an empty, idle state.
 */
package com.elnefen.feature_main.presentation.ondemand

import com.elnefen.feature_common.domain.playlists.ContentBeltModel

data class OnDemandScreenViewState(
    val videoPlaylists: List<ContentBeltModel> = listOf(),
    val isLoading: Boolean = false,
)
