package com.elnefen.feature_vod

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.elnefen.android.tv.AppJobTest
import com.elnefen.feature_vod.ui.VODActivity
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import standins.StandInServers

/**
 * The full-screen player: it plays its playlist and closes at the end, an alert video through the end-of-live dialog.
 * Robolectric leaves a finished activity resumed, so each test then pauses and destroys it as the system does; else its
 * player's video trackers tick on into later tests and send their events there.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
class VODScreenTest : AppJobTest() {

    /**
     * The clip is 2 s long, so it ends within the wait.
     */
    private fun clip(category: GaCategory) = Playlist(listOf(PlaylistItem(
        title = "Live from City Hall", id = "keln-clip", url = "${StandInServers.baseUrl()}/media/clip.mp4", duration = 2,
        analyticsInfo = AnalyticsInfo(gaCategory = category),
    )))

    @Test
    fun `a playlist plays to its end, then the screen closes`() {
        stationKeln()
        val screen = Robolectric.buildActivity(VODActivity::class.java, VODActivity.buildIntent(app, clip(GaCategory.VOD))).setup()
        val vod = screen.get()

        // Waiting for playback first means the close below comes after the clip has played.
        waitFor { vod.playerFragment.player?.isPlaying == true }
        waitFor { vod.isFinishing }
        // As the class comment explains, the finished activity is paused and destroyed here.
        screen.pause().stop().destroy()
    }

    @Test
    fun `an alert video ends in the end-of-live dialog, whose countdown closes the screen`() {
        stationKeln()
        val screen = Robolectric.buildActivity(VODActivity::class.java, VODActivity.buildIntent(app, clip(GaCategory.ALERTS))).setup()
        val vod = screen.get()

        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // The dialog shows while the screen is still open.
        assertTrue(vod.isFinishing.not())
        // The countdown appears on the button. Reaching "5" shows it is counting.
        waitFor { button.text.toString() == app.getString(R.string.end_of_live_alert_video_button, "5") }
        waitFor { vod.isFinishing }
        // Closing by countdown sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(vod).resultCode)
        screen.pause().stop().destroy()
    }
}
