/*
 * Launches the error screen through its own buildIntent under Robolectric. It then checks that the
 * title string is shown and that tapping Retry finishes the activity. Before each test, Koin
 * starts with only the dispatcher provider bound to UnitTestDispatchers, and it is stopped after,
 * so every test gets a fresh global container.
 */
package com.elnefen.feature_main.ui

import android.app.Application
import android.widget.TextView
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.UnitTestDispatchers
import com.elnefen.feature_main.R
import com.elnefen.feature_main.ui.error.ErrorScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The connection error screen as the navigators open it: its texts show, and Retry closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorScreenActivityTest {

    @Before
    fun setUp() {
        // BaseActivity's coroutine scope takes its dispatchers from Koin.
        startKoin { modules(module { single<CoroutineDispatcherProvider> { UnitTestDispatchers } }) }
    }

    @After
    fun tearDown() {
        // Stopping Koin clears the global context, because a second startKoin in the same process
        // would throw while an application is still started.
        stopKoin()
    }

    @Test
    fun showsTheErrorAndRetryClosesTheScreen() {
        val intent = ErrorScreenActivity.buildIntent(RuntimeEnvironment.getApplication())
        // setup() drives the activity through create, start and resume so its views exist, and use
        // closes the controller when the block ends.
        Robolectric.buildActivity(ErrorScreenActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertEquals(
                activity.getString(R.string.error_connection_title),
                activity.findViewById<TextView>(R.id.errorTextTV).text.toString()
            )
            // performClick calls the listener directly, so isFinishing can be checked on the next
            // line without idling the looper.
            activity.findViewById<TextView>(R.id.retryBt).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
