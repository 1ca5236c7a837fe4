package com.elnefen.analytics

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.elnefen.analytics.data.DMALocalStore
import com.elnefen.analytics.data.DMALocalStoreImpl
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStore
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStoreImpl
import com.elnefen.analytics.sdks.firebase.AnalyticsDimensionsMapper
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.SelectedMarketAppPreferencesStore
import com.elnefen.feature_common.data.analytics.AdvertisingDeviceId
import com.elnefen.feature_common.data.analytics.DeviceAdId
import com.elnefen.feature_common.domain.market.GetMarketTimezone
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.market.GetSelectedZipCode
import com.elnefen.feature_common.domain.market.MarketRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.sessions.SessionLifecycleService
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/**
 * The analytics classes as the app's modules wire them (real Firebase, preferences and market
 * store), for tests of the analytics jobs; the Firebase app is set up from the app's own
 * google_app_id string.
 */
object AnalyticsTestGraph {

    /**
     * This may run several times in one JVM. The handler and the Firebase app are installed only
     * once, while Koin is restarted on every call.
     */
    fun start(app: Application) {
        // Crashlytics' handler ends the JVM on an uncaught exception unless a default handler
        // exists to hand it on to; this one prints it, as the JVM's own would.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                System.err.print("Exception in thread \"${t.name}\" ")
                e.printStackTrace()
            }
        }
        // initializeApp throws if the default app already exists, so this runs only on the first
        // call.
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
        // Firebase Sessions binds its lifecycle service when an activity starts; Robolectric would
        // connect it with no binder, so the service is declared unbindable (Sessions then waits).
        shadowOf(app).declareComponentUnbindable(ComponentName(app, SessionLifecycleService::class.java))
        // startKoin throws while another Koin context is running, so any earlier one is stopped
        // first.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(module {
                // These are real dispatchers, so work runs on real threads, and Main work needs
                // the main looper idled, as awaitMain does.
                single { CoroutineDispatcherProvider(Dispatchers.Default, Dispatchers.Main, Dispatchers.IO) }
                single<SharedPreferences> { app.getSharedPreferences("com.elnefen.android.prefs", Context.MODE_PRIVATE) }
                single { SelectedMarketAppPreferencesStore(get(), get()) }
                // The one preferences store fills all three store roles, so what is written
                // through one role is read through the others.
                single {
                    val store = get<SelectedMarketAppPreferencesStore>()
                    MarketRepository(get(), store, store, store)
                }
                // Factories build a new instance for each injection, while singles are shared by
                // everything that asks.
                factory { GetSelectedMarket(get()) }
                factory { GetSelectedZipCode(get()) }
                factory { GetSelectedMetroCode(get()) }
                factory { GetMarketTimezone(get()) }
                factory<DMALocalStore> { DMALocalStoreImpl(get(), get()) }
                factory<SelectedAnalyticsIDLocalStore> { SelectedAnalyticsIDLocalStoreImpl(get(), get()) }
                factory { AnalyticsDimensionsMapper(get(), get(), get(), get(), get()) }
                // Collection is switched on here so it does not depend on the app's default
                // setting.
                single { FirebaseAnalytics.getInstance(app).apply { setAnalyticsCollectionEnabled(true) } }
                single { FirebaseAnalyticsManager(get(), get(), get(), get(), get()) }
                single<DeviceAdId> { AdvertisingDeviceId(app) }
            })
        }
    }

    fun stop() = stopKoin()

    /** Runs [block] while copying stdout, where FirebaseAnalyticsManager logs each event it sends. */
    fun <T> captureStdout(block: (ByteArrayOutputStream) -> T): T {
        // The original is kept so the finally block can restore it even when block throws.
        val original = System.out
        val copy = ByteArrayOutputStream()
        // Every chunk goes to both the real stdout and the copy, so output stays visible while the
        // test reads it. Autoflush makes each println reach the copy at once.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            // Single bytes are routed through the array form so they take the same lock.
            override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

            // Events can be logged from several dispatcher threads. The lock keeps one chunk's two
            // writes together, so chunks never interleave differently in the two targets.
            @Synchronized
            override fun write(b: ByteArray, off: Int, len: Int) {
                original.write(b, off, len); copy.write(b, off, len)
            }
        }, true))
        try {
            // The block gets the live copy, so it can poll it while events are still arriving.
            return block(copy)
        } finally {
            System.setOut(original)
        }
    }

    /** Lets the main looper and the background dispatchers run until [done] or [timeoutMs]. */
    fun awaitMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // On timeout this returns without failing, so the caller must check done itself.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            // idle runs whatever is already posted to the main looper, and the sleep gives
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
