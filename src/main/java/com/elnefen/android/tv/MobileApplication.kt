/*
 * Starts the app process. It turns on crash reporting and the Timber tree first, then starts Koin,
 * and only after that reads the lazily resolved services that configure Braze, Conviva, Comscore
 * and Belsario. It also attaches a process-lifecycle observer. Every lazy field resolves from the
 * Koin scope on first read, so none may be touched before startKoin runs in onCreate. onTerminate
 * reverses the Conviva and Belsario listener setup.
 */
package com.elnefen.android.tv

import androidx.lifecycle.ProcessLifecycleOwner
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnefen.analytics.sdks.comscore.ComscoreWrapper
import com.elnefen.analytics.sdks.conviva.ConvivaAnalyticsManager
import com.elnefen.analytics.sdks.belsario.BelsarioListenerManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.tv.deeplink.CustomBrazeDeeplinkHandler
import com.elnefen.feature_common.data.ccpa.domain.CCPARepository
import com.elnefen.feature_common.data.session.UserSessionRegistry
import com.elnefen.feature_common.framework.BaseApplication
import com.elnefen.feature_onboarding.ui.OnboardingSelectMarketActivity
import com.elnefen.feature_onboarding.ui.OnboardingZipActivity
import com.elnefen.feature_search.ui.SearchActivity
import com.elnefen.feature_splash.ui.SplashActivity
import com.elnefen.feature_vod.ui.VODActivity
import e5.AppLifecycleObserver
import e5.AppKoinDeclaration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import timber.log.Timber
import tv.belsario.api.BelsarioContext
import kotlin.coroutines.CoroutineContext
import kotlin.LazyThreadSafetyMode

@OptIn(KoinInternalApi::class)
class MobileApplication : BaseApplication() {

    /**
     * Built on first read as a fresh Job on the main dispatcher, so coroutines launched in this
     * scope run on the main thread and can be cancelled through that one Job.
     */
    private val coroutineContextLazy: Lazy<CoroutineContext> = lazy { Job() + Dispatchers.Main }
    /**
     * Created with the instance, but it only receives events once onCreate adds it to the process
     * lifecycle.
     */
    private val appLifecycleObserver = AppLifecycleObserver(this)
    override val coroutineContext: CoroutineContext get() = coroutineContextLazy.value

    /**
     * SYNCHRONIZED ensures that concurrent first reads resolve the Koin instance once and all
     * share it; reading it before startKoin would fail.
     */
    val coroutineDispatcherProviderLazy: Lazy<CoroutineDispatcherProvider> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    val convivaAnalyticsManagerLazy: Lazy<ConvivaAnalyticsManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    val brazeDeeplinkHandlerLazy: Lazy<CustomBrazeDeeplinkHandler> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    internal val ccpaRepositoryLazy: Lazy<CCPARepository> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    private val comscoreWrapperLazy: Lazy<ComscoreWrapper> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    internal val userSessionRegistryLazy: Lazy<UserSessionRegistry> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    override fun onCreate() {
        super.onCreate()
        // Collection is enabled and the tree planted before Koin starts, so logs from every later
        // startup step reach crash reports.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        Timber.plant(CrashReportingTree())

        // This must stay ahead of every lazy .value read below, since those resolve from the scope
        // it sets up.
        startKoin(
            AppKoinDeclaration(this)
        )

        //Braze configuration.
        val configuration = BrazeConfig.Builder()
            .setHandlePushDeepLinksAutomatically(true)
            .setApiKey(getString(R.string.braze_api_key))
            .setCustomEndpoint(getString(R.string.braze_custom_endpoint))
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setFirebaseCloudMessagingSenderIdKey(getString(R.string.braze_firebase_cloud_messaging_sender_id))
            .setIsHtmlInAppMessageHtmlLinkTargetEnabled(true)
            .build()

        // Braze must be configured before its lifecycle listener and deeplink handler are attached
        // below.
        Braze.configure(this, configuration)

        // Braze shows no in-app messages on these activities (the listener takes them as its
        // in-app message blocklist).
        val autoRegisterActivitySet = setOf<Class<*>>(
            SplashActivity::class.java,
            VODActivity::class.java,
            SearchActivity::class.java,
            OnboardingZipActivity::class.java,
            OnboardingSelectMarketActivity::class.java
        )

        val brazeLifecycleCallbacks =
            BrazeActivityLifecycleCallbackListener(autoRegisterActivitySet)

        // Activities created after this point are tracked by Braze, apart from those in the set
        // above.
        registerActivityLifecycleCallbacks(brazeLifecycleCallbacks)

        // Reading the lazy here resolves the Koin-provided handler and installs it for Braze
        // deeplinks.
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(brazeDeeplinkHandlerLazy.value)

        convivaAnalyticsManagerLazy.value.initializeConvivaAnalyticsInstance()
        comscoreWrapperLazy.value.initComscore(applicationContext, false)

        //Lifecycle setup.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        // Belsario is initialised before its listeners are registered below.
        BelsarioContext.getInstance().init(
            this, getString(R.string.belsario_app_id),
            BelsarioSmartPlayAdapter()
        )

        //setup additional belsario listeners
        Timber.tag("FA-SVC")
        // Timber.tag applies only to the next log call on this thread, so it must directly precede
        // this call.
        Timber.d("belsario application setupBelsarioListeners")
        BelsarioListenerManager.registerListeners()
    }

    override fun onTerminate() {
        // Conviva is released and the Belsario listeners removed before the superclass teardown;
        // Android calls onTerminate only in emulated processes.
        convivaAnalyticsManagerLazy.value.releaseConvivaAnalyticsInstance()
        Timber.tag("FA-SVC")
        Timber.d("belsario application removeBelsarioListeners")
        BelsarioListenerManager.unregisterListeners()
        super.onTerminate()
    }

    // Stores the GPP US privacy string matching the user's opt-out-of-sale choice.
    internal suspend fun onUserOptOutOfSaleStatusDoneUpdating() {
        // Picks one of two fixed strings according to the repository's stored opt-out-of-sale
        // state.
        val gppUsPrivacyString = if (ccpaRepositoryLazy.value.hasUserOptedOutOfSale()) {
            "DBABLA~BVQVAAAAAWA"
        } else {
            "DBABLA~BVQqAAAAAWA"
        }
        Timber.tag(LOG_TAG)
        Timber.i("GPP US privacy string: $gppUsPrivacyString")
        // The call is suspending, so this must be run from a coroutine.
        ccpaRepositoryLazy.value.saveGPPUSPrivacyString(gppUsPrivacyString)
    }

    companion object {
        /**
         * As a const, the value is inlined at compile time wherever it is used.
         */
        const val defaultFlag: Int = 0
    }

    var job: Job? = null
}
