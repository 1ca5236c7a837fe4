/*
 * Enum of content discovery labels, each paired with the exact string used in analytics events.
 */
package com.elnefen.videodomain.playlist.analytics

enum class GaContentDiscovery(val value: String) {
    PLAYLIST("Playlist"),
    FAST("FAST"),
    ALERTS("Alerts"),
    RICH_COLLECTIONS("RichCollections"),
    DEEPLINK("Deeplink"),
    PUSH("Push"),
    CAROUSEL("Carousel"),
    SEARCH("Search"),
    SERIES_PAGE("SeriesPage"),
    NEWS("News"),
    IAM("IAM"),
    UTILITY("Utility"),
    PROMO("Promo"),
    RECOMMENDATIONS("Recommendations"),
    EPG("EPG"),
    FIRETV_SEARCH("FireTVSearch"),
    SHOW_PAGE_END("ShowPageEnd"),
    ;

    companion object {
        /**
         * Built once per class load; values are distinct, so no constant is hidden by another.
         */
        private val map = values().associateBy(GaContentDiscovery::value)
        /**
         * Case-sensitive lookup returning null on no match, e.g. "FireTVSearch" gives
         * FIRETV_SEARCH, "firetvsearch" gives null.
         */
        fun get(value: String) = map[value]
    }

}
