package tv.belsario.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnefen.android.tv.AppTestRunner
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_main.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers
import standins.cast.TvStandIn
import tv.belsario.AppResources
import tv.belsario.StandInPhone
import tv.belsario.api.BelsarioContext
import tv.belsario.api.RemoteActivity
import tv.belsario.api.session.VideoStatus
import tv.belsario.devicecache.DeviceCache

/**
 * Casting from the app's start: the app on a Wi-Fi network with the stand-in TV, connected through
 * the cast introduction card; a home video tapped then plays on the TV, whose status the player
 * card shows, and its pause button pauses the TV.
 */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// A sandbox of its own (the extra instrumented package makes it one): the casting SDK's singletons
// start fresh, as in the app's process.
@Config(instrumentedPackages = ["tv.belsario.api"])
class CastPlayFromAppTest {

    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        /** Before the app starts, which reads their addresses (the servers of a test before this one may still run). */
        @BeforeClass
        @JvmStatic
        fun servers() {
            StandInServers.start()
        }
    }

    @Test
    fun `a home video tapped while connected plays on the TV, which reports its status, and pause reaches it`() {
        StandInPhone.onWifi("\"StandInNet\"")
        StandInPhone.await("the TV was not found") { DeviceCache.getInstance().deviceList.any { it.friendlyName == "Stand-in TV" } }
        runBlocking { GlobalContext.get().get<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago")) }
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = launch(next())
        assertEquals(MainActivity::class.java, main.get().javaClass)

        // the home tab's smart help introduces casting with the TV found: Cast Now connects it
        val intro = launch(next())
        StandInPhone.await("no cast introduction") { findText(intro.get(), "Cast Now") != null }
        findText(intro.get(), "Cast Now")!!.performClick()
        val sessions = BelsarioContext.getInstance().sessionManager!!
        StandInPhone.await("not connected") { sessions.isConnected }
        StandInPhone.await("the cards stay") { intro.get().isFinishing }
        intro.pause().stop().destroy()
        main.restart().resume()

        StandInPhone.await("no home videos") { main.get().findViewById<View>(id("thumbnailWrapper")) != null }
        main.get().findViewById<View>(id("thumbnailWrapper")).performClick()
        val player = launch(next())
        assertEquals(RemoteActivity::class.java, player.get().javaClass)
        StandInPhone.await("the TV plays no video") { TvStandIn.videoUrl()?.endsWith("/media/clip.mp4") == true }
        val client = sessions.currentSession.videoClient
        StandInPhone.await("no status from the TV") { client.videoStatus?.playerState == VideoStatus.PLAYER_STATE_PLAYING }
        assertEquals("keln-news-1", client.videoStatus.guid)
        StandInPhone.await("the player card shows no status") {
            findText(player.get(), "City council approves bridge repair") != null &&
                player.get().findViewById<TextView>(AppResources.id.videoSeekBar_positionLabel).text != "00:00"
        }

        player.get().findViewById<View>(AppResources.id.vzb_player_control_button_play_pause).performClick()
        StandInPhone.await("not paused on the TV") { client.videoStatus.playerState == VideoStatus.PLAYER_STATE_PAUSED }
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun launch(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The next activity that the app starts (system screens, such as permission prompts, are left). */
    private fun next(): Intent {
        var next: Intent? = null
        StandInPhone.await("no activity started") {
            while (next?.component == null) next = shadowOf(app).nextStartedActivity ?: break
            next?.component != null
        }
        return next!!
    }

    private fun findText(activity: Activity, text: String): View? = views(activity.window.decorView)
        .firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
