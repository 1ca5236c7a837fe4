/*
 * Holds one search response, split into matching series and episode items.
 */
package com.elnefen.feature_search.data

import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem

data class SearchResult(
    val series: List<SearchResultShow>,
    val episodes: List<PlaylistVideoItem>
)
