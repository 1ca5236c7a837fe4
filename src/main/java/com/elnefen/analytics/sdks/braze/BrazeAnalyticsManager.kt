/*
 * Declares the Braze side of analytics: one-off first-open funnel events, attributes set from the
 * station choice and from search, the Braze identifier, and video start and completion events tied
 * to a playlist item and a playlist name.
 */
package com.elnefen.analytics.sdks.braze

import com.elnefen.videodomain.playlist.PlaylistItem

interface BrazeAnalyticsManager {

    fun startTheOnboardingFlow()

    fun sendAppFirstOpenZipcodePage()
    fun sendAppFirstOpenAllowPushPopup()
    fun sendAppFirstOpenAllowLocationEvent()
    fun sendAppFirstOpenAllowPushPopupAllow()
    fun sendAppFirstOpenLocationPage()
    fun sendAppFirstOpenBelsarioPopupIfPossible()
    fun sendAppFirstOpenClickStartWatching()
    fun sendAppFirstOpenHomepageIfPossible()
    /**
     * playlistItem is nullable here, unlike in onVideoStartedEvent.
     */
    fun sendAppFirstOpenHomepageVideoStart(playlistItem: PlaylistItem?)

    fun setAttributesOnStationSelected(station: String)
    fun setSearchAttributes(query: String)

    val brazeId: String

    fun onVideoStartedEvent(playlistItem: PlaylistItem, playlistName: String?)
    fun sendVideoCompletedEvent(
        playlistItem: PlaylistItem,
        playlistName: String,
    )

}
