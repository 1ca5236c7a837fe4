package com.elnefen.android.tv

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.braze.enums.Channel
import com.braze.ui.actions.UriAction
import com.elnefen.android.tv.deeplink.CustomBrazeDeeplinkHandler
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_main.R
import com.elnefen.feature_main.ui.MainActivity
import com.elnefen.feature_onboarding.ui.OnboardingSelectMarketActivity
import com.elnefen.feature_onboarding.ui.OnboardingZipActivity
import com.elnefen.feature_search.ui.SearchActivity
import com.elnefen.feature_splash.ui.SplashActivity
import com.elnefen.feature_vod.ui.VODActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers
import java.time.Duration

/**
 * The app's jobs from its start: the Application of the manifest (Koin, Braze, the casting SDK),
 * then the screens as the program opens them, with the stand-in servers on 127.0.0.1.
 */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppStartTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun servers() {
        StandInServers.start()
    }

    /** The tests that build their own graph run after these in the same sandbox. */
    @After
    fun stop() = stopKoin()

    @Test
    fun `first start asks for a ZIP, shows its station and opens the main screen`() {
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val zipScreen = launch(nextActivity(OnboardingZipActivity::class.java))
        answerPermissionPrompt(zipScreen)
        zipScreen.findViewById<EditText>(id("zipScreen_editText")).setText("68501")
        zipScreen.findViewById<View>(id("zipScreen_nextBt")).performClick()

        val marketScreen = launch(nextActivity(OnboardingSelectMarketActivity::class.java))
        waitFor { marketScreen.findViewById<TextView>(id("stationNameTextTV")).text.toString() == "KELN 7" }
        marketScreen.findViewById<View>(id("startWatchingBt")).performClick()
        waitFor { shadowOf(marketScreen).lastRequestedPermission != null }
        answerPermissionPrompt(marketScreen)

        nextActivity(MainActivity::class.java)
        assertEquals("keln", koin<MarketRepository>().selectedMarket?.name)
    }

    @Test
    fun `an invalid ZIP is refused with a message`() {
        val zipScreen = launch(Intent(app, OnboardingZipActivity::class.java))
        zipScreen.findViewById<EditText>(id("zipScreen_editText")).setText("685")
        zipScreen.findViewById<View>(id("zipScreen_nextBt")).performClick()

        waitFor { texts(zipScreen.window.decorView).contains(app.getString(com.elnefen.feature_onboarding.R.string.onboarding_invalid_zip)) }
        assertTrue(shadowOf(app).nextStartedActivity?.component?.className != OnboardingSelectMarketActivity::class.java.name)
    }

    @Test
    fun `a later start goes straight to the main screen`() {
        runBlocking { koin<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago")) }

        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        nextActivity(MainActivity::class.java)
    }

    @Test
    fun `search lists the shows matching a query`() {
        runBlocking { koin<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago")) }
        val search = launch(Intent(app, SearchActivity::class.java))
        search.findViewById<SearchView>(id("searchBar")).setQuery("Prairie", false)

        waitFor { texts(search.findViewById<RecyclerView>(id("searchResultsRV"))).any { "Prairie Kitchen" in it } }
    }

    @Test
    fun `push deep links open the main screen on their tab, or the player over it`() {
        runBlocking { koin<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago")) }
        val router = koin<CustomBrazeDeeplinkHandler>()

        router.gotoUri(app, push("action" to "Navigation", "pageID" to "live"))
        val main = nextActivity(MainActivity::class.java)
        assertEquals(R.id.navigation_onlive, main.getIntExtra("deeplink_landing_tab", 0))

        router.gotoUri(app, push("action" to "Episode", "contentID" to "keln-news-1"))
        val vod = nextActivity(VODActivity::class.java)
        assertNotNull(vod.getSerializableExtra("playlist"))
    }

    private fun push(vararg extras: Pair<String, String>) =
        UriAction(Uri.parse("app://deeplink"), Bundle().apply { extras.forEach { putString(it.first, it.second) } }, false, Channel.PUSH)

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits for the next started activity of the app (system screens are skipped) and checks its type. */
    private fun nextActivity(type: Class<out Activity>): Intent {
        var next: Intent? = null
        waitFor {
            next = shadowOf(app).nextStartedActivity
            while (next != null && next!!.component == null) next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(type.name, next!!.component!!.className)
        return next!!
    }

    /** The user doesn't allow what the system's permission prompt asks. */
    private fun answerPermissionPrompt(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }

    private fun texts(root: View): List<String> =
        ((root as? TextView)?.text?.toString()?.let { listOf(it) } ?: emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
