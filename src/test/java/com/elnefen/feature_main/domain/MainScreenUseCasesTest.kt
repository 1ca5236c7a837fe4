package com.elnefen.feature_main.domain

import android.app.Application
import android.content.SharedPreferences
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.UnitTestDispatchers
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_main.data.epg.EpgMapper
import com.elnefen.feature_main.data.epg.EpgRemoteDataSource
import com.elnefen.feature_main.data.epg.EpgRepositoryImpl
import com.elnefen.feature_main.di.GetSelectedMarketDefinition
import com.elnefen.feature_main.di.MarketRepositoryDefinition
import com.elnefen.feature_main.di.SelectedMarketAppPreferencesStoreDefinition
import com.elnefen.feature_main.di.SelectedMarketLocalStoreDefinition
import com.elnefen.feature_main.di.SelectedMetroCodeZipCodeAndCityLocalStoreDefinition
import com.elnefen.feature_main.di.SelectedOptOutInfoLocalStoreDefinition
import com.elnefen.feature_main.di.SharedPreferencesDefinition
import com.elnefen.feature_main.domain.epg.GetFullEpg
import com.elnefen.feature_main.domain.model.DisabledViews
import com.elnefen.magnumwrapper.di.magnumApiModule
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.magnumwrapper.domain.usecase.GetStationLetters
import com.elnefen.feature_common.data.RemoteApiBuilder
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
 * The main screen's use cases over the content API client (magnumApiModule) and the market store
 * bindings of feature_main.di, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainScreenUseCasesTest {

    private lateinit var repository: MagnumRepository
    private lateinit var marketRepository: MarketRepository

    @Before
    fun setUp() {
        StandInServers.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(magnumApiModule, module {
                single<MagnumParamsProvider> {
                    object : MagnumParamsProvider {
                        override val baseUrl = "https://backend.example/api/v1/"
                        override val platformCodeHeader = "android/15/35/8.0.57"
                        override val activeZip = "68501"
                    }
                }
                single<CoroutineDispatcherProvider> { UnitTestDispatchers }
                // The content of the stand-in station keln serves every market here.
                single<GetStationLetters> { object : GetStationLetters { override suspend fun execute() = "keln" } }
                single<SharedPreferences>(definition = SharedPreferencesDefinition(2))
                single(definition = SelectedMarketAppPreferencesStoreDefinition(2))
                single(definition = SelectedMarketLocalStoreDefinition(2))
                single(definition = SelectedMetroCodeZipCodeAndCityLocalStoreDefinition(2))
                single(definition = SelectedOptOutInfoLocalStoreDefinition(2))
                single(definition = MarketRepositoryDefinition(2))
                factory(definition = GetSelectedMarketDefinition(2))
            })
        }
        repository = GlobalContext.get().get()
        marketRepository = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun disabledViewsFor(market: Market): DisabledViews = runBlocking {
        marketRepository.setSelectedMarket(market)
        val result = GetDisabledViews(repository, GlobalContext.get().get<GetSelectedMarket>()).execute()
        (result as Either.Right).b
    }

    @Test
    fun aStationShowsItsTabsAndTheNationalDeskHidesHomeAndNews() {
        val station = disabledViewsFor(Market("KELN", "Riverton", "America/Chicago"))
        assertEquals(DisabledViews(true, false, false, false, false, false), station)

        val national = disabledViewsFor(Market("HTV-National-Desk", "", "America/New_York"))
        assertEquals(DisabledViews(true, true, false, false, true, false), national)
    }

    @Test
    fun theLiveTabGuideComesFromTheConfiguredEpgUrl() = runBlocking {
        val getFullEpg = GetFullEpg(
            EpgRepositoryImpl(
                EpgRemoteDataSource(RemoteApiBuilder.buildService("https://www.google.com"), EpgMapper(), repository)
            )
        )
        val items = (getFullEpg.execute() as Either.Right).b
        assertEquals("KELN 7 Morning", items.first().title)
        assertEquals("2026-12-12T12:00:00Z", items.first().startTime)
        assertEquals(listOf("news", "weather"), items.first().keywords)
    }

    @Test
    fun anUnknownStationHasNoGuide() = runBlocking {
        repository.configureForStation("zzzz")
        val result = GetFullEpg(
            EpgRepositoryImpl(
                EpgRemoteDataSource(RemoteApiBuilder.buildService("https://www.google.com"), EpgMapper(), repository)
            )
        ).execute()
        assertTrue(result is Either.Left)
    }
}
