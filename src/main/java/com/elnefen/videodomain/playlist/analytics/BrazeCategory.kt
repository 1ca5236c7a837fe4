/*
 * Closed set of Braze category labels, each a singleton object holding its wire string, and
 * Serializable.
 */
package com.elnefen.videodomain.playlist.analytics

import java.io.Serializable

sealed class BrazeCategory(val value: String) : Serializable {
	object FAST : BrazeCategory("fast")
	object EPG : BrazeCategory("epg")
	object NOWCAST_NAVBAR : BrazeCategory("nowcast_navbar")
	object NOWCAST_LOGO : BrazeCategory("nowcast_logo")
	object PLAYLIST : BrazeCategory("playlist")
	object VOD_DIRECT : BrazeCategory("vod_direct")
	object SEARCH : BrazeCategory("Search")
	object RECOMMENDATIONS : BrazeCategory("Recommendations")
	object SERIES_PAGE : BrazeCategory("SeriesPage")
	object RICH_COLLECTIONS : BrazeCategory("RichCollections")

	companion object {
		/**
		 * Rebuilds the list on every call and compares strings exactly, case included, so "Search"
		 * returns SEARCH but "search" or any unlisted string returns null.
		 */
		fun get(value: String): BrazeCategory? = listOf(
			FAST,
			EPG,
			NOWCAST_NAVBAR,
			NOWCAST_LOGO,
			PLAYLIST,
			VOD_DIRECT,
			SEARCH,
			RECOMMENDATIONS,
			SERIES_PAGE,
			RICH_COLLECTIONS,
		).firstOrNull { it.value == value }
	}

}
