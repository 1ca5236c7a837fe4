/*
 * A belt that wraps a single nowcast item under a title and a playlist id.
 */
package com.elnefen.feature_common.domain.playlists

data class ContentNowcast(
    override val headerTitle: String,
    override val playlistId: String,
    val nowcastItem: NowcastItem
) : ContentBeltModel()
