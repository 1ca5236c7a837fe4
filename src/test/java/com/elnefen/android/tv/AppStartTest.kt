/*
 * Runs the app's onboarding, its later start and its deep-link routing as a user would meet them,
 * built on the launch, wait and Koin helpers of AppJobTest. Activities start from intents the app
 * itself fires: each step takes the next started intent, checks its target class and builds that
 * activity. The tests share one piece of state with the app: the selected market in
 * MarketRepository, written either by onboarding or directly by stationKeln. Waits poll the main
 * looper, so a screen that never reaches the expected state fails with a timeout.
 */
package com.elnefen.android.tv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.braze.enums.Channel
import com.braze.ui.actions.UriAction
import com.elnefen.android.tv.deeplink.CustomBrazeDeeplinkHandler
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_main.R
import com.elnefen.feature_main.ui.MainActivity
import androidx.navigation.fragment.NavHostFragment
import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.feature_onboarding.ui.OnboardingSelectMarketActivity
import com.elnefen.feature_onboarding.ui.OnboardingZipActivity
import com.elnefen.feature_vod.ui.VODActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/**
 * The app's jobs from its start: the Application of the manifest (Koin, Braze, the casting SDK),
 * then the screens as the program opens them, with the stand-in servers on 127.0.0.1.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppStartTest : AppJobTest() {

    @Test
    fun `first start asks for a ZIP, shows its station and opens the main screen`() {
        // With no saved market, the launcher activity must send the user to the ZIP screen.
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val zipScreen = launch(nextActivity(OnboardingZipActivity::class.java))
        startWatching(zipScreen, "68501", "KELN 7")
        nextActivity(MainActivity::class.java)
        // Completing onboarding stores the station's market as the selected one.
        assertEquals("keln", koin<MarketRepository>().selectedMarket?.name)
    }

    @Test
    fun `a ZIP that no market serves falls back to the national station, whose main screen opens on Shows`() {
        val zipScreen = launch(Intent(app, OnboardingZipActivity::class.java))
        // ZIP 00000 must yield the national station's name on the market screen. The main screen
        // then has to select the Shows tab and list National Headlines.
        startWatching(zipScreen, "00000", "HTV National Desk")
        val main = launch(nextActivity(MainActivity::class.java))
        waitFor {
            main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId == R.id.navigation_showsTab &&
                "National Headlines" in texts(main.findViewById(R.id.playlistsRV))
        }
    }

    @Test
    fun `an invalid ZIP is refused with a message`() {
        val zipScreen = launch(Intent(app, OnboardingZipActivity::class.java))
        // 685 has only three digits, so the screen must show the invalid-ZIP message and not open
        // the market screen.
        zipScreen.findViewById<EditText>(id("zipScreen_editText")).setText("685")
        zipScreen.findViewById<View>(id("zipScreen_nextBt")).performClick()

        waitFor { texts(zipScreen.window.decorView).contains(app.getString(com.elnefen.feature_onboarding.R.string.onboarding_invalid_zip)) }
        // This also passes when nothing was started, since a null class name differs from the
        // market screen's.
        assertTrue(shadowOf(app).nextStartedActivity?.component?.className != OnboardingSelectMarketActivity::class.java.name)
    }

    @Test
    fun `a later start goes straight to the main screen`() {
        startAtMainScreen()
    }

    @Test
    fun `push deep links open the main screen on their tab, or the player over it`() {
        stationKeln()
        val router = koin<CustomBrazeDeeplinkHandler>()

        // A push link for the live page opens the main screen with that tab's id as an extra; the
        // default 0 would mean the extra is missing.
        router.gotoUri(app, deeplink(Channel.PUSH, "action" to "Navigation", "pageID" to "live"))
        val main = nextActivity(MainActivity::class.java)
        assertEquals(R.id.navigation_onlive, main.getIntExtra("deeplink_landing_tab", 0))

        // An Episode push link opens the player with a playlist extra.
        router.gotoUri(app, deeplink(Channel.PUSH, "action" to "Episode", "contentID" to "keln-news-1"))
        val vod = nextActivity(VODActivity::class.java)
        assertNotNull(vod.getSerializableExtra("playlist"))
    }

    @Test
    fun `in-app deep links play an episode, or open a show on the main screen`() {
        val main = startAtMainScreen() as MainActivity
        val router = koin<CustomBrazeDeeplinkHandler>()

        // Here the Episode link's contentID becomes the id of the playlist's first item.
        router.gotoUri(main, deeplink(Channel.INAPP_MESSAGE, "action" to "Episode", "contentID" to "keln-news-1"))
        val vod = nextActivity(VODActivity::class.java)
        assertEquals("keln-news-1", (vod.getSerializableExtra("playlist") as Playlist).items.first().id)

        // A ShowPage link starts no activity. The main screen's navigation moves to the shows
        // destination with the series id as argument, so the test waits on the nav controller.
        router.gotoUri(main, deeplink(Channel.INAPP_MESSAGE, "action" to "ShowPage", "seriesID" to "keln-kitchen"))
        val navHost = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        waitFor { navHost.navController.currentDestination?.id == R.id.navigation_shows }
        assertEquals("keln-kitchen", navHost.navController.currentBackStackEntry?.arguments
            ?.getString(ShowsBundleParams.SHOW_ID_STRING_PARAM.value))
    }

    /** On the ZIP screen: the ZIP, Next, the station that the market screen shows for it, and Start watching. */
    private fun startWatching(zipScreen: Activity, zip: String, station: String) {
        // Denies any permission the ZIP screen asked for at launch; answerPermissionPrompt returns
        // at once when none was requested.
        answerPermissionPrompt(zipScreen)
        zipScreen.findViewById<EditText>(id("zipScreen_editText")).setText(zip)
        zipScreen.findViewById<View>(id("zipScreen_nextBt")).performClick()

        val marketScreen = launch(nextActivity(OnboardingSelectMarketActivity::class.java))
        waitFor { marketScreen.findViewById<TextView>(id("stationNameTextTV")).text.toString() == station }
        marketScreen.findViewById<View>(id("startWatchingBt")).performClick()
        // Start watching raises a new permission request on the market screen, which is then
        // denied as well.
        waitFor { shadowOf(marketScreen).lastRequestedPermission != null }
        answerPermissionPrompt(marketScreen)
    }

    /**
     * Each pair becomes a string extra in the action's Bundle. The channel is PUSH or
     * INAPP_MESSAGE, as the two deep-link tests choose.
     */
    private fun deeplink(channel: Channel, vararg extras: Pair<String, String>) =
        UriAction(Uri.parse("app://deeplink"), Bundle().apply { extras.forEach { putString(it.first, it.second) } }, false, channel)
}
