/*
 * Runs video playback for a playlist inside a fragment: it builds an ExoPlayer, turns each
 * playlist item into a media source (with or without ads), and moves on to the next item when one
 * ends. Lifecycle callbacks drive the player. onCreate builds the shared data-source factories and
 * the bandwidth meter. onResume creates the player through initializePlayer. onPause saves
 * progress and releases the player. initializePlayer hands the actual loading to
 * LoadMediaSourceLambda on the main thread; buildMediaSource, loadMediaSource and
 * restoreResumePositionForVideo are internal so such module-level helpers can reach them. Player
 * callbacks arrive through PlayerEventListener and UpNextListener, and playback events are
 * reported to videoProgressTracker; playlist, playlistIndex, playWhenReady and the resume position
 * are state shared by all these paths.
 */
package com.elnefen.feature_video_player.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.ui.PlayerView
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import com.elnefen.feature_common.domain.video.progress.usecase.GetVideoProgress
import com.elnefen.feature_common.domain.video.progress.usecase.SaveVideoProgress
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.framework.BaseFragment
import com.elnefen.feature_common.utils.asUri
import com.elnefen.feature_video_player.CaptionPreferenceManager
import com.elnefen.feature_video_player.CustomMediaSourceFactory
import com.elnefen.feature_video_player.PlayerEventListener
import com.elnefen.feature_video_player.TrackSelectionHelper
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import com.elnefen.feature_video_player.analytics.BrazeAnalyticsVideoTracker
import com.elnefen.feature_video_player.analytics.CompositeVideoTracker
import com.elnefen.feature_video_player.analytics.ConvivaAnalyticsVideoTracker
import com.elnefen.feature_video_player.analytics.FirebaseAnalyticsVideoTracker
import com.elnefen.feature_video_player.analytics.LoggingVideoTracker
import com.elnefen.feature_video_player.analytics.PlaybackInfo
import com.elnefen.feature_video_player.analytics.VideoProgressTracker
import com.elnefen.feature_video_player.interfaces.ExoPlayerUI
import com.elnefen.feature_video_player.interfaces.HtvPlayer
import com.elnefen.feature_video_player.interfaces.BelsarioPlayer
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.isContinueWatchingPlaylist
import com.elnefen.videodomain.playlist.analytics.GaCategory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import tv.belsario.api.BelsarioContext

/**
 * Abstract base: subclasses supply playerUI and displayConnectionError. It is also its own
 * MediaSource.Factory: createMediaSource picks HLS or progressive by URI, while the DRM and
 * error-policy setters return this without storing their argument.
 */
