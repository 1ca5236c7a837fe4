package com.elnefen.feature_vod.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.ui.alerts.AlertEvent
import com.elnefen.feature_common.ui.alerts.CANCEL_ALERT_ANIMATION_ON_RETURN
import com.elnefen.feature_common.ui.alerts.LiveAlertBarViewModel
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_main.ui.BottomNavOrAlertEventHandler
import com.elnefen.feature_main.ui.LandingTabOrVodEventHandler
import com.elnefen.feature_onboarding.ui.PermissionAndVodContentLambda
import com.elnefen.feature_video_player.ui.HTVBaseVideoPlayerFragment
import com.elnefen.feature_video_player.ui.VideoPlayerFragment
import com.elnefen.feature_vod.R
import com.elnefen.feature_vod.presentation.VODEvents
import com.elnefen.feature_vod.presentation.VODViewModel
import com.elnefen.feature_vod.ui.dialog.EndOfLiveVideoDialog
import com.elnefen.videodomain.playlist.Playlist
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen player of one playlist. It closes when the playlist ends; an alert video instead
 * shows the end-of-live dialog, which closes the screen when its countdown runs out or when it is
 * tapped.
 */
class VODActivity : BaseActivity() {

    companion object {
        /**
         * buildIntent and onCreate share this key. The playlist travels as a Serializable extra.
         */
        private const val PLAYLIST = "playlist"

        /**
         * [skipPreRoll] is set by the deep links, which open the video without a pre-roll ad.
         */
        fun buildIntent(activity: Context, playlist: Playlist, skipPreRoll: Boolean = false): Intent =
            Intent(activity, VODActivity::class.java)
                .putExtra(PLAYLIST, playlist)
                .putExtra(HTVBaseVideoPlayerFragment.SKIP_PRE_ROLL, skipPreRoll)
    }

    private val viewModel: VODViewModel by viewModel()
    private val alertsViewModel: LiveAlertBarViewModel by viewModel()

    lateinit var playerFragment: VideoPlayerFragment

    @JvmField
    var alertVideo: Boolean = false

    private var endOfLiveVideoDialog: EndOfLiveVideoDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod)
        playerFragment =
            supportFragmentManager.findFragmentById(R.id.vod_playerFragment) as VideoPlayerFragment

        @Suppress("DEPRECATION")
        val playlist = intent.getSerializableExtra(PLAYLIST) as Playlist
        alertVideo = playlist.isAlertView()
        // Set before initialize, so a playlist that ends early is still handled.
        playerFragment.onPlaylistEndedCallback = {
            if (alertVideo) showEndOfLiveDialog(false) else finish()
        }

        doOnChange(viewModel.viewState) { PermissionAndVodContentLambda(this, 1)(it) }
        doOnChange(viewModel.vodEvents, LandingTabOrVodEventHandler(1, this))
        // Alert events are observed only for alert videos. Other playlists never get the dialog
        // from an alert going off air.
        if (alertVideo) {
            lifecycle.addObserver(alertsViewModel)
            doOnChange(alertsViewModel.alertEvent, BottomNavOrAlertEventHandler(1, this))
        }
        viewModel.initialize(playlist)
    }

    override fun onStart() {
        super.onStart()
        // The screen is full screen already, so the player hides its full-screen button.
        playerFragment.enableFullScreenMode()
    }

    override fun onStop() {
        viewModel.stopNowcastStatusCheckTimer()
        super.onStop()
    }

    override fun onDestroy() {
        // Stops the countdown so its end callback does not run after the screen is destroyed.
        endOfLiveVideoDialog?.dismissCountDownDialogTimer()
        super.onDestroy()
    }

    fun onVodEventReceived(event: VODEvents) {
        when (event) {
            VODEvents.CloseScreen -> finish()
        }
    }

    /**
     * While an alert video plays, the alert going off air ends it as well.
     */
    fun onAlertEventReceived(event: AlertEvent) {
        if (event is AlertEvent.EmptyLiveAlertReceived) {
            playerFragment.onLiveAlertEnded()
            showEndOfLiveDialog(true)
        }
    }

    /**
     * Shows the end-of-live dialog once; when it closes, the screen returns RESULT_OK telling the
     * caller whether to skip the alert bar's entrance animation.
     */
    fun showEndOfLiveDialog(cancelAlertAnimationOnReturn: Boolean) {
        // A playlist end and an alert end can both arrive. Only the first one shows the dialog,
        // and nothing is shown once the screen is finishing.
        if (endOfLiveVideoDialog != null || isFinishing) return
        endOfLiveVideoDialog = EndOfLiveVideoDialog(this) {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(CANCEL_ALERT_ANIMATION_ON_RETURN, cancelAlertAnimationOnReturn)
            )
            // A tap closes the dialog before the countdown ends, so the timer is stopped here too.
            endOfLiveVideoDialog?.dismissCountDownDialogTimer()
            finish()
        }.also { it.showDialogAndStartCountDownTimer() }
    }
}
