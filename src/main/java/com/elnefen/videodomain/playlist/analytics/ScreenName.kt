/*
 * Gives each app screen a fixed analytics label and turns a label back into its screen. Every
 * screen except CAST is a single shared object; CAST is built per use from a screen name. The
 * companion's get compares a string with each object's gaValue in a fixed order and falls back to
 * NONE when nothing matches.
 */
package com.elnefen.videodomain.playlist.analytics

import java.io.Serializable

sealed class ScreenName(
    val gaValue: String,
    val convivaValue: String = gaValue
) : Serializable {

    object NONE: ScreenName("")
    object ALERTS : ScreenName(gaValue = "alerts")
    /**
     * Each instance wraps the given name, so "home" yields "home (cast)"; get never returns a
     * CAST, and such labels come back as NONE.
     */
    class CAST(name :String) : ScreenName(gaValue = "$name (cast)")
    object HOME: ScreenName(gaValue = "home")
    object NEWS: ScreenName(gaValue = "news")
    object WEATHER: ScreenName(gaValue = "weather")
    object SEARCH: ScreenName(gaValue = "search")
    object SETTINGS: ScreenName(gaValue = "settings")
    object ONDEMAND: ScreenName(gaValue = "ondemand")
    object LIVE: ScreenName(gaValue = "live")
    object EPG: ScreenName(gaValue = "epg")
    object SHOWS : ScreenName(gaValue = "seriespage")
    object SHOWS_TAB : ScreenName(gaValue = "shows")
    object ORIGINALS : ScreenName(gaValue = "seriespage")

    object CITY_CHANGE_CONFIRMATION : ScreenName(gaValue = "city_change_confirmation")
    object LOCATION_PERMISSION : ScreenName(gaValue = "location_permission")
    object LOCATION_CONFIRM : ScreenName(gaValue = "location_confirm")
    object ZIP_CODE : ScreenName(gaValue = "zip_code")
    object STATION_CHANGE: ScreenName(gaValue = "station_change")
    object PUSH_PERMISSION : ScreenName(gaValue = "push_permission")

    companion object {
        /**
         * Branches are checked top-down, so "seriespage" resolves to SHOWS and never to ORIGINALS.
         * Matching is exact and case-sensitive, so "Home" returns NONE.
         */
        fun get(gaValue: String): ScreenName {
            return when (gaValue) {
                ALERTS.gaValue -> ALERTS
                HOME.gaValue -> HOME
                NEWS.gaValue -> NEWS
                WEATHER.gaValue -> WEATHER
                SEARCH.gaValue -> SEARCH
                SETTINGS.gaValue -> SETTINGS
                ONDEMAND.gaValue -> ONDEMAND
                LIVE.gaValue -> LIVE
                EPG.gaValue -> EPG
                SHOWS.gaValue -> SHOWS
                SHOWS_TAB.gaValue -> SHOWS_TAB
                ORIGINALS.gaValue -> ORIGINALS
                CITY_CHANGE_CONFIRMATION.gaValue -> CITY_CHANGE_CONFIRMATION
                LOCATION_PERMISSION.gaValue -> LOCATION_PERMISSION
                LOCATION_CONFIRM.gaValue -> LOCATION_CONFIRM
                ZIP_CODE.gaValue -> ZIP_CODE
                STATION_CHANGE.gaValue -> STATION_CHANGE
                PUSH_PERMISSION.gaValue -> PUSH_PERMISSION
                else -> NONE
            }
        }
    }
}
