/*
 * Drives MainActivity in the fully started app. Each test selects a market through the
 * MarketRepository from the Koin graph, launches the activity via buildIntent, then polls the view
 * tree until the loaded content appears. It then asserts on visible texts, the playlists the
 * players hold, and the intents the screens start. The helpers share one pattern: texts and views
 * flatten the view hierarchy, awaitMain advances the paused main looper in small steps until a
 * condition holds, and nextStarted waits for the next started intent. setUp starts StandInServers
 * and selects keln before every test, and Koin is stopped after each test.
 */
package com.elnefen.feature_main.ui

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.braze.Braze
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.android.tv.AppTestRunner
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_main.R
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRepository
import com.elnefen.feature_main.settings.ui.SettingsActivity
import com.elnefen.feature_main.ui.shows.SeasonSelectorModalFragment
import com.elnefen.feature_video_player.ui.VideoPlayerFragment
import com.elnefen.feature_vod.ui.VODActivity
import com.elnefen.videodomain.playlist.Playlist
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers
import java.time.Duration

/**
 * The main screen's jobs in the app as it starts (MobileApplication and its Koin graph), with the
 * station keln chosen and its content from the stand-in servers: MainActivity as the splash screen
 * opens it (MainActivity.buildIntent).
 */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainActivityTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServers.start()
        // runBlocking makes the market selection complete before the test body launches any
        // activity.
        runBlocking {
            GlobalContext.get().get<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago"))
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Collects the text of every visible TextView in depth-first order. Visibility is tested
     * before type, so a hidden ViewGroup drops its whole subtree. For example, a visible layout
     * holding a GONE label "A" and a visible label "B" yields ["B"].
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists root and all its descendants in pre-order, hidden ones included, so a search can find
     * a label and then climb to its row.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Checks done first, so an already true condition returns at once. Otherwise each pass
     * advances the main looper's clock by 50 ms, running whatever is due, then sleeps 20 ms so
     * work on other threads can post results. Throws IllegalStateException "timed out" once
     * timeoutMs of wall time has passed.
     */
    private fun awaitMain(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun launchMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.buildIntent(app)).setup()

    /**
     * nextStartedActivity removes the intent it returns from the queue, so the lambda must keep it
     * in opened, and each call yields the following intent.
     */
    private fun nextStarted(): Intent {
        var opened: Intent? = null
        awaitMain { shadowOf(app).nextStartedActivity?.let { opened = it } != null }
        // opened is assigned exactly when the condition turns true, so it is non-null once
        // awaitMain returns.
        return opened!!
    }

    private fun MainActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
    }

    private fun MainActivity.page(): Fragment? = activeFragment

    @Test
    fun theHomeTabShowsTheStationsBeltsAndCarousel() {
        launchMain().use { controller ->
            val activity = controller.get()
            val belts = { texts(activity.findViewById(R.id.playlistsRV)) }
            val carousel = { texts(activity.findViewById(R.id.carousel)) }
            // Both texts must be present in the same poll before asserting, and the belt texts
            // come only from rows the RecyclerView has laid out.
            awaitMain { "Top Stories" in belts() && "KELN 7 Evening News" in carousel() }
            assertTrue(belts().containsAll(listOf("Top Stories", "Our Shows", "City council approves bridge repair")))
            // The station's news-and-weather page: the nowcast and the temperature.
            assertTrue(carousel().containsAll(listOf("KELN 7 Evening News", "41°")))
        }
    }

    @Test
    fun theShowsTabShowsTheShowsPlaylists() {
        launchMain().use { controller ->
            val activity = controller.get()
            activity.tab(R.id.navigation_showsTab)
            val belts = { texts(activity.findViewById(R.id.playlistsRV)) }
            awaitMain { "All Shows" in belts() }
            assertTrue(belts().containsAll(listOf("All Shows", "Latest Episodes")))
            // Switching to the Shows tab replaces the home belts, so the home belt title must no
            // longer be shown.
            assertFalse("Top Stories" in belts())
        }
    }

    @Test
    fun theLiveTabPlaysTheStationsStreamAndListsItsGuide() {
        launchMain().use { controller ->
            val activity = controller.get()
            activity.tab(R.id.navigation_onlive)
            // The guide view exists only after the live page is inflated, so until then it counts
            // as an empty list rather than null.
            val guide = { activity.findViewById<View>(R.id.fullEpg_recycler)?.let { texts(it) }.orEmpty() }
            // The player lives in the active page's child fragment manager, and the safe calls and
            // as? keep this null until both the page and the fragment exist.
            val player = { activity.page()?.childFragmentManager?.findFragmentById(R.id.liveScreen_videoFrag) as? VideoPlayerFragment }
            awaitMain { guide().isNotEmpty() && player()?.currentPlaylist != null }
            // The station's stream, with the programme on air from the guide.
            val live = player()!!.currentPlaylist!!.items.single()
            assertTrue(live.isLive)
            // Only a prefix is compared, because the live URL carries a query string after
            // clip.mp4.
            assertTrue(live.url!!.startsWith(StandInServers.baseUrl() + "/media/clip.mp4?"))
            // The expected programme depends on the UTC hour at run time. Before 12:00 UTC the
            // title is "KELN 7 Morning"; from noon on it is "KELN 7 Evening News".
            val onAir = if (java.time.LocalTime.now(java.time.ZoneOffset.UTC).hour < 12) "Morning" else "Evening"
            assertEquals("KELN 7 $onAir" + if (onAir == "Evening") " News" else "", live.title)
            // The guide starts with the programme on air, under its series name.
            assertEquals(listOf("Now playing", onAir), guide().take(2))
        }
    }

    @Test
    fun aShowsPagePlaysItsTrailerAndListsThePickedSeasonsEpisodes() {
        launchMain().use { controller ->
            val activity = controller.get()
            val belts = { texts(activity.findViewById(R.id.playlistsRV)) }
            awaitMain { "Our Shows" in belts() }
            val shows = activity.findViewById<RecyclerView>(R.id.showsBelt)
            // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
            // the first show must already be bound when Our Shows appears.
            shows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The show page is detected by its player container appearing inside the active page.
            awaitMain { activity.page()?.view?.findViewById<View>(R.id.showsScreen_videoFrag) != null }
            val page = { texts(activity.page()!!.requireView()) }
            awaitMain { "Soups for Winter" in page() }
            assertTrue(page().containsAll(listOf("Prairie Kitchen", "Season 1")))
            // The show's trailer plays at the top.
            val trailer = activity.page()!!.childFragmentManager.findFragmentById(R.id.showsScreen_videoFrag) as VideoPlayerFragment
            awaitMain { trailer.currentPlaylist != null }
            assertEquals("keln-kitchen-trailer", trailer.currentPlaylist!!.items.single().id)

            // The season header opens the picker; picking a season lists its episodes.
            val header = views(activity.page()!!.requireView()).first { it is TextView && it.text.toString() == "Season 1" }
            (header.parent as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            // Looked up by TAG in the page's child fragment manager, so this stays null until the
            // picker has been added there.
            val picker = { activity.page()!!.childFragmentManager.findFragmentByTag(SeasonSelectorModalFragment.TAG) as? SeasonSelectorModalFragment }
            awaitMain { picker()?.view?.let { texts(it) }.orEmpty().contains("Season 2") }
            // The click goes to the parent of the "Season 2" label, not to the label itself.
            views(picker()!!.requireView()).first { it is TextView && it.text.toString() == "Season 2" }.let { it.parent as View }.performClick()
            awaitMain { "Holiday Baking" in page() }
            assertTrue("Season 2" in page())
            // The Season 1 episode must be gone, which shows the episode list was replaced rather
            // than appended to.
            assertFalse("Soups for Winter" in page())
        }
    }

    @Test
    fun settingsOpensFromTheToolbarWithItsLinksAndFeedbackMail() {
        launchMain().use { controller ->
            controller.get().findViewById<View>(R.id.ic_settings).performClick()
            // The toolbar button only starts SettingsActivity by intent, so that intent is fed
            // into a second controller to exercise the settings screen.
            val opened = nextStarted()
            assertEquals(SettingsActivity::class.java.name, opened.component?.className)
            Robolectric.buildActivity(SettingsActivity::class.java, opened).setup().use { settings ->
                val activity = settings.get()
                activity.findViewById<View>(R.id.tvTermsOfUse).performClick()
                val terms = nextStarted()
                assertEquals(Intent.ACTION_VIEW, terms.action)
                assertEquals("https://keln.example/terms", terms.data.toString())
                // The California privacy page is told the Braze device id.
                activity.findViewById<View>(R.id.tvCaliforniaPrivacy).performClick()
                // The expected query value is read from the same Braze instance at assert time, so
                // the check holds whatever the device id is.
                assertEquals("https://keln.example/ca-rights?coreappand=" + Braze.getInstance(app).deviceId, nextStarted().data.toString())

                activity.findViewById<View>(R.id.tvSendFeedback).performClick()
                // The started intent carries the mail intent in EXTRA_INTENT, the extra
                // Intent.createChooser uses. The typed getParcelableExtra overload needs API 33.
                val mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals(Intent.ACTION_SENDTO, mail.action)
                assertEquals(listOf("feedback@keln.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
                // Under the user's text, the device, app version and station for the reply.
                val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
                // Both lines are matched as substrings, so the rest of the body may vary.
                assertTrue(body.contains("App version: 8.0.57 (80057)") && body.contains("Current channel: KELN 7"))
            }
        }
    }

    @Test
    fun aLiveAlertShowsInTheHomeTabsBarAndOpensItsStream() {
        // Replaces the keln market chosen in setUp with kfen before launch, and the alert asserted
        // below belongs to this market.
        runBlocking {
            GlobalContext.get().get<MarketRepository>().setSelectedMarket(Market("kfen", "Mesa Verde", "America/Denver"))
        }
        launchMain().use { controller ->
            val activity = controller.get()
            val bar = { activity.findViewById<View>(R.id.liveAlertBar) }
            awaitMain { bar()?.isShown == true && "LIVE: Mountain pass closures" in texts(bar()) }
            assertTrue("Snow closes the pass roads west of the city." in texts(bar()))
            // A DOWN, then an UP 50 ms later at the same point, makes a full tap, unlike the lone
            // UP sent to the season header.
            bar().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            bar().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
            val opened = nextStarted()
            assertEquals(VODActivity::class.java.name, opened.component?.className)
            // The VOD screen receives the playlist as a Serializable extra keyed "playlist". The
            // alert's stream is its single item, and its URL has no query string.
            val stream = (opened.getSerializableExtra("playlist") as Playlist).items.single()
            assertEquals("Live from the weather desk", stream.title)
            assertEquals(StandInServers.baseUrl() + "/media/clip.mp4", stream.url)
        }
    }

    @Test
    fun theTestScreenCopiesTheBrazeIdAndCrashesOnRequest() {
        // Nothing in the app opens this debug screen.
        Robolectric.buildActivity(TestActivity::class.java, TestActivity.buildIntent(app)).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.brazeIdBt).performClick()
            // The clipboard is read right after the click, with no looper idling. primaryClip is
            // non-null only if something was copied.
            val clipboard = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
            assertEquals(GlobalContext.get().get<BrazeAnalyticsManager>().brazeId, clipboard)
            // Without this check, an empty id and an empty clip would still pass the equality
            // above.
            assertTrue(clipboard.isNotEmpty())
            // runCatching catches the exception thrown out of the click listener, turning the
            // crash into a value to inspect instead of a test failure.
            val crash = runCatching { activity.findViewById<View>(R.id.hardcodedCrashBt).performClick() }.exceptionOrNull()
            assertEquals("This is a hardcoded test crash for HTVAPPS-4054", crash?.message)
        }
    }

    @Test
    fun theConvivaOptOutIsSentOnlyWhenAdTrackingIsLimitedAndIsThenRemembered() {
        // The repository is taken from Koin before launch, and the same instance is read again
        // after the activity closes.
        val markets = GlobalContext.get().get<MarketRepository>()
        launchMain().use {
            // MainActivity asks at start; without Play services the device reports ad tracking as
            // not limited (and Firebase gives no analytics id), so nothing is sent.
            awaitMain { it.get().findViewById<RecyclerView>(R.id.playlistsRV).childCount > 0 }
            // The flag is still false once the home belts have rendered, the point by which the
            // start-up check is taken to have run.
            assertFalse(markets.userOptOutOption)
        }
        // The request it makes when tracking is limited reaches the opt-out service and is stored.
        runBlocking { GlobalContext.get().get<ConvivaOptOutRepository>().requestOptOutOfConviva("viewer-1") }
        // The request is made directly through the repository with a fixed viewer id, then
        // CONVIVA_OPT_OUT is asked whether it recorded that id.
        assertTrue(StandInServers.CONVIVA_OPT_OUT.hasOptedOut("viewer-1"))
        // The flag is saved in the background.
        awaitMain { markets.userOptOutOption }
    }
}
