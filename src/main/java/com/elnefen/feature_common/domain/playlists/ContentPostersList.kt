/*
 * A belt that carries a list of ShowsItem entries under a title and a playlist id.
 */
package com.elnefen.feature_common.domain.playlists

data class ContentPostersList(
    override val headerTitle: String,
    override val playlistId: String,
    val list: List<ShowsItem>
) : ContentBeltModel()
