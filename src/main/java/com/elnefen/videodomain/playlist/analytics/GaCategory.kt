/*
 * Enum of Google Analytics category labels, each paired with the exact string sent or read back.
 */
package com.elnefen.videodomain.playlist.analytics

enum class GaCategory(val value: String) {
	PLAYLIST("Playlist"),
	SERIES_PAGE("SeriesPage"),
	SEARCH("Search"),
	EPG("EPG"),
	RECOMMENDATIONS("Recommendations"),
	FAST("FAST"),
	NOWCAST("Nowcast"),
	WEATHER("Weather"),
	SETTINGS("Settings"),
	ALERTS("Alerts"),
	LIVENOWCAST("LiveNowcast"),
	CITY_CHANGE("city_change_confirmation"),
	ON_DEMAND("OnDemand"),
	ON_LIVE("Live"),
	SHOWS_TAB("shows"),
	RICH_COLLECTIONS("RichCollections"),
	IAM("IAM"),
	DEEPLINK("Deeplink"),
	PUSH("Push"),
	CAROUSEL("Carousel"),
	VOD("VOD"),
	;

	companion object {
		/**
		 * Built once when the class loads; all values here are distinct, so each string maps to
		 * one constant.
		 */
		private val map = values().associateBy(GaCategory::value)
		/**
		 * Exact, case-sensitive lookup: "EPG" gives EPG, "epg" or an unknown string gives null.
		 */
		fun get(value: String) = map[value]
	}

}
