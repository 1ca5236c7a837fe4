/*
 * Checks the video analytics trackers against a fake player. Player answers both getter interfaces
 * from one fixed PlaylistItem and a mutable PlaybackInfo snapshot, and composite puts a logging
 * tracker and a Firebase tracker behind one CompositeVideoTracker. AnalyticsTestGraph starts the
 * Koin graph before each test and stops it after, and captureStdout collects printed output. The
 * assertions therefore read the event lines the trackers print. One test checks the dimensions of
 * a video_view event; the other runs the trackers' timer and checks that quartile events fire once
 * each and respect the resume point.
 */
package com.elnefen.feature_video_player.analytics

import android.app.Application
import com.elnefen.analytics.AnalyticsTestGraph
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_video_player.interfaces.PlaybackInfoGetter
import com.elnefen.feature_video_player.interfaces.PlaylistInfoGetter
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoTrackersTest {

    /**
     * These analytics fields reappear as dimensions in the first test's expected line (series,
     * season 2, episode 5, category VOD). The duration here is 600 while the PlaybackInfo
     * snapshots give 600_000, the same length in milliseconds.
     */
    private val item = PlaylistItem(
        title = "Harbor Lights: The Return",
        id = "vid-42",
        url = "http://127.0.0.1/media/clip.mp4",
        duration = 600,
        analyticsInfo = AnalyticsInfo(gaCategory = GaCategory.VOD, series = "Harbor Lights", seasonNumber = "2", episodeNumber = "5"),
    )

    /** The player as the trackers see it: a fixed playlist and playback snapshot. */
    private class Player(val item: PlaylistItem, var info: PlaybackInfo) : PlaybackInfoGetter, PlaylistInfoGetter {
        override val isLive = false
        // Duration, position and playing state read info on every access, so replacing the
        // snapshot changes what the trackers see next.
        override val duration get() = info.duration
        override val currentPosition get() = info.currentPosition
        override val currentPositionInPeriod get() = info.currentPosition
        override val isSeeking = false
        override val isPlaying get() = info.isPlaying
        override val isFullScreen = true
        override val volumePercentage = 100
        override val isShowingAd = false
        override suspend fun getPlaybackInfo() = info
        override fun canSeekBy(offset: Long) = true
        override fun hasCaptionsEnabled() = false
        // The playlist name reaches the event as playlist_title.
        override val currentPlaylist = Playlist(listOf(item), name = "Late Night Picks")
        override val currentPlaylistItem = item
        override val currentPublicaAdsUrl: String? = null
        override suspend fun getCurrentBelsarioAdapterObject(): BelsarioAdapterObject? = null
        override suspend fun getGoogleAnalyticsCID(): String? = null
    }

    /**
     * Each test gets a fresh graph, and tearDown stops it so no graph state carries into the next
     * test.
     */
    @Before
    fun setUp() = AnalyticsTestGraph.start(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = AnalyticsTestGraph.stop()

    private fun composite(player: Player): CompositeVideoTracker {
        // The Firebase manager comes from the graph that setUp started, so composite only works
        // inside a test.
        val firebase = GlobalContext.get().get<FirebaseAnalyticsManager>()
        return CompositeVideoTracker(
            player, player,
            listOf(LoggingVideoTracker(player, player), FirebaseAnalyticsVideoTracker(player, player, firebase))
        )
    }

    @Test
    fun aVideoViewReachesFirebaseWithTheItemsDimensions() = AnalyticsTestGraph.captureStdout { out ->
        val player = Player(item, PlaybackInfo(true, false, false, 0, 600_000, null))

        // The view event is requested directly rather than through start().
        composite(player).onVideoViewStarted()

        // Whole lines only: the event is printed from a background thread. Only this item's events count: a player
        // left running by an earlier test in this JVM may still send its own.
        fun sent() = out.toString().lines().dropLast(1)
            .firstOrNull { it.contains("Sending GAv4 event video_view,") && it.contains("video_uuid=vid-42") }
        // Waits until a whole matching line has been printed; sent() is then read once more to get
        // that line, and !! fails the test if it is still missing.
        AnalyticsTestGraph.awaitMain { sent() != null }
        val line = sent()!!
        // Each key=value pair is checked as a substring, so the order of dimensions in the line
        // and any extra ones do not matter; the message names the missing pair and the whole line.
        listOf(
            "episode_title=Harbor Lights: The Return", "video_uuid=vid-42", "video_category=VOD",
            "playlist_title=Late Night Picks", "season_number=2", "episode_number=5",
            "video_type=VOD", "player_mode=Fullscreen", "series_title=Harbor Lights", "device=Android",
        ).forEach { assertTrue("$it in $line", line.contains(it)) }
    }

    @Test
    fun quartilesFireOnceEachAndNotBeforeTheResumePoint() = AnalyticsTestGraph.captureStdout { out ->
        // Resumed at 30 %, now at 60 %: Q2 is due, Q1 lies before the resume point, Q3 is ahead.
        val player = Player(item, PlaybackInfo(true, false, false, 360_000, 600_000, 180_000))
        val tracker = composite(player)

        tracker.start()
        // The Firebase tracker ticks every 2 s; after further ticks Q2 must still have gone out once.
        AnalyticsTestGraph.awaitMain(4_500) { false }
        tracker.stop()

        // This item's events only, as above.
        val events = out.toString().lines().dropLast(1).filter { it.contains("Sending GAv4 event") && it.contains("video_uuid=vid-42") }
        // Quartile marks at 25, 50 and 75 % of 600_000 ms fall at 150_000, 300_000 and 450_000.
        // Between the resume point 180_000 and the position 360_000 only Q2 lies, and one Q2 event
        // after several ticks means it is not repeated.
        assertEquals(1, events.count { it.contains("event video_view_q2,") })
        assertEquals(0, events.count { it.contains("event video_view_q1,") })
        assertEquals(0, events.count { it.contains("event video_view_q3,") })
    }
}
