package com.elnefen.android.tv

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_main.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandInServers
import java.time.Duration

/**
 * The app's jobs as the program runs them: the Application of the manifest (Koin, Braze, the
 * casting SDK) and its screens, with the stand-in servers on 127.0.0.1. Each test class adds
 * @ConscryptMode(OFF), which Robolectric reads from the test class itself.
 */
@RunWith(AppTestRunner::class)
abstract class AppJobTest {

    /**
     * This is read at each use, since every test gets a new Application.
     */
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun servers() {
        StandInServers.start()
    }

    /** The tests that build their own graph run after these in the same sandbox. */
    @After
    fun stop() = stopKoin()

    /** The station the user picked at an earlier start. */
    protected fun stationKeln() =
        runBlocking { koin<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago")) }

    /** A later start: the launcher's splash screen loads the saved station and opens the main screen. */
    protected fun startAtMainScreen(): Activity {
        stationKeln()
        // The launcher screen only forwards to the next screen, and its result is not needed here.
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return launch(nextActivity(MainActivity::class.java))
    }

    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    protected fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    protected fun launch(intent: Intent): Activity {
        // The class is the one the intent names. An intent without a component fails on the !!.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits for the next started activity of the app (system screens are skipped) and checks its type. */
    protected fun nextActivity(type: Class<out Activity>): Intent {
        var next: Intent? = null
        waitFor {
            next = shadowOf(app).nextStartedActivity
            // All component-less intents are drained in one poll. Intents taken off the queue are
            // gone for later calls.
            while (next != null && next!!.component == null) next = shadowOf(app).nextStartedActivity
            next != null
        }
        // The intent holds only the component's class name, so the types are compared by name.
        assertEquals(type.name, next!!.component!!.className)
        return next!!
    }

    /** The user answers what the system's permission prompt asks. */
    protected fun answerPermissionPrompt(activity: Activity, allow: Boolean = false) {
        // If no prompt was shown, there is nothing to answer.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        // The grant comes before the result, so a permission check made while handling the result
        // already sees it.
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
    }

    /**
     * This lists the views depth-first, with the root first.
     */
    protected fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    protected fun texts(root: View): List<String> = views(root).mapNotNull { (it as? TextView)?.text?.toString() }

    protected fun waitFor(seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            // The condition is tested first, so one that already holds returns without idling.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the main looper's clock on by 100 ms but sleeps only 20 ms. Delayed
            // posts therefore fire up to about five times sooner than on the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
