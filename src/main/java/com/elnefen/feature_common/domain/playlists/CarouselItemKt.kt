/*
 * Flattens a CarouselItem into its pages in a fixed order: image alerts first, then alerts, news
 * and promos when they are present.
 */
package com.elnefen.feature_common.domain.playlists

fun CarouselItem.getContent(): List<CarouselContent> {
    return mutableListOf<CarouselContent>().apply {
        addAll(imageAlerts)
        alertsPage?.let { add(it) }
        // The news page is left out when it has neither a weather widget nor a nowcast widget.
        newsPage?.takeIf { !it.isEmpty() }?.let { add(it) }
        promosPage?.let { add(it) }
    }
}

fun NewsAndForecast.isEmpty(): Boolean =
    weatherWidget == null && nowCastWidget == null
