/*
 * Shows-list header holding a nullable name and a season count.
 */
package com.elnefen.feature_common.domain.playlists

data class ShowsHeader(
    val name: String?,
    val seasonCount: Int
) : ShowsPlaylistModel
