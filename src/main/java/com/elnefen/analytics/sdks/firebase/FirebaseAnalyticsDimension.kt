/*
 * A sealed hierarchy of key/value pairs for analytics parameters. Each subclass fixes the
 * parameter key and either a constant value or one supplied by the caller. The manager flattens
 * lists of these into bundle entries, using key and value. Equality ignores the subclass, so
 * different subclasses that share a key, such as VideoID and ScheduleVideoID, compare equal when
 * their values match.
 */
package com.elnefen.analytics.sdks.firebase

import com.elnefen.videodomain.playlist.analytics.PlayMode

/**
 * The value is always a String. Non-string inputs, such as the Int in TilePosition or the Boolean
 * in VideoPlayerState, are converted in the subclass constructor.
 */
sealed class FirebaseAnalyticsDimension(
    val key: String,
    val value: String
) {
    /**
     * Equality compares only key and value, not the concrete type. For example, VideoID("a")
     * equals ScheduleVideoID("a") because both use the key video_uuid.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other is FirebaseAnalyticsDimension && other.key == this.key && other.value == this.value

    /**
     * AppName and Device carry constant values, so every instance is equal to every other instance
     * of the same class.
     */
    class AppName : FirebaseAnalyticsDimension("app_name", "Very Local")
    class Device : FirebaseAnalyticsDimension("device", "Android")
    class ClientID(value: String) : FirebaseAnalyticsDimension("client_id", value)
    class DeviceModelInfo(value: String) : FirebaseAnalyticsDimension("device_model", value)
    class DeviceOSVersion(value: String) : FirebaseAnalyticsDimension("device_os", value)
    class ChannelName(value: String) : FirebaseAnalyticsDimension("channel_name", value)
    class ContentDiscovery(value: String) :
        FirebaseAnalyticsDimension("content_discovery", value)

    class DMAName(value: String) : FirebaseAnalyticsDimension("dma_name", value)
    class DMACode(value: String) : FirebaseAnalyticsDimension("dma_code", value)
    class Zip(value: String) : FirebaseAnalyticsDimension("zip_code", value)
    /**
     * The position is stored as its decimal string, so page 3 becomes "3".
     */
    class TilePosition(value: Int) : FirebaseAnalyticsDimension("tile_position", value.toString())
    class PlaylistTitle(value: String) : FirebaseAnalyticsDimension("playlist_title", value)
    class VideoID(value: String) : FirebaseAnalyticsDimension("video_uuid", value)
    /**
     * This shares the key video_uuid with VideoID. When both land in one bundle, the entry put
     * later replaces the earlier one.
     */
    class ScheduleVideoID(value: String) : FirebaseAnalyticsDimension("video_uuid", value)
    class ScheduleStartTime(value: String) : FirebaseAnalyticsDimension("epg_start_time", value)
    class VideoTitle(value: String) : FirebaseAnalyticsDimension("episode_title", value)
    class SeriesName(value: String) : FirebaseAnalyticsDimension("series_title", value)
    class GenreName(value: String) : FirebaseAnalyticsDimension("genre", value)
    class EpisodeNumber(value: String) : FirebaseAnalyticsDimension("episode_number", value)
    class SeasonNumber(value: String) : FirebaseAnalyticsDimension("season_number", value)
    class ScreenName(value: String) : FirebaseAnalyticsDimension("screen_name", value)
    class Timestamp(value: String) : FirebaseAnalyticsDimension("timestamp", value)
    class ClickLocation(value: String) : FirebaseAnalyticsDimension("click_location", value)

    class VideoPlayMode(value: String) : FirebaseAnalyticsDimension("playback_type", value) {
        /**
         * The value is compared with PlayMode.AutoPlay.value ignoring case, so "autoplay" and
         * "AUTOPLAY" both count as autoplay.
         */
        val isAutoPlay: Boolean
            get() = value.equals(PlayMode.AutoPlay.value, ignoreCase = true)
    }

    class ChannelTimezone(value: String) : FirebaseAnalyticsDimension("channel_timezone", value)
    class ViewerTimezone(value: String) : FirebaseAnalyticsDimension("viewer_timezone", value)
    class EventLabel(value: String) : FirebaseAnalyticsDimension("event_label", value)
    class VideoType(value: String) : FirebaseAnalyticsDimension("video_type", value)
    class VideoCategory(value: String) : FirebaseAnalyticsDimension("video_category", value)

    /**
     * The flag becomes "Fullscreen" when true and "Preview" otherwise.
     */
    class VideoPlayerState(isFullScreen: Boolean) : FirebaseAnalyticsDimension(
        "player_mode",
        if (isFullScreen) "Fullscreen" else "Preview"
    )
}
