/*
 * Starts a global Koin per test from magnumApiModule and an inline module. That module supplies
 * request parameters, dispatchers, station letters fixed to keln, the market store chain through
 * feature_main.di's definitions, a VideoProgressRepository with nothing saved, and empty ads info.
 * setUp then keeps the MagnumRepository and MarketRepository singles, which tests use to select a
 * market and to configure a station. Use cases under test are mostly built by hand, taking
 * ioDispatchers where they switch context and Koin for their other parameters, and run against
 * StandInServers. tearDown stops Koin so the next test's startKoin can run.
 */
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
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.ShowsEpisode
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.data.belts.VideoContentBeltModelMapper
import com.elnefen.feature_main.data.shows.SeasonsResponseToSeasonsMapper
import com.elnefen.feature_main.di.GetContinueWatchingBeltDefinition
import com.elnefen.feature_main.di.GetFrequencyVideoDefinition
import com.elnefen.feature_main.domain.shows.GetSeasonsByShowId
import com.elnefen.feature_main.domain.shows.MapEpisodesIntoVODPlaylist
import com.elnefen.feature_main.domain.videoBelts.GetContentBelts
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.ScreenName
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.feature_main.R
import com.elnefen.feature_main.domain.frequency.publica.GetFrequencyLivestreamPlaybackData
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import com.elnefen.feature_main.presentation.MainViewModel
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import java.lang.reflect.Proxy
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
 * The main screen's use cases and its state holder's rules over the content API client
 * (magnumApiModule) and the market store bindings of feature_main.di, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainScreenUseCasesTest {

    // Use cases that switch context get real threads.
    private val ioDispatchers = CoroutineDispatcherProvider(Dispatchers.IO, Dispatchers.IO, Dispatchers.IO)

    /**
     * Set in setUp from the same single bindings Koin hands to everything it builds, so changes
     * made through them are seen by the use cases.
     */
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
                // For objects Koin builds; the use cases made by hand below take ioDispatchers
                // instead.
                single<CoroutineDispatcherProvider> { UnitTestDispatchers }
                // The content of the stand-in station keln serves every market here.
                single<GetStationLetters> { object : GetStationLetters { override suspend fun execute() = "keln" } }
                // The shared preferences, stores, repository and GetSelectedMarket are wired by
                // the definitions feature_main.di provides, each given its number as written.
                single<SharedPreferences>(definition = SharedPreferencesDefinition(2))
                single(definition = SelectedMarketAppPreferencesStoreDefinition(2))
                single(definition = SelectedMarketLocalStoreDefinition(2))
                single(definition = SelectedMetroCodeZipCodeAndCityLocalStoreDefinition(2))
                single(definition = SelectedOptOutInfoLocalStoreDefinition(2))
                single(definition = MarketRepositoryDefinition(2))
                factory(definition = GetSelectedMarketDefinition(2))
                // Room's generated database isn't built here: nothing has been watched.
                single<VideoProgressRepository> {
                    // Every read comes back empty and saves are dropped, so within a test nothing
                    // ever counts as watched.
                    object : VideoProgressRepository {
                        override fun listenToProgressUpdates(videoIds: List<String>) = flowOf(emptyList<VideoProgress>())
                        override suspend fun getSavedProgress(videoId: String): VideoProgress? = null
                        override suspend fun getSavedProgress(videoIds: List<String>) = emptyList<VideoProgress>()
                        override suspend fun getLastWatchedVideos(forbiddenCategories: List<String>, minimumDuration: Long) =
                            emptyList<VideoProgress>()
                        override suspend fun getWatchedVideosCount() = 0
                        override suspend fun saveVideoProgress(videoProgress: VideoProgress) {}
                    }
                }
                single(definition = GetFrequencyVideoDefinition(1))
                single(definition = GetContinueWatchingBeltDefinition(2))
                // Ads settings play no part in which belts or seasons come back.
                single<GetAdsInfo> { object : GetAdsInfo { override suspend fun execute() = AdsInfo() } }
            })
        }
        // Resolved only after startKoin, as GlobalContext has no Koin before it.
        repository = GlobalContext.get().get()
        marketRepository = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Stores the market first, then builds GetDisabledViews with Koin's GetSelectedMarket so it
     * reads that market back. A Left fails at the cast.
     */
    private fun disabledViewsFor(market: Market): DisabledViews = runBlocking {
        marketRepository.setSelectedMarket(market)
        val result = GetDisabledViews(repository, GlobalContext.get().get<GetSelectedMarket>()).execute()
        (result as Either.Right).b
    }

    @Test
    fun aStationShowsItsTabsAndTheNationalDeskHidesHomeAndNews() {
        val station = disabledViewsFor(Market("KELN", "Riverton", "America/Chicago"))
        // The station gets true only in the first of six places; the national desk gets it in the
        // first, second and fifth.
        assertEquals(DisabledViews(true, false, false, false, false, false), station)

        val national = disabledViewsFor(Market("HTV-National-Desk", "", "America/New_York"))
        assertEquals(DisabledViews(true, true, false, false, true, false), national)
    }

    @Test
    fun theLiveTabGuideComesFromTheConfiguredEpgUrl() = runBlocking {
        // The data source is given the repository, where by the test's name the guide's URL is
        // configured.
        val getFullEpg = GetFullEpg(
            EpgRepositoryImpl(
                EpgRemoteDataSource(RemoteApiBuilder.buildService("https://www.google.com"), EpgMapper(), repository)
            )
        )
        val items = (getFullEpg.execute() as Either.Right).b
        assertEquals("KELN 7 Morning", items.first().title)
        // The stand-in serves its daily guide on the current day.
        assertEquals(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString() + "T00:00:00Z", items.first().startTime)
        assertEquals(listOf("news", "weather"), items.first().keywords)
    }

    @Test
    fun anUnknownStationHasNoGuide() = runBlocking {
        // zzzz matches no station on the servers, so GetFullEpg returns a Left.
        repository.configureForStation("zzzz")
        val result = GetFullEpg(
            EpgRepositoryImpl(
                EpgRemoteDataSource(RemoteApiBuilder.buildService("https://www.google.com"), EpgMapper(), repository)
            )
        ).execute()
        assertTrue(result is Either.Left)
    }

    @Test
    fun homeAndShowsTabsGetTheirBeltsFromTheirPlaylists() = runBlocking {
        // Both the selected market and the keln station config are set before the use case is
        // built and run.
        marketRepository.setSelectedMarket(Market("KELN", "Riverton", "America/Chicago"))
        repository.configureForStation("keln")
        val koin = GlobalContext.get()
        // The three koin.get() calls resolve by the parameter types GetContentBelts takes at those
        // places.
        val getContentBelts = GetContentBelts(
            ioDispatchers, repository, koin.get(), VideoContentBeltModelMapper(), koin.get(), koin.get()
        )
        val home = (getContentBelts.execute(ScreenName.HOME) as Either.Right).b
        // The continue-watching belt is left out while nothing has been watched.
        assertEquals(listOf("Top Stories", "Our Shows", "Around Riverton"), home.map { it.headerTitle })
        val topStories = home.first() as ContentVideoPlaylist
        assertEquals("City council approves bridge repair", topStories.list.first().title)

        val shows = (getContentBelts.execute(ScreenName.SHOWS_TAB) as Either.Right).b
        assertEquals(listOf("All Shows", "Latest Episodes"), shows.map { it.headerTitle })
        // The NEWS screen has no belts to give here and comes back as a Left.
        assertTrue(getContentBelts.execute(ScreenName.NEWS) is Either.Left)
    }

    @Test
    fun aUnitOfAnUnknownTypeMakesNoBelt() = runBlocking {
        repository.configureForStation("keln")
        // The !! chain fails the test if the home playlist has no units or a null first unit.
        val topStories = (repository.getPlaylistPerTab("home") as Either.Right).b!!.units!!.first()!!
        val belts = VideoContentBeltModelMapper().map(
            listOf(topStories, topStories.copy(type = "article", title = "Articles")), AdsInfo(), ScreenName.HOME
        )
        assertEquals(listOf("Top Stories"), belts.map { it.headerTitle })
    }

    @Test
    fun theShowPageGetsItsSeasonsAndPlaysFromTheChosenEpisode() = runBlocking {
        repository.configureForStation("keln")
        // Built with Koin's binding for its third parameter and asked for show keln-kitchen; the
        // first season's episodes come back in the order checked below.
        val series = (GetSeasonsByShowId(ioDispatchers, repository, GlobalContext.get().get(), SeasonsResponseToSeasonsMapper())
            .execute("keln-kitchen", ScreenName.SHOWS, CreativeType.Shows) as Either.Right).b
        assertEquals("Prairie Kitchen", series.seriesDetails?.title)
        val episodes = series.seasons.first().episodes
        assertEquals(listOf("Soups for Winter", "Sunday Roast"), episodes.map { it.title })

        // Start index 1 over the two episodes keeps only the second one, Sunday Roast, onward, and
        // its URL is that episode's mediaUrl.
        val playlist = MapEpisodesIntoVODPlaylist().execute(1, episodes.map { ShowsEpisode(it) }, series.seasons.first().title)
        assertEquals(listOf("Sunday Roast"), playlist.items.map { it.title })
        assertEquals(episodes[1].mediaUrl, playlist.items.first().url)
    }

    /**
     * A null market leaves the one already stored in this test in place. The view model is built
     * by hand from the same repository and market lookup, then asked to redirect.
     */
    private fun landingTabFor(market: Market?, route: Int?): Int? {
        market?.let { marketRepository.setSelectedMarket(it) }
        val koin = GlobalContext.get()
        val getSelectedMarket = koin.get<GetSelectedMarket>()
        // Analytics calls are not part of the rule.
        val analytics = Proxy.newProxyInstance(
            AnalyticsGlobalManager::class.java.classLoader, arrayOf(AnalyticsGlobalManager::class.java)
        ) { _, _, _ -> null } as AnalyticsGlobalManager
        val context = RuntimeEnvironment.getApplication()
        // The view model's own work runs on the main looper, which the test doesn't run.
        val viewModel = MainViewModel(
            CoroutineDispatcherProvider(Dispatchers.IO, Dispatchers.Main, Dispatchers.IO),
            GetStationResources(repository),
            GetDisabledViews(repository, getSelectedMarket),
            getSelectedMarket,
            GetOnLiveScreenVideoData(
                ioDispatchers,
                GetFrequencyLivestreamPlaybackData(
                    ioDispatchers, repository, getSelectedMarket,
                    GetFullEpg(EpgRepositoryImpl(EpgRemoteDataSource(RemoteApiBuilder.buildService("https://www.google.com"), EpgMapper(), repository))),
                    koin.get(), PublicaAdsURLBuilder(context, ioDispatchers)
                )
            ),
            analytics
        )
        viewModel.stopLiveUpdateTimer()
        viewModel.redirectDeepLink(route)
        // Read straight away without running the main looper, so redirectDeepLink must set this
        // value synchronously for the test to see it.
        return viewModel.landingTabEvent.value
    }

    @Test
    fun deepLinksLandByMarket() {
        val station = Market("KELN", "Riverton", "America/Chicago")
        assertEquals(R.id.navigation_onlive, landingTabFor(station, R.id.navigation_onlive))
        // No market is passed, so KELN from the line above is still selected. With no route, the
        // station lands on the on-demand tab.
        assertEquals(R.id.navigation_ondemand, landingTabFor(null, null))

        val national = Market("HTV-National-Desk", "", "America/New_York")
        // The national desk opens on the shows tab, and has no news tab to land on.
        assertEquals(R.id.navigation_showsTab, landingTabFor(national, 0))
        // Asking for news there yields the live tab.
        assertEquals(R.id.navigation_onlive, landingTabFor(national, R.id.navigation_news))
    }
}
