/*
 * Opens MainActivity and switches to the News tab. It checks that the tab's own player loads the
 * nowcast clip and shows its title, and that tapping a belt video starts VODActivity with that
 * video first in the playlist. Before each test the server base URL is captured, the casting
 * device cache is emptied and keln is selected; Koin is stopped after. Local helpers collect
 * texts, find a TextView by exact text, and poll the main looper in 100 ms steps for up to 15
 * seconds.
 */
package com.elnefen.feature_main.ui.news

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.tv.AppTestRunner
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_main.R
import com.elnefen.feature_main.ui.MainActivity
import com.elnefen.feature_vod.ui.VODActivity
import com.elnefen.videodomain.playlist.Playlist
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers
import tv.belsario.devicecache.DeviceCache
import java.time.Duration

/**
 * The News tab of the main screen as the app opens it, with the station keln's content from the
 * stand-in servers.
 */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// A tall screen, so that the belts below the player are all laid out.
@Config(qualifiers = "w360dp-h1600dp")
@OptIn(ExperimentalCoroutinesApi::class)
class NewsTabTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Base URL returned by StandInServers.start(), used to build the expected media URI.
     */
    private lateinit var base: String

    @Before
    fun setUp() {
        base = StandInServers.start()
        // The phone knows no TV, so videos play on it: the casting tests that ran before in this
        // process leave their TV in the casting SDK's device cache.
        DeviceCache.getInstance().clearAllDevices()
        runBlocking { GlobalContext.get().get<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago")) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theNewsTabPlaysTheNowcastShowsTheBeltsAndOpensAVideo() {
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.buildIntent(app)).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_news
            // The recycler is absent until the News page is shown, so this returns an empty list
            // meanwhile.
            val belts = { activity.findViewById<RecyclerView>(R.id.newsTab_recycler)?.let { texts(it) }.orEmpty() }
            waitFor { "Latest News" in belts() && "City council approves bridge repair" in belts() }

            // The nowcast plays in the tab's own player.
            val news = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
                .childFragmentManager.fragments.filterIsInstance<NewsFragment>().single()
            // NewsFragment is taken as the only one among the nav host's child fragments, and
            // single throws if there is none or more than one. The player's current media item
            // stays null until the nowcast is loaded.
            waitFor { news.videoPlayerFragment.player?.currentMediaItem != null }
            // The URI is read from the media item's localConfiguration, the part that holds the
            // URI it was built with.
            assertEquals(
                "$base/media/clip.mp4",
                news.videoPlayerFragment.player!!.currentMediaItem!!.localConfiguration!!.uri.toString(),
            )
            assertEquals("City council approves bridge repair", activity.findViewById<TextView>(R.id.newsTab_videoTitle).text.toString())

            // A video of a belt opens the VOD screen on that video.
            val recycler = activity.findViewById<RecyclerView>(R.id.newsTab_recycler)
            // The label is searched through the whole recycler tree, and the !! fails the test if
            // no TextView has exactly this text.
            val tile = textView(recycler, "School board names new superintendent")!!
            // Climbs from the label through its parents to the first view with a click listener,
            // so the tap lands on the tile however deep the label sits. first throws if no
            // ancestor has a listener.
            generateSequence(tile as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            var opened: android.content.Intent? = null
            // nextStartedActivity consumes the intent it returns, so it is kept in opened inside
            // the condition.
            waitFor { shadowOf(app).nextStartedActivity?.let { opened = it } != null }
            assertEquals(VODActivity::class.java.name, opened!!.component!!.className)
            val playlist = opened!!.getSerializableExtra("playlist") as Playlist
            assertEquals("School board names new superintendent", playlist.items.first().title)
        }
    }

    /**
     * Collects text from every TextView in pre-order, with no visibility check, so hidden and GONE
     * labels are included.
     */
    private fun texts(root: View): List<String> =
        ((root as? TextView)?.text?.toString()?.let { listOf(it) } ?: emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * if none matches.
     */
    private fun textView(root: View, text: String): TextView? =
        (root as? TextView)?.takeIf { it.text.toString() == text }
            ?: (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textView(g.getChildAt(it), text) } }

    /**
     * Each pass advances the paused main looper by 100 ms and sleeps 20 ms for work on other
     * threads. check throws "timed out" after 15 seconds of wall time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