@UnstableApi
abstract class HTVBaseVideoPlayerFragment : BaseFragment(),
    HtvPlayer,
    MediaSource.Factory,
    MediaSourceEventListener,
    BelsarioPlayer {

    // ===========================================================================================================
    //    Properties
    // ===========================================================================================================

    abstract override val playerUI: ExoPlayerUI
    /**
     * Called only from onPlayerError, for the network connection failed and connection timeout
     * error codes; the player is not reloaded in that case.
     */
    abstract fun displayConnectionError()

    companion object {
        // Boolean extra read from the host activity's intent in buildMediaItemWithAds and passed
        // to the ads URL builder as skipAds; absent means false.
        const val SKIP_PRE_ROLL = "skip_preroll"
    }

    /**
     * Null until instantiatePlayer runs and again after releasePlayer; every getter below falls
     * back to a default when it is null.
     */
    var player: ExoPlayer? = null
    /**
     * Set each time buildMediaItemWithAds runs, so it always describes the last item built with
     * ads; cleared by resetPlayer and exposed through currentPublicaAdsUrl.
     */
    private var publicaAdsUrl: String? = null
    /**
     * Replaced both in instantiatePlayer and in buildMediaSource for items that are not FAST or
     * LIVENOWCAST; createMediaItem tests it for null, and releasePlayer releases it.
     */
    internal var adsLoader: ImaAdsLoader? = null

    /**
     * Set in onCreate and shared by every player instance, so the bitrate estimate carries over
     * when the player is re-created.
     */
    private lateinit var bandwidthMeter: DefaultBandwidthMeter
    private lateinit var mediaDataSourceFactory: DefaultDataSource.Factory
    /**
     * Starts as CustomMediaSourceFactory and is reassigned for every item in buildMediaSource.
     */
    private lateinit var mediaSourceFactory: MediaSource.Factory

    /**
     * Assigned only in instantiatePlayer, which is why onDestroy checks isInitialized: a fragment
     * that never had a playable playlist never created one.
     */
    private lateinit var upNextListener: UpNextListener
    /**
     * Wraps the track selector of one specific player; releasePlayer clears it, so caption queries
     * give nothing until the next player is built.
     */
    private var trackSelectionHelper: TrackSelectionHelper? = null

    var playlist: Playlist? = null
    /**
     * Stored position in ms from restoreResumePositionForVideo, or null when no progress record
     * exists.
     */
    var currentVideoProgress: Int? = null

    /**
     * Carries the play/pause intent across player instances: releasePlayer copies the old player's
     * value here, and instantiatePlayer and onResume apply it to the new one.
     */
    private var playWhenReady = false
    /**
     * Guard for initializePlayer: no player is built while this is false, and onResume sets it
     * before calling initializePlayer.
     */
    private var isResumed = false
    /**
     * Last value passed to setIsAdsPlaying; ad start and end events fire only when it changes, and
     * isShowingAd ORs it with the player's own flag.
     */
    private var isAdPlaying = false

    /**
     * Only items whose analytics category is in this list get their progress saved by
     * trySaveVideoPosition.
     */
    private val gaCategories = listOf(
        GaCategory.WEATHER,
        GaCategory.NOWCAST,
        GaCategory.VOD
    )

    /**
     * Koin injections, resolved lazily on first access.
     */
    private val braze by inject<BrazeAnalyticsManager>()
    internal val saveVideoProgress by inject<SaveVideoProgress>()
    private val getVideoProgress by inject<GetVideoProgress>()
    private val firebaseAnalytics by inject<FirebaseAnalyticsManager>()
    private val publicaAdsUrlBuilder by inject<PublicaAdsURLBuilder>()

    /**
     * One instance is added as analytics listener to each new player; it routes errors, state
     * changes and track changes to the private handlers below.
     */
    private val playerEventListener = PlayerEventListener(
        this::onPlayerError,
        onPlayerStateChangedAction = this::onPlayerStateChanged,
        onTracksChangedAction = this::onTracksChanged
    )
    /**
     * -1 means no item is selected, which makes currentPlayingItem null; set by
     * playItemAtPlaylistIndex, reset by onPlaylistEnded and resetPlayer.
     */
    private var playlistIndex = -1

    /**
     * Invoked when the playlist ends.
     */
    override var onPlaylistEndedCallback: () -> Unit = {}

    /**
     * -1 (also the value of C.INDEX_UNSET) means no resume position. loadMediaSource checks only
     * this index, so resumePositionMs is ignored while it is -1.
     */
    internal var resumeWindowIndex = -1
    /**
     * Paired with resumeWindowIndex; resetPlayer and onPlayerError always reset both together.
     */
    internal var resumePositionMs = -9223372036854775807L
    /**
     * Reused Period object filled in by getPeriod in currentPositionInPeriod, so reading the
     * position allocates nothing.
     */
    private val period = Timeline.Period()

    // ===========================================================================================================
    //    Lifecycle
    // ===========================================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()
        // This user agent is sent on every HTTP request made by the players built here.
        val userAgent = Util.getUserAgent(context, "Very Local")
        val httpDataSourceFactory = DefaultHttpDataSource.Factory().also {
            it.setUserAgent(userAgent)
            // Connect and read timeouts of 20000 ms, i.e. 20 seconds each.
            it.setConnectTimeoutMs(20000)
            it.setReadTimeoutMs(20000)
            // Allows redirects that switch between http and https, which the default HTTP source
            // refuses.
            it.setAllowCrossProtocolRedirects(true)
        }
        // DefaultDataSource routes http(s) URIs to the factory above and also handles local URIs
        // such as files and assets.
        mediaDataSourceFactory =
            DefaultDataSource.Factory(context, httpDataSourceFactory).also {
                this.mediaDataSourceFactory = it
            }
        // Default factory until buildMediaSource chooses one per item.
        mediaSourceFactory = CustomMediaSourceFactory(mediaDataSourceFactory)
        bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        // The first player starts playing as soon as it is ready.
        playWhenReady = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The whole view hierarchy comes from playerUI; playerView is read from it later.
        return playerUI.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Focus lets key events reach the player view and its controls.
        playerView.requestFocus()
        playerView.setControllerVisibilityListener(controllerVisibilityListener)

        playerUI.onViewReady(view)
        // An empty list is used when no playlist is set yet; loadContent passes the real items
        // later.
        playerUI.setPlaylist(currentPlaylist?.items ?: emptyList())
    }

    override fun onResume() {
        super.onResume()

        // Must be set before initializePlayer, which does nothing while the fragment is not
        // resumed.
        isResumed = true

        initializePlayer()
        // Re-applies the intent saved by releasePlayer during onPause, so a video paused before
        // leaving stays paused on return.
        player?.playWhenReady = playWhenReady

        // Paired with stop() in onPause, so tracking runs only while the fragment is resumed.
        videoProgressTracker?.start()
    }

    override fun onDestroy() {
        println("$LOG_TAG D: video onDestroy")
        // The listener is removed and its callbacks cancelled before the player is released.
        if (this::upNextListener.isInitialized) {
            player?.removeListener(upNextListener)
            upNextListener.removeCallbacks()
        }
        // Releases the player before the tracker is told the video is destroyed.
        releasePlayer()
        videoProgressTracker?.onVideoDestroyed()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Landscape reports expanded and portrait reports non-expanded; any other orientation is
        // ignored. isFullScreen uses the same landscape test.
        playerUI.updateOrientationBasedUI()

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                videoProgressTracker?.onPlayerExpanded()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                videoProgressTracker?.onPlayerNonExpanded()
            }
            else -> { }
        }
    }

    /**
     * Maps controller visibility to the two hooks below; any other value, such as INVISIBLE, is
     * ignored.
     */
    private val controllerVisibilityListener = PlayerView.ControllerVisibilityListener { visibility ->
        when (visibility) {

            View.GONE -> {
                onControlsHidden()
            }

            View.VISIBLE -> {
                onControlsShown()
            }
        }
    }

    /**
     * No-op hooks that subclasses may override.
     */
    open fun onControlsHidden() {}

    open fun onControlsShown() {}

    override fun onPause() {
        println("$LOG_TAG D: video onPause")
        // Must run before releasePlayer, because it reads the player's position and duration and
        // returns early once the player is null.
        trySaveVideoPosition()
        isResumed = false
        // Stores the resume point on the item itself for the next initializePlayer; for live items
        // currentPositionInPeriod gives 0.
        currentPlayingItem?.let { t ->
            t.startAtTimeMs = currentPositionInPeriod
        }
        // releasePlayer also copies playWhenReady, so the paused or playing state survives until
        // onResume.
        releasePlayer()
        videoProgressTracker?.stop()
        super.onPause()
    }

    override fun onExoBackButtonPressed() {
        // Delegates to the host activity's back handling.
        activity?.onBackPressed()
    }

    fun onLiveAlertEnded() {
        // Only reports the end to the tracker; the player is not touched.
        videoProgressTracker?.onVideoEnded()
    }

    /**
     * Synchronized on this fragment, but the actual load runs later in the launched coroutine,
     * outside the lock.
     */
    @Synchronized
    fun initializePlayer() {
        // Local copies allow smart casts of the mutable fields.
        val playlist = playlist
        val context = context

        // Unless the fragment is resumed, the playlist is non-empty and the fragment is attached,
        // this call does nothing; onResume calls it again later.
        if (isResumed && playlist != null && playlist.items.isNotEmpty() && context != null) {
            // An existing player is reused; playItemAtPlaylistIndex releases it first, so it gets
            // a fresh player for each item.
            if (player == null) {
                instantiatePlayer(context)
            }
            if (this.playlist != null) {
                val currentPlayingItem = currentPlayingItem
                // currentPlayingItem is null here when playlistIndex is still -1.
                braze.sendAppFirstOpenHomepageVideoStart(currentPlayingItem)
                // Progress lookup and media-source building are suspend calls, so loading happens
                // later on the main thread, after this method has returned. The lambda applies the
                // item's start time (or the restored progress) as the resume position.
                launch(Dispatchers.Main) {
                    LoadMediaSourceLambda(this@HTVBaseVideoPlayerFragment, currentPlayingItem)()
                }
            }
        }
    }

    private fun instantiatePlayer(context: Context) {
        println("$LOG_TAG D: instantiateNewPlayer")

        val trackSelector = DefaultTrackSelector(context)
        // The helper wraps the same selector the player is built with, so its caption changes act
        // on this player.
        this.trackSelectionHelper = TrackSelectionHelper(trackSelector)

        releasePlayer()

        // The bitrate estimate is capped at 1000 before conversion: an estimate of 2500000 becomes
        // 1000, and 600 stays 600.
        adsLoader = ImaAdsLoader.Builder(context)
            .setMaxMediaBitrate(
                bandwidthMeter.bitrateEstimate.coerceAtMost(1000)
                    .toInt()
            )
            .build()

        // This factory only serves MediaItems given straight to the player; loadMediaSource passes
        // a ready MediaSource, which bypasses it.
        val player = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                    .setAdsLoaderProvider(AdsLoaderProvider(this))
                    .setAdViewProvider(playerView)
            )
            .setTrackSelector(trackSelector)
            .setBandwidthMeter(bandwidthMeter)
            .build()

        // true makes the player handle audio focus, pausing or lowering volume when another app
        // takes it.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build(),
            true
        )

        bandwidthMeter.addEventListener(Handler(), BandwidthMeter.EventListener { _, _, _ -> })
        // Errors, state changes and track changes of this player reach the handlers through
        // playerEventListener.
        player.addAnalyticsListener(playerEventListener)

        // The view is bound before playback starts, so video and ad overlays have a surface.
        playerView.setPlayer(player)
        player.playWhenReady = playWhenReady

        // The listener calls showUpNext with the time left in the current item.
        upNextListener = UpNextListener(player, this::showUpNext)
        player.addListener(upNextListener)

        // The field is set last, so updateButtonsAndCaptionsVisibilities below sees the new
        // player.
        this.player = player
        updateButtonsAndCaptionsVisibilities()
    }

    internal suspend fun buildMediaSource(item: PlaylistItem): MediaSource? {
        // FAST and LIVENOWCAST items get a plain source with no ads. Every other item gets a new
        // ImaAdsLoader with ad event handling, which replaces the one from instantiatePlayer, and
        // a DefaultMediaSourceFactory using it for local ad insertion.
        mediaSourceFactory = if (item.analyticsInfo?.gaCategory == GaCategory.FAST
            || item.analyticsInfo?.gaCategory == GaCategory.LIVENOWCAST) {
            // Fast or LiveNowcast
            CustomMediaSourceFactory(mediaDataSourceFactory)
        } else {
            // Ads loading
            adsLoader = ImaAdsLoader.Builder(requireContext())
                .setFocusSkipButtonWhenAvailable(false)
                .setAdEventListener(AdEventHandler(this))
                .setMaxMediaBitrate(
                    bandwidthMeter.bitrateEstimate.coerceAtMost(1000)
                        .toInt())
                .build()
            // The ads loader has to know the player before that player prepares an ad-enabled
            // source.
            adsLoader?.setPlayer(player)

            DefaultMediaSourceFactory(requireContext())
                .setLocalAdInsertionComponents({ adsLoader }, playerView)
        }

        // Any exception, including one from createMediaItem or createMediaSource, is printed and
        // reported to the tracker, and null is returned to the caller.
        val mediaSource = try {
            mediaSourceFactory.createMediaSource(createMediaItem(item))
        } catch (e: Exception) {
            e.printStackTrace()
            videoProgressTracker?.onPlayerError(e)
            null
        }
        if (mediaSource != null) {
            videoProgressTracker?.onPlayerCreateMediaSource()
        }
        return mediaSource
    }

    /**
     * Seeks first, then sets the source with resetPosition = !haveStartPosition. With index 0 and
     * position 90000 it seeks to (0, 90000) and keeps that seek, so playback starts at 90 s; with
     * index -1 the default start is used.
     */
    internal fun loadMediaSource(mediaSource: MediaSource) {
        videoProgressTracker?.onVideoStarted()
        val haveStartPosition = resumeWindowIndex != -1
        if (haveStartPosition) {
            videoProgressTracker?.playerHasResumePosition(resumePositionMs.toInt())
            player?.seekTo(resumeWindowIndex, resumePositionMs)
        }

        // Any up-next prompt from the previous item is hidden before the new source loads.
        playerUI.hideUpNext()

        player?.setMediaSource(mediaSource, !haveStartPosition)
        // prepare starts loading the source; playback begins once ready if playWhenReady is true.
        player?.prepare()
    }

    private fun onPlayerError(e: PlaybackException?) {
        // A null error is ignored.
        if (e == null) return
        videoProgressTracker?.onPlayerError(e)
        when (e.errorCode) {
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                println(
                    "$LOG_TAG W: Falling behind the media window! Trying to reload the media."
                )
                e.printStackTrace()
                // Clears the resume position so the reload starts at the live default.
                // initializePlayer reuses the existing player and loads the current item again.
                resumeWindowIndex = C.INDEX_UNSET
                resumePositionMs = C.TIME_UNSET
                initializePlayer()
            }
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                displayConnectionError()
            }
            else -> {
                // For any other error only the button and caption state is refreshed; nothing is
                // reloaded.
                updateButtonsAndCaptionsVisibilities()
                println("$LOG_TAG W: Player error!")
                e.printStackTrace()
            }
        }
    }

    private fun onPlayerStateChanged(state: Int) {
        // The spinner follows buffering only outside ads; during an ad it is always hidden.
        if (player == null || !player!!.isPlayingAd) {
            playerUI.toggleLoadingSpinner(state == Player.STATE_BUFFERING)
        } else {
            playerUI.toggleLoadingSpinner(false)
        }

        updateButtonsAndCaptionsVisibilities()

        // at the end, update progress if we're done playing
        if (state == Player.STATE_ENDED) {
            println(
                "$LOG_TAG D: onStreamEnded. $playlistIndex of ${currentPlaylist?.items?.size}"
            )
            // Saves progress as complete, with position set to duration.
            trySaveVideoPosition(hasVideoCompleted = true)
            videoProgressTracker?.onVideoEnded()

            playerUI.togglePlaylistOverlay(false)

            // For example, with 3 items and playlistIndex 2, lastIndex is 2 and this is the last
            // item.
            val isLastPlaylistItem = currentPlaylist?.items?.lastIndex == playlistIndex
            val isLiveWeatherVideoPlaylist = currentPlaylist.isContinueWatchingPlaylist

            // Autoplay goes to the next item unless this was the last one or the playlist is a
            // continue-watching playlist; either of those ends the playlist.
            if (!isLastPlaylistItem && !isLiveWeatherVideoPlaylist) {
                // We are in autoplay mode
                val playlistIndex = this.playlistIndex + 1
                playItemAtPlaylistIndex(playlistIndex)
            } else {
                // We reached the end of the playlist, or it is a continue watching playlist
                onPlaylistEnded()
            }
        }
    }

    /**
     * Resets the index so currentPlayingItem becomes null, then runs the callback; subclasses may
     * override.
     */
    open fun onPlaylistEnded() {
        println("$LOG_TAG D: onPlaylistEnded")
        playlistIndex = -1
        onPlaylistEndedCallback()
    }

    private fun onTracksChanged() {
        // Re-applies the closed-caption track choice each time the tracks change, then refreshes
        // the buttons.
        player?.let { trackSelectionHelper?.setClosedCaptionsTrack(it) }
        updateButtonsAndCaptionsVisibilities()
    }

    internal suspend fun restoreResumePositionForVideo(video: PlaylistItem) {
        // Missing or blank ids are left untouched.
        val videoId = video.id ?: return
        if (videoId.isBlank()) return

        // A start time already on the item, such as the one stored in onPause, takes priority over
        // saved progress.
        if (video.startAtTimeMs != null) {
            println("$LOG_TAG D: Tried to restore video progress, but the playlist item already has a start time.")
            return
        }

        val videoProgress = getVideoProgress.execute(videoId).also {
            currentVideoProgress = it?.videoPosition
        }

        // start from the beginning when less than 60 seconds of the video remain
        video.startAtTimeMs = if (videoProgress == null) {
            0L
        } else {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(videoProgress.videoDuration.toLong()) -
                    TimeUnit.MILLISECONDS.toSeconds(videoProgress.videoPosition.toLong()).toInt()
            if (seconds < 60) 0L else videoProgress.videoPosition.toLong()
        }
    }

    private fun showUpNext(timeLeft: Long) {
        // Dismiss ends tracking and finishes the host activity. Watch saves the position and plays
        // the next item.
        val upNextCallback = object : UpNextCallback {
            override fun onDismissClicked() {
                videoProgressTracker?.onVideoEnded()
                this@HTVBaseVideoPlayerFragment.activity?.finish()
            }

            override fun onWatchClicked() {
                trySaveVideoPosition()
                videoProgressTracker?.onVideoEnded()
                playItemAtPlaylistIndex(playlistIndex + 1)
            }
        }
        // The prompt appears only when a next item exists: with 3 items and index 1 it shows item
        // 2. The guard means the modulo never wraps.
        if (playlist != null && playlistIndex < playlist!!.items.size - 1) {
            playerUI.showUpNext(playlist?.let { it.items[(playlistIndex + 1) % it.items.size] }, upNextCallback, timeLeft)
        }
    }

    /**
     * Snapshot of the current playlist, item, ads URL and analytics CID; this is suspend because
     * getting the CID is.
     */
    private suspend fun buildBelsarioAdapterObject(): BelsarioAdapterObject {
        val playlist = currentPlaylist
        val playlistItem = currentPlaylistItem
        val currentPublicaAdsUrl = currentPublicaAdsUrl
        val cid = getGoogleAnalyticsCID()

        return BelsarioAdapterObject(
            playlist,
            playlistItem,
            currentPublicaAdsUrl, cid
        )
    }

    /**
     * Creates the MediaItem; publica URLs are played directly once an ads loader exists.
     */
    private suspend fun createMediaItem(item: PlaylistItem): MediaItem {
        // The match is case-sensitive, and a null url falls through to buildMediaItemWithAds.
        return if (adsLoader != null && item.url?.contains("publica") == true) {
            MediaItem.fromUri(item.url.asUri())
        } else {
            buildMediaItemWithAds(item)
        }
    }

    /**
     * The method creates a MediaItem for items with ads.
     */
    suspend fun buildMediaItemWithAds(item: PlaylistItem): MediaItem {
        val publicaAdsUrlBuilder = this@HTVBaseVideoPlayerFragment.publicaAdsUrlBuilder
        val intent = activity?.intent
        // skipAds is false when there is no activity, no intent or no such extra.
        val skipAds = intent?.extras?.getBoolean(SKIP_PRE_ROLL) ?: false

        // The URL is stored in the field, so currentPublicaAdsUrl reflects the last item built
        // here.
        publicaAdsUrl = publicaAdsUrlBuilder.getPublicaAdAfterAppendParams(item, skipAds)
        "publicaAds - publicaURL = $publicaAdsUrl".let {
            println("$LOG_TAG D: $it")
        }

        // The ads URL becomes the ad tag of the MediaItem, while the item's own URL is the
        // content.
        val adsConfiguration = MediaItem.AdsConfiguration.Builder(publicaAdsUrl.asUri()).build()
        return MediaItem.Builder()
            .setUri(item.url.asUri())
            .setAdsConfiguration(adsConfiguration)
            .build()
    }

    // ===========================================================================================================
    //    Logic
    // ===========================================================================================================

    override fun changeDeviceOrientationMode() {
        // Acts as a toggle: any orientation other than portrait requests portrait, and portrait
        // requests landscape. Nothing happens when the fragment has no activity.
        if (deviceOrientationMode != Configuration.ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * The target must stay inside [0, duration) of a seekable item with known duration. From
     * 10000, offset -15000 gives -5000 and false; with duration 60000, offset 55000 gives 65000
     * and false. Without a player it is false.
     */
    override fun canSeekBy(offset: Long): Boolean {
        return player?.let t@{ player ->
            (player.contentPosition + offset).let { position ->
                player.isCurrentMediaItemSeekable && player.duration > 0 && position < player.duration && position >= 0
            }
        } ?: false
    }

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val mediaItemTag = mediaItem.mediaMetadata
        // Items without a local configuration cannot be built, and the call throws.
        val localConfiguration = mediaItem.localConfiguration ?: throw Exception("Null playbackProperties")
        val uri = localConfiguration.uri
        // The type is inferred from the URI alone, for example an .m3u8 path gives HLS. Types
        // other than HLS and OTHER throw, matching getSupportedTypes.
        val contentType = Util.inferContentType(uri)
        val mediaSource = when (contentType) {
            C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem)
            C.CONTENT_TYPE_OTHER -> ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem)
            else -> throw java.lang.IllegalStateException("Unsupported type: $contentType")
        }
        return mediaSource
    }

    override fun enableCaptions(doEnable: Boolean) {
        // The preference is stored globally even when there is no player; styling and track state
        // are applied only when a player exists.
        CaptionPreferenceManager.userWantsCaption = doEnable
        player?.let { exoPlayer ->
            playerView.subtitleView?.apply {
                this.setUserDefaultTextSize()
                this.setUserDefaultStyle()
            }

            trackSelectionHelper?.setClosedCaptionsState(exoPlayer, doEnable)
        }
    }

    override fun loadContent(newPlaylist: Playlist?) {
        // Progress of the outgoing item is saved, and a live item's tracking is ended, before the
        // playlist changes.
        trySaveVideoPosition()

        currentPlayingItem?.let {
            if (it.isLive) {
                videoProgressTracker?.onVideoEnded()
            }
        }

        // show a loading circle
        playerUI.toggleLoadingSpinner(true)
        // For a null or empty playlist the spinner stays on and the playlist becomes null, so
        // currentPlayingItem is null too.
        if (newPlaylist == null || newPlaylist.items.isEmpty()) {
            // nothing to play
            playlist = null
            return
        }

        this.playlist = newPlaylist
        // Playback starts at index 0, and then the UI receives the item list.
        playItemAtPlaylistIndex(0)
        playerUI.setPlaylist(newPlaylist.items)
    }

    override fun pause() {
        // Only the intent changes here; releasePlayer later copies it, so it survives re-creation
        // of the player.
        player?.playWhenReady = false
        videoProgressTracker?.onPlayerReadyAndPaused()
    }

    override fun playItemAtPlaylistIndex(index: Int) {
        // The index is set first, so initializePlayer and currentPlayingItem refer to the new
        // item. An out-of-range index makes currentPlayingItem null, and the UI is not updated.
        this.playlistIndex = index
        playerUI.togglePlaylistOverlay(false)
        // Releasing forces initializePlayer to build a new player for this item.
        releasePlayer()
        playWhenReady = true

        initializePlayer()
        currentPlayingItem?.let {
            playerUI.onNewPlaylistItem(it)
            videoProgressTracker?.onVideoViewStarted()
        }
    }

    override fun releasePlayer() {
        // The tracker is notified even when no player exists.
        videoProgressTracker?.onPlayerRelease()
        player?.let { player ->
            this.playWhenReady = player.playWhenReady
            player.release()
            this.player = null
            trackSelectionHelper = null

            // Empties the ad overlay container and detaches it from its parent before the ads
            // loader is released.
            playerView.adViewGroup.apply {
                removeAllViews()
                (parent as? ViewGroup)?.removeView(this)
            }
            adsLoader?.release()
        }
    }

    /**
     * Clears playlist and playback state fields only; any existing player is left as it is.
     */
    override fun resetPlayer() {
        playlist = null
        playlistIndex = -1
        playWhenReady = false
        isResumed = false

        resumeWindowIndex = -1
        resumePositionMs = -9223372036854775807L

        isAdPlaying = false

        publicaAdsUrl = null
    }

    override fun resume() {
        player?.playWhenReady = true
        videoProgressTracker?.onPlayerReadyAndResumed()
    }

    override fun seekTo(positionMs: Long) {
        currentPlayingItem?.adCuePoints?.forEach { t ->
            if (t != null && positionMs >= t) {
                if (positionMs < t) {
                    ("publicaAds - found an ad during seek postion: $positionMs").let {
                        println("$LOG_TAG D: $it")
                    }
                    player?.play()
                    return
                }
            }
        }

        // Seeks within the current media item; no player means no effect.
        player?.seekTo(positionMs)
    }

    override fun setDrmSessionManagerProvider(
        drmSessionManagerProvider: DrmSessionManagerProvider
    ): MediaSource.Factory {
        // The provider is not stored; this factory is returned as it is.
        return this
    }

    override fun setIsAdsPlaying(isPlayingAd: Boolean) {
        // Fires on changes only: false then true gives one onAdStarted, and repeated true calls
        // give nothing.
        val isAdPlayingChanged = this.isAdPlaying != isPlayingAd
        this.isAdPlaying = isPlayingAd
        if (isAdPlayingChanged) {
            if (isPlayingAd) {
                videoProgressTracker?.onAdStarted()
            } else {
                videoProgressTracker?.onAdEnded()
            }
        }
    }

    override fun setLoadErrorHandlingPolicy(
        loadErrorHandlingPolicy: LoadErrorHandlingPolicy
    ): MediaSource.Factory {
        return this
    }

    override fun tryBelsarioCast(belsarioAdapterObject: BelsarioAdapterObject, currentPosition: Long): Boolean {
        // Gives false when the fragment is not attached, and otherwise the result of smartPlay.
        return if (isAdded) {
            BelsarioContext.getInstance().smartPlay(requireContext(), belsarioAdapterObject, currentPosition)
        } else {
            false
        }
    }

    /**
     * Saves the current video position so playback can be resumed later.
     */
    fun trySaveVideoPosition(hasVideoCompleted: Boolean = false) {
        // Returns without saving when there is no item, a missing or blank id, no player, or a
        // category outside gaCategories.
        val video = currentPlayingItem ?: return
        val id = video.id ?: return
        if (id.isBlank()) return
        val duration = player?.contentDuration ?: return
        var position = player?.contentPosition ?: 0L
        val gaCategory = video.analyticsInfo?.gaCategory

        if (gaCategory !in gaCategories) {
            "Tried saving video position but it does not have the correct category. $gaCategory".let {
                println("$LOG_TAG D: $it")
            }
            return
        }

        if (hasVideoCompleted) {
            position = duration // Save the position as complete so we can always know if a video has fully completed
        }

        // A position of 0 is never saved. For example, position 90000 with duration 300000 stores
        // (id, 90000, 300000, now, category).
        if (position > 0) {
            val videoProgress = VideoProgress(
                id,
                position.toInt(),
                duration.toInt(),
                System.currentTimeMillis(),
                gaCategory
            )
            // The values are captured before the launch, so releasing the player right after, as
            // onPause does, does not affect the save.
            launch {
                saveVideoProgress.execute(videoProgress)
            }
        }
    }

    /**
     * We display/hide the captions button based on whether captions are offered for this video or not.
     */
    open fun updateButtonsAndCaptionsVisibilities() {
        println("$LOG_TAG D: updateButtonsAndCaptionsVisibilities")

        // Both are false when there is no player or no track helper.
        val captionsEnabled = player?.let {
            trackSelectionHelper?.isCaptionsEnabled(it)
        } ?: false

        // Offered means an English caption track was found for the current player.
        val captionsOffered = player?.let {
            trackSelectionHelper?.getEnglishCaptions(it)
        } != null

        // update ui
        playerUI.toggleCaptionsButton(captionsOffered, captionsEnabled)
        // Re-applies the global caption preference to the current player on every state or track
        // change.
        enableCaptions(hasCaptionsEnabled())
    }

    /**
     * This should be called when a live video (e.g. local weather) updates its playlist.
     */
    fun updatePlaylistForLiveVideo(newPlaylist: Playlist?) {
        // Only the UI and tracker move on to the new head item: playlistIndex is unchanged and
        // nothing is reloaded. A null or empty playlist leaves the current playlist unchanged.
        currentPlayingItem?.let {
            if (it.isLive) {
                videoProgressTracker?.onVideoEnded()
            }
        }

        val head = newPlaylist?.items?.firstOrNull() ?: return
        this.playlist = newPlaylist
        playerUI.onNewPlaylistItem(head)
        videoProgressTracker?.onLiveVideoPlaylistUpdated(head)
    }

    // ===========================================================================================================
    //    Fields
    // ===========================================================================================================

    val currentPlayingItem: PlaylistItem?
        get() = if (playlistIndex == -1) {
            // Out-of-range indexes also give null through getOrNull.
            null
        } else playlist?.items?.getOrNull(playlistIndex)

    override val currentPlaylist: Playlist?
        get() = this.playlist

    override val currentPlaylistItem: PlaylistItem?
        get() = currentPlayingItem

    override val currentPosition: Long
        get() {
            // C.TIME_UNSET when there is no player.
            return player?.currentPosition ?: C.TIME_UNSET
        }

    /**
     * Playback position relative to the current period; always 0 for live items.
     * The timeline is checked for emptiness before its period is read.
     */
    override val currentPositionInPeriod: Long
        get() {
            if (currentPlayingItem?.isLive == true) {
                return 0
            }

            val player = player
            var windowOffsetInFirstPeriodUs: Long = 0

            val timeline = player?.currentTimeline
            if (player != null && timeline != null && !timeline.isEmpty) {
                // positionInWindowMs is negative when the period starts before the window. With
                // -2000 and a window position of 10000, the result is 12000 ms into the period.
                windowOffsetInFirstPeriodUs = timeline.getPeriod(this.player!!.currentPeriodIndex, period)
                    ?.positionInWindowMs ?: 0
            }

            return (this.player?.currentPosition ?: 0) - windowOffsetInFirstPeriodUs
        }

    override val currentPublicaAdsUrl: String?
        get() = publicaAdsUrl

    override suspend fun getCurrentBelsarioAdapterObject() = buildBelsarioAdapterObject()

    override val deviceOrientationMode: Int?
        get() = activity?.resources?.configuration?.orientation

    /**
     * 0 without a player; the player itself may report C.TIME_UNSET when the duration is unknown.
     */
    override val duration: Long
        get() = player?.duration ?: 0

    val firebaseAnalyticsManager: FirebaseAnalyticsManager
        get() = firebaseAnalytics

    override suspend fun getGoogleAnalyticsCID(): String? {
        return firebaseAnalyticsManager.getGoogleAnalyticsCID()
    }

    override suspend fun getPlaybackInfo(): PlaybackInfo? {
        // The player may only be read on the main thread.
        return withContext(Dispatchers.Main) {
            PlaybackInfoLambda(this@HTVBaseVideoPlayerFragment)()
        }
    }

    override val playerInstance: ExoPlayer?
        get() = player

    // The player volume ranges from 0F to 1F
    override val volumePercentage: Int
        get() = ((player?.volume ?: 0F) * 100).toInt()

    override fun hasCaptionsEnabled(): Boolean = CaptionPreferenceManager.userWantsCaption

    override val isFullScreen: Boolean
        get() = when (deviceOrientationMode) {
            Configuration.ORIENTATION_LANDSCAPE -> true
            else -> false
        }

    override val isPlaying: Boolean
        get() = player?.playWhenReady ?: false

    override val isShowingAd: Boolean
        get() = player?.isPlayingAd ?: false || isAdPlaying

    /**
     * The same two types that createMediaSource accepts.
     */
    override fun getSupportedTypes(): IntArray = intArrayOf(C.CONTENT_TYPE_HLS, C.CONTENT_TYPE_OTHER)

    open val shouldBlockPlayerKeyDispatches: Boolean = true

    /**
     * Created on first use, as a composite of the four trackers listed.
     */
    internal val videoProgressTracker: VideoProgressTracker? by lazy {
        CompositeVideoTracker(
            this,
            this,
            listOf(
                LoggingVideoTracker(this, this),
                BrazeAnalyticsVideoTracker(this, this, braze),
                FirebaseAnalyticsVideoTracker(this, this, firebaseAnalytics),
                ConvivaAnalyticsVideoTracker(this),
            )
        )
    }

    internal val playerView: PlayerView
        get() {
            // Read through playerUI on every access, not cached.
            return playerUI.exoPlayerView
        }

}
