/*
 * Content belt entry grouping promo shows under one header and playlist id.
 */
package com.elnefen.feature_common.domain.playlists

data class PromoItem(
    override val headerTitle: String,
    override val playlistId: String,
    val shows: List<PromoShow>,
) : ContentBeltModel()
