package com.elnefen.feature_onboarding

import com.elnefen.android.hub.Either
import com.elnefen.android.tv.MagnumParamsProviderImpl
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketInfo
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketList
import com.elnefen.feature_onboarding.di.featureOnboardingModule
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForZip
import com.elnefen.magnumwrapper.di.magnumApiModule
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers

/**
 * Onboarding by ZIP, the market lookup the market screen runs (match, then the matched station
 * and the station list of the bottom sheet), through the app's Koin modules and the market
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MarketMatchTest {

    @Before
    fun start() {
        StandInServers.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                module { factory<MagnumParamsProvider> { MagnumParamsProviderImpl() } },
                magnumApiModule, featureCommonModule, featureOnboardingModule
            )
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun `a ZIP matches its market, whose station and neighbours are listed`() = runBlocking {
        val koin = GlobalContext.get()
        val match = koin.get<GetMatchingMarketForZip>().execute("68501") as Either.Right
        val station = koin.get<GetMarketInfo>().getMarketInfoWithZip(match.b.market, "68501") as? Either.Right

        assertEquals("KELN 7", station?.b?.station)
        val list = (koin.get<GetMarketList>().getMarketListWithZip("68501") as Either.Right).b
        assertEquals(listOf("Riverton - KELN 7", "Mesa Verde - KFEN 9", "Lakeside - WNEF 4").sorted(), list.map { it.stationNameFormatted }.sorted())
    }

    @Test
    fun `an unknown ZIP matches no market`() = runBlocking {
        assertTrue(GlobalContext.get().get<GetMatchingMarketForZip>().execute("99999") is Either.Left)
    }
}
