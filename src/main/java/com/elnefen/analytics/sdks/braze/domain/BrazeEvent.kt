/*
 * Braze custom event names, where some entries are prefixes and others are complete names.
 */
package com.elnefen.analytics.sdks.braze.domain

sealed class BrazeEvent(val preffix: String) {
    object WATCHED_EPG : BrazeEvent("watched_epg_")
    object WATCHED_PLAYLIST : BrazeEvent("watched_playlist_")
    /**
     * Used as a prefix: the senders append a series name to it to build each series event name.
     */
    object STARTED_WATCHING_SERIES : BrazeEvent("started_watching_")
    /**
     * The newscast, weather and live-event entries are logged exactly as written, with nothing
     * appended.
     */
    object STARTED_WATCHING_NEWSCAST : BrazeEvent("started_watching_newscast")
    object STARTED_WATCHING_WEATHER : BrazeEvent("started_watching_weather")
    object STARTED_WATCHING_LIVE_EVENT : BrazeEvent("started_watching_live_event")

    // App first open
    object APP_FIRST_OPEN_ALLOW_LOCATION : BrazeEvent("app_first_open_allow_location")
    object APP_FIRST_OPEN_LOCATION_PAGE : BrazeEvent("app_first_open_location_page")
    object APP_FIRST_OPEN_ZIPCODE_PAGE : BrazeEvent("app_first_open_zipcode_page")
    object APP_FIRST_OPEN_CLICK_START_WATCHING : BrazeEvent("app_first_open_click_start_watching")
    object APP_FIRST_OPEN_HOMEPAGE : BrazeEvent("app_first_open_homepage")

    /**
     * The push permission popup, its allow choice, another popup and the first homepage video
     * start.
     */
    object APP_FIRST_OPEN_ALLOW_PUSH_POPUP : BrazeEvent("app_first_open_allow_push_popup")
    object APP_FIRST_OPEN_ALLOW_PUSH_POPUP_ALLOW : BrazeEvent("app_first_open_allow_push_popup_allow")
    object APP_FIRST_OPEN_BELSARIO_POPUP : BrazeEvent("app_first_open_belsario_popup")
    object APP_FIRST_OPEN_HOMEPAGE_VIDEO_START : BrazeEvent("app_first_open_homepage_video_start")
}
