/*
 * Groups UtilityItem entries under a header title and playlist id as a content belt; the list
 * itself may be null.
 */
package com.elnefen.feature_common.domain.playlists

data class UtilityList(
    override val headerTitle: String,
    override val playlistId: String,
    val list: List<UtilityItem>?,
): ContentBeltModel()
