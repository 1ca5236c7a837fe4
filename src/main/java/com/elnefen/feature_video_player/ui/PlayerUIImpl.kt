/*
 * Builds the video player screen from a fragment binding and a control-overlay binding, and keeps
 * the overlay in step with an HtvPlayer. createView inflates the layout, binds the overlay inside
 * it and wires click listeners that hand taps back to the player. Later calls from the player (new
 * item, orientation change, loading, up-next) restyle and fill those views. The last item given to
 * onNewPlaylistItem is kept so that an orientation change can redraw its text. The remote button
 * either acts as back or, in orientation mode 1, collects playlist data through the player and
 * hands it to BelsarioContext on the main dispatcher.
 */
package com.elnefen.feature_video_player.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerView
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.R as CommonR
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_common.utils.isAlertVideo
import com.elnefen.feature_video_player.CaptionPreferenceManager
import com.elnefen.feature_video_player.R
import com.elnefen.feature_video_player.databinding.FragmentVideoPlayerBinding
import com.elnefen.feature_video_player.databinding.PlayerControlsViewBinding
import com.elnefen.feature_video_player.interfaces.ExoPlayerUI
import com.elnefen.feature_video_player.interfaces.HtvPlayer
import com.elnefen.feature_video_player.interfaces.PlaylistInfoGetter
import com.elnefen.feature_video_player.interfaces.BelsarioPlayer
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.GaCategory
import java.util.Locale
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import timber.log.Timber
import tv.belsario.api.BelsarioContext

/**
 * Binds the player view, control overlay and up-next view to an HtvPlayer, and launches Belsario
 * casting from the remote button; both lateinit bindings must be set by createView() first.
 */
