/*
 * Shared base for carousel pages, with a view type and a page.
 */
package com.elnefen.feature_common.domain.playlists

abstract class CarouselContent(
    open val viewType: Int,
    open val page: Int
) {
    /**
     * Adds one to page, so page 0 reports as 1.
     */
    val analyticsPage: Int
        get() = page + 1
}
