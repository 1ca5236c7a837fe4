package com.elnefen.feature_splash

import android.os.Looper
import com.elnefen.android.tv.MagnumParamsProviderImpl
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_splash.di.koinSplashModule
import com.elnefen.feature_splash.presentation.SplashViewModel
import com.elnefen.feature_splash.ui.SplashEvents
import com.elnefen.magnumwrapper.di.magnumApiModule
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers
import java.time.Duration

/**
 * The splash decision through the app's Koin modules (those in the build; the app module's
 * MagnumParamsProvider line is repeated here) with the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SplashDecisionTest {

    @Before
    fun start() {
        StandInServers.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                module { factory<MagnumParamsProvider> { MagnumParamsProviderImpl() } },
                magnumApiModule, featureCommonModule, koinSplashModule
            )
        }
    }

    @After
    fun stop() = stopKoin()

    private fun decide(): SplashEvents? {
        val viewModel = GlobalContext.get().get<SplashViewModel>()
        viewModel.onSplashShown()
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.events.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return viewModel.events.value
    }

    @Test
    fun `without a saved station the ZIP screen opens`() {
        assertEquals(SplashEvents.OpenZipEntryScreen, decide())
    }

    @Test
    fun `a saved station is started and the main screen opens`() {
        runBlocking { GlobalContext.get().get<MarketRepository>().setSelectedMarket(Market("keln", "Riverton", "America/Chicago")) }

        assertEquals(SplashEvents.OpenMainScreen, decide())
    }
}
