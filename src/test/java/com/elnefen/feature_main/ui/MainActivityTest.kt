package com.elnefen.feature_main.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnefen.analytics.data.DMALocalStore
import com.elnefen.analytics.data.DMALocalStoreImpl
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStore
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStoreImpl
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.analytics.sdks.AnalyticsGlobalManagerImpl
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManagerImpl
import com.elnefen.analytics.sdks.braze.OneTimeBrazeEventsHandler
import com.elnefen.analytics.sdks.firebase.AnalyticsDimensionsMapper
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.tv.MagnumParamsProviderImpl
import com.elnefen.android.tv.domain.usecases.GetDeviceInfoImpl
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRemoteDataSource
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_common.domain.usecases.GetDeviceInfo
import com.elnefen.feature_main.R
import com.elnefen.feature_main.di.featureMainModule
import com.elnefen.magnumwrapper.di.magnumApiModule
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import com.elnefen.feature_main.settings.ui.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers
import java.time.Duration

/**
 * The main screen as the splash screen opens it (MainActivity.buildIntent), with the station keln
 * chosen and its content from the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServers.start()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(
                app,
                FirebaseOptions.Builder()
                    .setApplicationId(app.getString(com.elnefen.android.tv.R.string.google_app_id))
                    .setApiKey("AIzaSy-test-key")
                    .setProjectId("test")
                    .build()
            )
        }
        // Firebase Sessions finds no lifecycle service under Robolectric and throws on its own
        // thread, where Crashlytics' handler would end the VM: such exceptions are printed.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in " + t.name); e.printStackTrace() }
        startKoin {
            androidContext(app)
            modules(
                magnumApiModule, featureCommonModule, featureMainModule,
                // The app's and the analytics module's bindings that the main screen resolves.
                module {
                    factory<MagnumParamsProvider> { MagnumParamsProviderImpl() }
                    factory<GetDeviceInfo> { GetDeviceInfoImpl(androidContext()) }
                    factory<DMALocalStore> { DMALocalStoreImpl(get(), get()) }
                    factory<SelectedAnalyticsIDLocalStore> { SelectedAnalyticsIDLocalStoreImpl(get(), get()) }
                    factory { AnalyticsDimensionsMapper(get(), get(), get(), get(), get()) }
                    single { FirebaseAnalytics.getInstance(androidContext()) }
                    single { FirebaseAnalyticsManager(get(), get(), get(), get(), get()) }
                    single { OneTimeBrazeEventsHandler(get(), get()) }
                    single<BrazeAnalyticsManager> {
                        BrazeAnalyticsManagerImpl(get(), androidContext(), get(), get(), get(), get(), get())
                    }
                    single<AnalyticsGlobalManager> { AnalyticsGlobalManagerImpl(get(), get()) }
                    // The app's placeholder content URL names no live-alert environment, so
                    // getLiveAlertsEnvironment throws for it: production is chosen here.
                    single { LiveAlertRemoteDataSource.Environment.PROD }
                }
            )
        }
        runBlocking {
            GlobalContext.get().get<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago"))
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun awaitMain(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun launchMain() = Robolectric.buildActivity(MainActivity::class.java, MainActivity.buildIntent(app)).setup()

    @Test
    fun theHomeTabShowsTheStationsBeltsAndCarousel() {
        launchMain().use { controller ->
            val activity = controller.get()
            val belts = { texts(activity.findViewById(R.id.playlistsRV)) }
            val carousel = { texts(activity.findViewById(R.id.carousel)) }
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
            activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_showsTab
            val belts = { texts(activity.findViewById(R.id.playlistsRV)) }
            awaitMain { "All Shows" in belts() }
            assertTrue(belts().containsAll(listOf("All Shows", "Latest Episodes")))
            assertFalse("Top Stories" in belts())
        }
    }

    @Test
    fun settingsLinksOpenTheStationsPagesInTheBrowser() {
        Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.buildIntent(app)).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.tvTermsOfUse).performClick()
            var opened: Intent? = null
            awaitMain { shadowOf(app).nextStartedActivity?.let { opened = it } != null }
            assertEquals(Intent.ACTION_VIEW, opened?.action)
            assertEquals("https://keln.example/terms", opened?.data.toString())
        }
    }
}
