/*
 * Holds a titled belt of show items with its playlist id.
 */
package com.elnefen.feature_common.domain.playlists

data class ContentShowsList(
    override val headerTitle: String,
    override val playlistId: String,
    val list: List<ShowsItem>
) : ContentBeltModel()
