/*
 * Runs VideoPlayerFragment inside a bare FragmentActivity with the app's own Koin graph, against
 * episodes served by StandInServers. setUp starts the servers, builds and themes the activity, and
 * commits the fragment synchronously, so each test can call loadContent at once; tearDown ends the
 * activity's lifecycle and stops Koin. runFor advances the main looper's clock in 50 ms steps
 * while real time also passes, which the player needs in order to load and play. The tests cover
 * playback of the first item, resuming from and saving a position in VideoProgressRepository, and
 * the up-next card near the end.
 */
package com.elnefen.feature_video_player.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import com.elnefen.android.tv.AppTestRunner
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import com.elnefen.feature_video_player.R
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers

/**
 * The player fragment in a host activity (landscape, where the up-next card shows) of the app as it
 * starts (its Application and Koin graph), playing episodes served by the stand-in media host, with
 * progress kept in the app's database.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "land")
@ConscryptMode(ConscryptMode.Mode.OFF)
class VideoPlayerFragmentTest {

    private lateinit var activity: ActivityController<FragmentActivity>
    private lateinit var fragment: VideoPlayerFragment
    /**
     * Resolved from the current Koin graph on every access, since tearDown stops the graph between
     * tests.
     */
    private val progress get() = GlobalContext.get().get<VideoProgressRepository>()

    @Before
    fun setUp() {
        StandInServers.start()
        activity = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() so that the fragment's views are inflated with the app's
        // theme.
        activity.get().setTheme(com.elnefen.android.tv.R.style.Theme_VeryLocal)
        activity.setup()
        fragment = VideoPlayerFragment()
        // commitNow attaches the fragment and creates its view before setUp returns, so
        // requireView and loadContent can be used straight away.
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun tearDown() {
        // The lifecycle is ended before stopKoin, so the fragment's own teardown runs while the
        // graph still exists.
        activity.pause().stop().destroy()
        stopKoin()
    }

    /**
     * Every episode points at the same media file; the tests expect the loaded media to last
     * 90_000 ms.
     */
    private fun episode(id: String, title: String) = PlaylistItem(
        title = title, id = id, url = "${StandInServers.baseUrl()}/media/episode.mp4", duration = 90,
        analyticsInfo = AnalyticsInfo(gaCategory = GaCategory.VOD, series = "Harbor Lights"),
    )

    private val playlist get() = Playlist(listOf(episode("ep-1", "Harbor Lights: Low Tide"), episode("ep-2", "Harbor Lights: High Water")))

    /** Runs the main looper (and with it the clock the player's thread reads) for [ms] or until [done]. */
    private fun runFor(ms: Long, done: () -> Boolean = { false }) {
        // Each step costs at least 5 ms of real time plus the looper's work, so runFor(10_000)
        // takes 200 steps; the 15 s wall-clock cap ends a slow run regardless of ms and done.
        val end = System.currentTimeMillis() + 15_000
        var left = ms
        while (left > 0 && !done() && System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock by 50 ms and runs what falls due; the short
            // real sleep lets the player's own thread make progress between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
            // ms is counted in looper time, not wall time: runFor(2_000) is 40 steps.
            left -= 50
        }
    }

    /**
     * Gives up without failing after 10 s of looper time or the 15 s cap, so callers assert the
     * state themselves.
     */
    private fun playUntilReady() = runFor(10_000) { fragment.player?.playbackState == Player.STATE_READY }

    @Test
    fun thePlaylistsFirstItemPlaysFromTheMediaHost() {
        fragment.loadContent(playlist)
        playUntilReady()

        val player = fragment.player!!
        assertEquals(Player.STATE_READY, player.playbackState)
        assertEquals(playlist.items[0].url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(90_000, player.duration)
        runFor(2_000)
        // Two seconds of looper time should move the position past one second; the message shows
        // the position actually reached.
        assertTrue("at ${player.currentPosition}", player.isPlaying && player.currentPosition > 1_000)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.videoLoadingSpinner).visibility)
    }

    @Test
    fun aSavedPositionIsAppliedAndThePausedPositionSaved() {
        // A position of 30_000 out of 90_000 ms is stored before loading, so loadContent has to
        // pick it up.
        runBlocking { progress.saveVideoProgress(VideoProgress("ep-1", 30_000, 90_000, 0L, GaCategory.VOD)) }
        fragment.loadContent(playlist)
        playUntilReady()
        // The 1 s window allows for playback having moved on a little before the check.
        assertTrue("resumed at ${fragment.player!!.currentPosition}", fragment.player!!.currentPosition in 30_000L..31_000L)

        runFor(3_000)
        activity.pause()
        // Pausing saves the position asynchronously; the wait ends as soon as the stored value has
        // moved past 30_000.
        runFor(1_000) { runBlocking { progress.getSavedProgress("ep-1")!!.videoPosition } > 30_000 }
        val saved = runBlocking { progress.getSavedProgress("ep-1")!! }
        // A 30 s resume plus about 3 s of play gives roughly 33 s, accepted within 32_000 to
        // 34_000 ms.
        assertTrue("saved at ${saved.videoPosition}", saved.videoPosition in 32_000..34_000)
        assertEquals(90_000, saved.videoDuration)
    }

    @Test
    fun upNextShowsTheNextEpisodeTenSecondsBeforeTheEnd() {
        fragment.loadContent(playlist)
        playUntilReady()
        val upNext = fragment.requireView().findViewById<View>(R.id.up_next_view)
        runFor(2_000)
        assertEquals(View.GONE, upNext.visibility)

        // 81_000 ms is 9 s before the 90 s end, inside the last ten seconds in which the card is
        // expected.
        fragment.seekTo(81_000)
        runFor(3_000) { upNext.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, upNext.visibility)
        // The card shows the next item's title without the series prefix: "Harbor Lights: High
        // Water" appears as "High Water".
        assertEquals("High Water", upNext.findViewById<TextView>(R.id.episodeTitleTV).text.toString())
    }
}
