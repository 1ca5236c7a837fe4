/*
 * One show's id, image URL and nullable title and keywords.
 */
package com.elnefen.feature_common.domain.playlists

data class ShowsItem(
    val id: String,
    val title: String?,
    val imageUrl: String,
    val keywords: String?
)
