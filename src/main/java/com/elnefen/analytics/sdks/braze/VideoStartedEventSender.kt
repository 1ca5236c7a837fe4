/*
 * Builds Braze custom events for when video playback starts and logs each one through the injected
 * Braze instance. Each public method fills a BrazeProperties bag with the selected market name,
 * the value from getDateForAnalytics and the Braze device id. It then calls logCustomEvent once,
 * unless a guard returns early because a required name is null or empty. Series events append the
 * series name to the started_watching_ prefix, so each series gets its own event name, while
 * newscast, weather and live-event starts use fixed names. The market is looked up again on every
 * send, so the class keeps no state between calls.
 */
package com.elnefen.analytics.sdks.braze

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.elnefen.analytics.getDateForAnalytics
import com.elnefen.analytics.sdks.braze.domain.BrazeCategory
import com.elnefen.analytics.sdks.braze.domain.BrazeEvent
import com.elnefen.analytics.sdks.braze.domain.BrazeProperty
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.frequency.EpgItem

class VideoStartedEventSender(
    private val brazeInstance: Braze,
    private val getSelectedMarket: GetSelectedMarket
) {

    /**
     * Returns null when no market is selected, and that null is passed straight to addProperty.
     */
    private fun getMarketName() = getSelectedMarket.execute()?.name

    /**
     * Sends a VOD newscast as the newscast event under the FAST category. Any other item becomes a
     * series event only when both its series and title are non-empty, so a null item logs nothing.
     */
    fun checkLiveVideoTypeToChooseEvent(scheduleItem: EpgItem?) {
        if (scheduleItem?.isVodNewscast() == true) {
            sendWatchedNewscastEvent(scheduleItem.title, BrazeCategory.FAST)
        } else {
            val series = scheduleItem?.series
            val title = scheduleItem?.title
            if (series.isNullOrEmpty() || title.isNullOrEmpty()) return
            // Event name is the prefix followed by the series passed through
            // toUnderscoredNoSpaces, giving a separate event name for each series.
            val eventName = "${BrazeEvent.STARTED_WATCHING_SERIES.preffix}${series.toUnderscoredNoSpaces()}"
            val properties = BrazeProperties().apply {
                addProperty(BrazeProperty.CATEGORY_NAME.value, BrazeCategory.FAST.value)
                addProperty(BrazeProperty.EPISODE_NAME.value, title.toUnderscoredNoSpaces())
                addProperty(BrazeProperty.DATE_TIME_START.value, getDateForAnalytics())
                addProperty(BrazeProperty.MARKET.value, getMarketName())
                // The Braze device id is reported as user_id; no separate account id is used.
                addProperty(BrazeProperty.USER_ID.value, brazeInstance.deviceId)
            }
            brazeInstance.logCustomEvent(eventName, properties)
        }
    }

    /**
     * Always logs the fixed live-event name, with no category property, and the title is sent
     * without a null or empty check.
     */
    fun sendAlertWatchedEvent(playlistItem: PlaylistItem) {
        val properties = BrazeProperties().apply {
            addProperty(BrazeProperty.MARKET.value, getMarketName())
            addProperty(BrazeProperty.EPISODE_NAME.value, playlistItem.title.toUnderscoredNoSpaces())
            addProperty(BrazeProperty.DATE_TIME_START.value, getDateForAnalytics())
            addProperty(BrazeProperty.USER_ID.value, brazeInstance.deviceId)
        }
        brazeInstance.logCustomEvent(BrazeEvent.STARTED_WATCHING_LIVE_EVENT.preffix, properties)
    }

    /**
     * A null or empty episode name logs nothing, and the category comes from the caller rather
     * than being fixed here.
     */
    fun sendWatchedNewscastEvent(episodeName: String?, category: BrazeCategory) {
        if (episodeName.isNullOrEmpty()) return
        val properties = BrazeProperties().apply {
            addProperty(BrazeProperty.CATEGORY_NAME.value, category.value)
            addProperty(BrazeProperty.EPISODE_NAME.value, episodeName.toUnderscoredNoSpaces())
            addProperty(BrazeProperty.DATE_TIME_START.value, getDateForAnalytics())
            addProperty(BrazeProperty.MARKET.value, getMarketName())
            addProperty(BrazeProperty.USER_ID.value, brazeInstance.deviceId)
        }
        brazeInstance.logCustomEvent(BrazeEvent.STARTED_WATCHING_NEWSCAST.preffix, properties)
    }

    /**
     * Carries only market, start time and device id, because a weather start has no episode or
     * category.
     */
    fun sendWatchedWeatherEvent() {
        val properties = BrazeProperties().apply {
            addProperty(BrazeProperty.MARKET.value, getMarketName())
            addProperty(BrazeProperty.DATE_TIME_START.value, getDateForAnalytics())
            addProperty(BrazeProperty.USER_ID.value, brazeInstance.deviceId)
        }
        brazeInstance.logCustomEvent(BrazeEvent.STARTED_WATCHING_WEATHER.preffix, properties)
    }

    fun sentWatchedPlaylistItemEvent(
        playlistItem: PlaylistItem,
        category: String,
        playlistName: String?
    ) {
        // A missing series becomes an empty string instead of stopping the send, unlike the live
        // path, which returns early.
        val series = playlistItem.analyticsInfo?.series.orEmpty()
        val eventName = "${BrazeEvent.STARTED_WATCHING_SERIES.preffix}${series.toUnderscoredNoSpaces()}"
        val properties = BrazeProperties().apply {
            addProperty(BrazeProperty.MARKET.value, getMarketName())
            // series_name gets the raw series, while the event name uses the form passed through
            // toUnderscoredNoSpaces.
            addProperty(BrazeProperty.SERIES_NAME.value, series)
            addProperty(
                BrazeProperty.EPISODE_NAME.value,
                playlistItem.title.toUnderscoredNoSpaces()
            )
            addProperty(BrazeProperty.DATE_TIME_START.value, getDateForAnalytics())
            addProperty(BrazeProperty.USER_ID.value, brazeInstance.deviceId)
            // playlist_title is added only when a name is given, so events without a playlist omit
            // the key.
            playlistName?.let { name ->
                addProperty(BrazeProperty.PLAYLIST_TITLE.value, name)
            }
            // The caller's category is lowercased, so "Playlist" is sent as "playlist".
            addProperty(BrazeProperty.CATEGORY_NAME.value, category.lowercase())
        }

        brazeInstance.logCustomEvent(eventName, properties)
    }
}
