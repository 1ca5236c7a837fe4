/*
 * Reports playback sessions of an HtvPlayer to Conviva by building a metadata map from the current
 * playlist item, the selected market and device info, and forwarding player callbacks to a lazily
 * created ConvivaVideoAnalytics instance. A session starts when the player creates a media source:
 * the failure flag is reset and a coroutine sends the playback request with that metadata. The
 * fields convivaAnalytics, assetName, playbackFailed, networkLost and resumePosition are shared by
 * the callbacks. A resume position must be stored before the session is sent for the seek metrics
 * to go out. Errors, player release, video destruction and network recovery after a loss all tear
 * the instance down, and the next send builds a new one.
 */
package com.elnefen.feature_video_player.analytics

import androidx.media3.common.PlaybackException
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.elnefen.analytics.convertScheduleStartTimeToMarketTz
import com.elnefen.analytics.getViewerDaypartForGA
import com.elnefen.analytics.sdks.conviva.ConvivaAnalyticsManager
import com.elnefen.analytics.sdks.conviva.ConvivaCustomTags
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.usecases.GetDeviceInfo
import com.elnefen.feature_common.utils.formatTime
import com.elnefen.feature_common.utils.userTimezoneOffset
import com.elnefen.feature_video_player.interfaces.HtvPlayer
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.GaCategory
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ConvivaAnalyticsVideoTracker(private val htvPlayer: HtvPlayer) :
    VideoProgressTracker(htvPlayer, htvPlayer, 1000L), KoinComponent,
    NetworkConnectivityWatcher.Listener {

    private var convivaAnalytics: ConvivaVideoAnalytics? = null
    private var assetName = ""
    private var contentInfo: HashMap<String, Any?>? = null
    private var resumePosition = 0
    private var networkLost = false
    private val connectivityWatcher: NetworkConnectivityWatcher by inject()
    private var playbackFailed = false
    private val convivaManager: ConvivaAnalyticsManager by inject()
    private val getSelectedMarket: GetSelectedMarket by inject()
    private val marketRepository: MarketRepository by inject()
    private val getDeviceInfo: GetDeviceInfo by inject()
    init {
        convivaAnalytics?.setPlayer(htvPlayer.playerInstance)
    }
    /**
     * Clearing the field makes the next sendConvivaVideoEvent build a fresh instance through the
     * manager; the manager-level instance is released only after a reported playback failure, not
     * on normal release.
     */
    private fun releaseConvivaTracking() {
        convivaAnalytics?.release()
        convivaAnalytics = null
        if (playbackFailed) convivaManager.releaseConvivaAnalyticsInstance()
    }

    /**
     * Errors with these codes return early in onPlayerError, so they neither mark the session
     * failed nor end it.
     */
    private val ignoredErrorCodes = listOf(
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW
    )

    /**
     * Any of these gives an early return with nothing sent: a previous failure, no player, no
     * playlist item, or an empty asset name. An existing instance is reused and bound to the
     * current player before the request is reported.
     */
    private suspend fun sendConvivaVideoEvent(playlistItem: PlaylistItem? = null) {
        if (playbackFailed) return
        networkLost = false
        val player = htvPlayer.playerInstance ?: return
        val item = playlistItem ?: playlistInfoGetter.currentPlaylistItem ?: return
        // Nowcast items are named by their subtitle, others by their analytics title; a nowcast
        // item with a null subtitle yields "" and the event is skipped.
        assetName = (if (item.isNowcast) item.subtitle ?: "" else item.analyticsTitle ?: "")
        if (assetName.isEmpty()) return
        val metadata = buildConvivaMetadata(playlistItem = item)
        contentInfo = metadata
        if (convivaAnalytics == null) {
            convivaAnalytics = convivaManager.buildConvivaVideoAnalyticsInstance()
        }
        convivaAnalytics?.setPlayer(player)
        convivaAnalytics?.reportPlaybackRequested(metadata)
        Timber.tag(LOG_TAG).d("contentInfo: $contentInfo")
        // A stored resume position is reported as a seek from 0 to that point, then cleared so
        // later sessions do not repeat it. For example, resumeTime 30000 sends seek_started 0 and
        // seek_ended 30000.
        if (resumePosition > 0) {
            convivaAnalytics?.reportPlaybackMetric("Conviva.playback_seek_started", 0)
            convivaAnalytics?.reportPlaybackMetric(
                "Conviva.playback_seek_ended",
                resumePosition,
            )
            resumePosition = 0
        }
    }

    /**
     * Conviva.* keys come from populateContentInfo first, then the c3 and ci keys. The custom tags
     * are computed once and reused for brand, zip, dayparts, time zone and DMA code.
     */
    private suspend fun buildConvivaMetadata(playlistItem: PlaylistItem): HashMap<String, Any?> {
        val tags = getDefaultConvivaTags(playlistItem)
        return hashMapOf<String, Any?>().apply {
            populateContentInfo(this, playlistItem)
            val appVersionName = getDeviceInfo.execute().appVersionName
            val title =
                if (playlistItem.isNowcast) playlistItem.subtitle ?: "" else playlistItem.analyticsTitle
            put("c3.app.version", appVersionName)
            put("c3.cm.showTitle", title)
            // Maps the category to the Conviva content type: NOWCAST gives "Long Form VOD";
            // LIVENOWCAST, FAST and ALERTS give "Live-Linear"; any other or null category gives
            // "Short Form VOD".
            put(
                "c3.cm.contentType", when (playlistItem.analyticsInfo?.gaCategory) {
                    GaCategory.NOWCAST -> "Long Form VOD"
                    GaCategory.LIVENOWCAST, GaCategory.FAST, GaCategory.ALERTS -> "Live-Linear"
                    else -> "Short Form VOD"
                }
            )
            put("c3.cm.categoryType", playlistItem.analyticsInfo?.gaCategory?.value)
            put("c3.cm.brand", tags.stationName)
            put("c3.cm.seasonNumber", playlistItem.analyticsInfo?.seasonNumber)
            put("c3.cm.episodeNumber", playlistItem.analyticsInfo?.episodeNumber)
            put("ci.zipCode", tags.zipCode)
            put("ci.programDaypart", tags.programDayPart)
            put("ci.viewerDaypart", tags.viewerDayPart)
            put("ci.marketTimezone", tags.marketTimezone)
            put("ci.userTimezone", userTimezoneOffset)
            put("ci.dmaCode", tags.dmaCode)
            // The playlist title is added only for VOD items that are not trailers; a missing
            // playlist name becomes "".
            playlistItem.analyticsInfo?.gaCategory?.let {
                if (it == GaCategory.VOD && !playlistItem.isTrailer) {
                    put("ci.playlistTitle",playlistInfoGetter.currentPlaylist?.name ?: "" )
                }

            }
            put(
                "ci.frequencyProgramId",
                playlistItem.frequencyInfo?.frequencySchedule?.programId ?: ""
            )
            put("ci.playmode", playlistItem.analyticsInfo?.playMode?.value)
            put("ci.screenName", playlistItem.analyticsInfo?.screenName?.gaValue)
            put("ci.creativeType", playlistItem.analyticsInfo?.creativeType?.value?.lowercase())
            put("ci.contentDiscovery", playlistItem.analyticsInfo?.contentDiscovery?.value)
            // This holds the schedule start time. It is converted to the market time zone and
            // formatted only when present and non-empty; otherwise ci.epgStartTime is left out.
            val programId = playlistItem.frequencyInfo?.frequencySchedule?.startTime
            put("c3.cm.id", playlistItem.frequencyInfo?.frequencySchedule?.videoId ?: "")

            if (programId != null && programId.isNotEmpty()) {
                put(
                    "ci.epgStartTime",
                    formatTime(convertScheduleStartTimeToMarketTz(programId, tags.marketTimezone))
                )
            }
            // Series and genre come from the frequency schedule whenever one exists, even if its
            // fields are null, and only otherwise from analyticsInfo; null values are removed
            // below.
            if (playlistItem.frequencyInfo?.frequencySchedule != null) {
                put("c3.cm.seriesName", playlistItem.frequencyInfo?.frequencySchedule?.series)
                put("c3.cm.genre", playlistItem.frequencyInfo?.frequencySchedule?.genre)
            } else {
                put("c3.cm.seriesName", playlistItem.analyticsInfo?.series)
                put("c3.cm.genre", playlistItem.analyticsInfo?.genre)
            }
            // Drop tags that have no value
            values.removeAll { it == null }
        }
    }

    /**
     * FAST items take their title from the frequency schedule, others follow the same nowcast and
     * subtitle rule as the asset name. Both dayparts come from getViewerDaypartForGA: one with no
     * arguments, one with the market time zone and true.
     */
    private fun getDefaultConvivaTags(item: PlaylistItem): ConvivaCustomTags {
        var title = if (item.isNowcast) item.subtitle ?: "" else item.analyticsTitle
        val zipCode = marketRepository.selectedZipCode ?: ""
        val metroCode = marketRepository.selectedMetroCode
        val market = getSelectedMarket.execute()
        if (item.analyticsInfo?.gaCategory == GaCategory.FAST) {
            title = item.frequencyInfo?.frequencySchedule?.title.toString()
        }
        return ConvivaCustomTags(
            market?.timezone ?: "",
            zipCode,
            metroCode.toString(),
            getViewerDaypartForGA(),
            getViewerDaypartForGA(market?.timezone ?: "", true),
            market?.name ?: "",
            title ?: ""
        )
    }

    /**
     * Sends only the screenMode key as a content update, and only while a session is active,
     * meaning an instance exists and the asset name is set.
     */
    private fun updateScreenMode() {
        val fullScreen = HashMap<String, Any>(1).apply {
            put(
                "screenMode",
                if (playbackInfoGetter.isFullScreen) "Fullscreen" else "Preview"
            )
        }
        if (convivaAnalytics != null && assetName.isNotEmpty()) {
            convivaAnalytics?.setContentInfo(fullScreen)
        }
    }

    private suspend fun populateContentInfo(
        hashMap: HashMap<String, Any?>,
        playlistItem: PlaylistItem
    ) {
        // Used as the Conviva viewer id.
        val const = convivaManager.getConvivaAnalyticsID()
        val screenMode = playbackInfoGetter.isFullScreen
        hashMap["Conviva.streamUrl"] = playlistItem.url
        hashMap["Conviva.assetName"] = assetName
        hashMap["Conviva.isLive"] = playlistItem.isLive
        hashMap["Conviva.defaultResource"] = playlistItem.analyticsInfo?.resourceType?.value
        // Live items report DEFAULT_CONTENT_DURATION (-1) instead of their duration; a VOD item
        // reports playlistItem.duration as is.
        hashMap["Conviva.duration"] =
            if (playlistItem.isLive) DEFAULT_CONTENT_DURATION else playlistItem.duration
        hashMap["Conviva.playerName"] = "Very Local Android"
        hashMap["Conviva.viewerId"] = const
        hashMap["screenMode"] = if (screenMode) "Fullscreen" else "Preview"
    }

    /**
     * Connectivity callbacks arrive only between start and stop.
     */
    override fun start() {
        connectivityWatcher.subscribe(this)
    }

    override fun stop() {
        connectivityWatcher.unsubscribe(this)
    }

    override fun onAdEnded() {
        convivaAnalytics?.reportAdBreakEnded()
    }

    override fun onAdStarted() {
        convivaAnalytics?.reportAdBreakStarted(
            ConvivaSdkConstants.AdPlayer.CONTENT,
            ConvivaSdkConstants.AdType.CLIENT_SIDE,
        )
    }

    /**
     * Restarts tracking only when a session is already active. The old instance is released and
     * the manager reinitialized before the new item is sent, so the new session gets a fresh
     * instance.
     */
    override fun onLiveVideoPlaylistUpdated(playlistItem: PlaylistItem) {
        Timber.tag(LOG_TAG).d("onLiveVideoPlaylistUpdated ${playlistItem.title}")
        launch {
            if (convivaAnalytics != null) {
                releaseConvivaTracking()
                convivaManager.initializeConvivaAnalyticsInstance()
                sendConvivaVideoEvent(playlistItem)
            }
        }
    }

    /**
     * The session is dropped only if a loss was seen first. networkLost is cleared only when a new
     * session is sent, so repeated availability callbacks before then release again.
     */
    override fun onNetworkAvailable() {
        if (networkLost) releaseConvivaTracking()
    }

    override fun onNetworkLost() {
        networkLost = true
    }

    /**
     * The flag is reset before launching because sendConvivaVideoEvent returns at once while
     * playbackFailed is true.
     */
    override fun onPlayerCreateMediaSource() {
        convivaManager.initializeConvivaAnalyticsInstance()
        playbackFailed = false
        launch { sendConvivaVideoEvent() }
    }

    /**
     * A reported failure ends the session, and the playbackFailed flag makes the release also free
     * the manager instance. Further sends are then blocked until the next media source is created.
     */
    override fun onPlayerError(ex: Exception) {
        if ((ex is PlaybackException) && (ex.errorCode in ignoredErrorCodes))
            return
        playbackFailed = true
        convivaAnalytics?.reportPlaybackFailed(ex.message)
        convivaAnalytics?.reportPlaybackEnded()
        releaseConvivaTracking()
    }

    override fun onPlayerExpanded() {
        updateScreenMode()
    }

    override fun onPlayerNonExpanded() {
        updateScreenMode()
    }

    override fun onPlayerRelease() {
        releaseConvivaTracking()
    }

    /**
     * Conviva tracking is released before the parent tracker handles destruction.
     */
    override fun onVideoDestroyed() {
        releaseConvivaTracking()
        super.onVideoDestroyed()
    }

    override fun onVideoEnded() {
        convivaAnalytics?.reportPlaybackEnded()
    }

    /**
     * Ignored when no player exists; otherwise the value is kept until the next
     * sendConvivaVideoEvent consumes it.
     */
    override fun playerHasResumePosition(resumeTime: Int) {
        if (htvPlayer.playerInstance == null) return
        resumePosition = resumeTime
    }

    companion object {
        /**
         * Duration sent for live content in place of a real length.
         */
        private const val DEFAULT_CONTENT_DURATION = -1
    }
}
