/*
 * A content belt that holds carousel pages. Every field has a default, so an empty CarouselItem
 * can be built with no arguments.
 */
package com.elnefen.feature_common.domain.playlists

data class CarouselItem(
    val imageAlerts: List<ImageAlert> = emptyList(),
    val alertsPage: NewsAlerts? = null,
    val newsPage: NewsAndForecast? = null,
    val promosPage: Promos? = null,
    override val headerTitle: String = "",
    override val playlistId: String = "",
) : ContentBeltModel()
