/*
 * Immutable news screen state, replaced through copy as the belt fetch does. The defaults describe
 * an empty, idle, unconnected screen.
 */
package com.elnefen.feature_main.presentation.news

import com.elnefen.feature_common.domain.playlists.ContentBeltModel

data class NewsScreenViewState (
    val videoTitle: String? = null,
    val videoIsLive: Boolean? = false,
    val videoPlaylists: List<ContentBeltModel> = listOf(),
    val isLoading: Boolean = false,
    val belsarioConnected: Boolean = false
)