internal class PlayerUIImpl(
    internal val videoPlayer: HtvPlayer,
) : ExoPlayerUI, BelsarioPlayer, CoroutineScope {

    // Assigned in createView() before any other use
    private lateinit var fragmentBinding: FragmentVideoPlayerBinding
    /**
     * Bound to the overlay found inside the fragment layout, so it wraps views owned by
     * fragmentBinding rather than inflating its own.
     */
    internal lateinit var playerControlsBinding: PlayerControlsViewBinding
    /**
     * Last item passed to onNewPlaylistItem; while null, orientation updates skip rebinding text.
     */
    private var currentPlaylistItem: PlaylistItem? = null

    /**
     * Evaluated on every read, so each launch gets a fresh SupervisorJob on Dispatchers.Default
     * unless the launch names another dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + CoroutineName("PlayerUIImpl") + SupervisorJob()

    override val exoPlayerView: PlayerView
        get() = fragmentBinding.customExoPlayerView

    override fun setPlaylist(playlist: List<PlaylistItem>) {}

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated without the container, so no parent layout params apply at this point.
        fragmentBinding = FragmentVideoPlayerBinding.inflate(inflater)
        // Must follow the inflate above and come before the two update calls below, since both
        // read this lateinit binding and would throw if it were unset.
        playerControlsBinding = PlayerControlsViewBinding.bind(
            fragmentBinding.root.findViewById(R.id.exoControlsOverlayRoot)
        )
        updateCaptionsButtonColor()
        updateOrientationBasedUI()
        // Orientation is read once here and passed to the listener factories; the remote button
        // listener reads the current mode again on each click.
        val isLandscapeMode = videoPlayer.deviceOrientationMode == 1

        playerControlsBinding.fullScreenButton.setOnClickListener(
            fullscreenClickListener(isLandscapeMode)
        )
        playerControlsBinding.backButton.setOnClickListener(backClickListener())
        // In mode 1 this button starts a cast; in any other mode it behaves like the back button.
        playerControlsBinding.btnBelsarioRemoteButton.setOnClickListener(
            backButtonClickListener(isLandscapeMode)
        )
        return fragmentBinding.root
    }


    override fun onViewReady(view: View) { }

    override fun toggleCaptionsButton(show: Boolean, captionsAvailable: Boolean) {
        playerControlsBinding.closedCaptionsButton.visibility = if (show) View.VISIBLE else View.GONE
        // The listener is set again on every call, replacing the previous one; visibility depends
        // only on show.
        playerControlsBinding.closedCaptionsButton.setOnClickListener(captionsClickListener())
    }

    override fun toggleLoadingSpinner(isLoading: Boolean) {
        // Stays hidden while seeking even if loading, so a seek does not flash the spinner.
        fragmentBinding.videoLoadingSpinner.visibility =
            if (isLoading && !videoPlayer.isSeeking) View.VISIBLE else View.GONE
    }

    /**
     * Returns false without calling the cast library when the player view has no context;
     * otherwise returns what smartPlay reports.
     */
    override fun tryBelsarioCast(belsarioAdapterObject: BelsarioAdapterObject, currentPosition: Long): Boolean {
        println("$LOG_TAG D: tryBelsarioCast playerUI")
        val context: Context? = exoPlayerView.context
        if (context != null) {
            return BelsarioContext.getInstance().smartPlay(context, belsarioAdapterObject, currentPosition)
        }
        return false
    }

    /**
     * Redraws the controls for the current mode: the fullscreen icon, title, series and back
     * button visibility, and outside mode 1 the stored item's text.
     */
    override fun updateOrientationBasedUI() {
        val isLandscapeMode = videoPlayer.deviceOrientationMode == 1

        // Mode 1 shows vector_fullscreen; every other mode shows vector_fullscreen_exit.
        val fullscreenDrawable = if (isLandscapeMode) R.drawable.vector_fullscreen
        else R.drawable.vector_fullscreen_exit

        playerControlsBinding.fullScreenButton.setImageDrawable(
            ContextCompat.getDrawable(
                playerControlsBinding.exoControlsOverlayRoot.context,
                fullscreenDrawable
            )
        )

        updateTitleVisibility()
        playerControlsBinding.backButton.setVisible(!isLandscapeMode)

        if (!isLandscapeMode) {
            // Runs only once an item has arrived; showController makes the rebound text visible
            // right away.
            currentPlaylistItem?.let {
                bindPlaylistItemText(it)
                exoPlayerView.showController()
            }
        }
    }

    /**
     * Hides only the fullscreen toggle; orientation and the other controls are left as they are.
     */
    override fun enableFullScreenMode() {
        playerControlsBinding.fullScreenButton.setVisible(false)
    }

    /**
     * Null arguments become empty text; a later bindPlaylistItemText overwrites these same fields.
     */
    override fun updateVideoMetaData(title: String?, description: String?, titleEyebrow: String?) {
        playerControlsBinding.exoVideoTitle.text = title.orEmpty()
        playerControlsBinding.exoVideoDescription.text = description.orEmpty()
        playerControlsBinding.exoVideoSeries.text = titleEyebrow.orEmpty()
    }

    override fun onNewPlaylistItem(item: PlaylistItem) {
        currentPlaylistItem = item

        // A live item tints fast-forward, rewind and play/pause with white_20 under MULTIPLY and
        // makes them unclickable; a non-live item restores white and clickability, so moving from
        // live back to on-demand content undoes the dimming.
        val isLive = currentPlaylistItem?.isLive ?: false
        val iconResId = if (isLive) CommonR.color.white_20 else CommonR.color.white
        playerControlsBinding.exoFfwd.setColorFilter(
            ContextCompat.getColor(
                playerControlsBinding.exoFfwd.context,
                iconResId
            ),
            PorterDuff.Mode.MULTIPLY
        )
        playerControlsBinding.exoRew.setColorFilter(
            ContextCompat.getColor(
                playerControlsBinding.exoRew.context,
                iconResId
            ),
            PorterDuff.Mode.MULTIPLY
        )
        playerControlsBinding.exoPlayPause.setColorFilter(
            ContextCompat.getColor(
                playerControlsBinding.exoPlayPause.context,
                iconResId
            ),
            PorterDuff.Mode.MULTIPLY
        )
        playerControlsBinding.exoFfwd.isClickable = !isLive
        playerControlsBinding.exoRew.isClickable = !isLive
        playerControlsBinding.exoPlayPause.isClickable = !isLive

        val isLandscapeMode = videoPlayer.deviceOrientationMode == 1

        // In mode 1 the text is left unbound; updateOrientationBasedUI rebinds it from
        // currentPlaylistItem when the mode leaves 1.
        if (isLandscapeMode) return

        bindPlaylistItemText(item)

    }

    override fun showUpNext(
        playlistItem: PlaylistItem?,
        callback: UpNextCallback,
        remainingTime: Long
    ) {
        // Outside full screen the call does nothing; hideUpNext hides the view whatever the mode.
        if (videoPlayer.isFullScreen) {
            fragmentBinding.upNextView.setEpisodeData(playlistItem, callback, remainingTime)
            fragmentBinding.upNextView.show()
        }
    }

    override fun hideUpNext() {
        fragmentBinding.upNextView.hide()
    }

    override fun togglePlaylistOverlay(show: Boolean) {}

    override val isShowingController: Boolean = false

    /**
     * Full white when the user wants captions, white_50 otherwise; runs at view creation and after
     * each toggle.
     */
    private fun updateCaptionsButtonColor() {

        val iconResId = if (CaptionPreferenceManager.userWantsCaption) CommonR.color.white
        else CommonR.color.white_50

        playerControlsBinding.closedCaptionsButton.setColorFilter(
            ContextCompat.getColor(
                playerControlsBinding.closedCaptionsButton.context,
                iconResId
            ),
            PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * Flips the shared CaptionPreferenceManager setting, then recolors the button to match it.
     */
    private fun captionsClickListener(): View.OnClickListener = View.OnClickListener {
        CaptionPreferenceManager.updateUserWantsCaption(!CaptionPreferenceManager.userWantsCaption)
        updateCaptionsButtonColor()
    }

    /**
     * Each tap asks the player to switch orientation mode.
     */
    private fun fullscreenClickListener(isLandscapeMode: Boolean): View.OnClickListener = View.OnClickListener {
        videoPlayer.changeDeviceOrientationMode()
    }

    private fun backClickListener(): View.OnClickListener = View.OnClickListener {
        videoPlayer.onExoBackButtonPressed()
    }

    /**
     * Reads the mode at tap time rather than at creation. Outside mode 1 the tap goes to the
     * player's back handling and returns.
     */
    private fun backButtonClickListener(isLandscape: Boolean): View.OnClickListener = View.OnClickListener {
        if(videoPlayer.deviceOrientationMode != 1) {
            videoPlayer.onExoBackButtonPressed()
            return@OnClickListener
        }

        // Uses Main because getBelsarioAdapterObject suspends and tryBelsarioCast reads the player
        // view; the result is only logged.
        launch(Dispatchers.Main) {
            val belsarioAdapterObject = getBelsarioAdapterObject()
            val casted = tryBelsarioCast(belsarioAdapterObject, videoPlayer.currentPosition)
            Timber.tag(this@PlayerUIImpl.LOG_TAG).d("controlViewImpl onCastFailed casted:$casted")
        }
    }

    /**
     * Requires videoPlayer to also implement PlaylistInfoGetter, or the cast below throws
     * ClassCastException. It gathers the current playlist, item, ads URL and analytics id into one
     * object.
     */
    internal suspend fun getBelsarioAdapterObject(): BelsarioAdapterObject {

        val playlistInfoGetter = videoPlayer as PlaylistInfoGetter
        val playlist = playlistInfoGetter.currentPlaylist
        val playlistItem = playlistInfoGetter.currentPlaylistItem
        val publicaAdsUrl = playlistInfoGetter.currentPublicaAdsUrl
        val gaCid = playlistInfoGetter.getGoogleAnalyticsCID()

        return BelsarioAdapterObject(
            playlist = playlist,
            playlistItem = playlistItem,
            publicaAdsUrl = publicaAdsUrl,
            analyticsID = gaCid,
        )

    }

    /**
     * Title and series are hidden in mode 1 and shown in any other mode.
     */
    private fun updateTitleVisibility() {
        val isLandscapeMode = videoPlayer.deviceOrientationMode == 1
        playerControlsBinding.exoVideoTitle.setVisible(!isLandscapeMode)
        playerControlsBinding.exoVideoSeries.setVisible(!isLandscapeMode)
    }

    /**
     * Chooses the text by content kind in the order FAST, alert, nowcast, then default, so an item
     * matching several kinds uses the first.
     */
    private fun bindPlaylistItemText(item: PlaylistItem) {

        updateTitleVisibility()

        val isFast = item.analyticsInfo?.gaCategory == GaCategory.FAST
        val isAlert = isAlertVideo(item)
        val isNowcast = item.isNowcast
        val isWeather = item.analyticsInfo?.gaCategory == GaCategory.WEATHER

        // For example, a nowcast item whose subtitle is null gets an empty title, while a FAST
        // item takes its title from the frequency schedule.
        val title = when {
            isFast -> item.frequencyInfo?.frequencySchedule?.title.toString()
            isAlert -> item.title
            isNowcast -> item.subtitle.orEmpty()
            else -> item.title
        }

        val series = when {
            isFast -> item.frequencyInfo?.frequencySchedule?.series
            isAlert -> item.titleEyebrow
            // Nowcast and weather items show the market name upper-cased with Locale.ROOT, so the
            // result does not depend on the device locale.
            isNowcast ||
                isWeather -> item.adsInfo?.marketName?.uppercase(Locale.ROOT)
            else -> item.analyticsInfo?.series
        }

        playerControlsBinding.exoVideoTitle.text = title
        playerControlsBinding.exoVideoSeries.text = series
        playerControlsBinding.exoVideoDescription.text = item.description
        // The description text is set for every item but shown only when isAlertVideo returns
        // true.
        playerControlsBinding.exoVideoDescription.setVisible(isAlertVideo(item))
    }
}
