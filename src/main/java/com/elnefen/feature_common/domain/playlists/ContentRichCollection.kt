/*
 * A video belt whose background and item list can both be null.
 */
package com.elnefen.feature_common.domain.playlists

data class ContentRichCollection(
    override val headerTitle: String,
    override val playlistId: String,
    val background: String?,
    val list: List<PlaylistVideoItem>?
) : ContentBeltModel()
