/*
 * Logs a Braze custom event when a main-screen video finishes, measuring watch time from a start
 * timestamp held in this instance. saveTimeStarted must be called when playback begins.
 * sendMainScreenVideoCompleted then builds the event name from the playlist name and attaches
 * episode, start time, duration, series and playlist category as properties.
 */
package com.elnefen.analytics.sdks.braze

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.elnefen.analytics.getDateForAnalytics
import com.elnefen.analytics.getFormattedHoursBetweenDateAndNow
import com.elnefen.analytics.sdks.braze.domain.BrazeCategory
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent
import com.elnefen.analytics.sdks.braze.domain.BrazeProperty
import com.elnefen.videodomain.playlist.PlaylistItem

class VideoCompletedEventSender(brazeInstance: Braze) {

    private val braze = brazeInstance

    /**
     * Empty until saveTimeStarted runs; a completion sent before then carries an empty start time.
     */
    private var timeStarted = ""

    fun saveTimeStarted() {
        timeStarted = getDateForAnalytics()
    }

    fun sendMainScreenVideoCompleted(
        playlistItem: PlaylistItem,
        playlistName: String
    ) {

        val episodeName = playlistItem.title.toUnderscoredNoSpaces()
        val playlistNameUnderscoresNoSpaces = playlistName.toUnderscoredNoSpaces()
        // The event name is the WATCHED_PLAYLIST prefix plus the normalized playlist name; for a
        // playlist called "Top Picks", the prefix is followed by "top_picks".
        val event = "${BrazeEvent.WATCHED_PLAYLIST.preffix}$playlistNameUnderscoresNoSpaces"
        val properties = BrazeProperties()
        // Missing analytics info or a null series becomes an empty string, so the property is
        // always set.
        val seriesName = playlistItem.analyticsInfo?.series ?: ""
        val watchDuration = getFormattedHoursBetweenDateAndNow(timeStarted)

        properties.addProperty(BrazeProperty.EPISODE_NAME.value,episodeName)
        properties.addProperty(BrazeProperty.DATE_TIME_START.value,timeStarted)
        properties.addProperty(BrazeProperty.WATCH_DURATION.value,watchDuration)
        properties.addProperty(BrazeProperty.SERIES_NAME.value,seriesName)
        properties.addProperty(BrazeProperty.CATEGORY_NAME.value,BrazeCategory.PLAYLIST.value)

        braze.logCustomEvent(event, properties)

    }

}
