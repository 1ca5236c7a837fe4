/*
 * Assembles the content API client from magnumApiModule plus a test module that supplies its
 * params, dispatchers and saved station, and checks what MagnumRepository and ApiService return
 * from the StandInServers responses. setUp starts the servers and Koin before each test and
 * tearDown stops Koin, so each test gets a fresh repository. Results come wrapped in Either, and
 * right() unwraps a success.
 */
package com.elnefen.magnumwrapper.data

import android.app.Application
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.UnitTestDispatchers
import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.elnefen.magnumwrapper.di.magnumApiModule
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.magnumwrapper.domain.usecase.GetStationLetters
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
 * The content API client as Koin joins it (magnumApiModule), against the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// Conscrypt reads android.os.Build outside the sandbox, which plain JVM tests of coroutines leave
// broken when they run first in the same JVM.
@ConscryptMode(ConscryptMode.Mode.OFF)
class MagnumRepositoryStandInTest {

    /**
     * Read by the GetStationLetters object each time it executes, so changing it in a test changes
     * the station the repository uses when configureForStation was never called.
     */
    private var savedStation = "keln"

    private lateinit var repository: MagnumRepository

    @Before
    fun setUp() {
        StandInServers.start()
        val testModule = module {
            single<MagnumParamsProvider> {
                object : MagnumParamsProvider {
                    /**
                     * Station letters follow this base: the header test sets the same base plus
                     * "keln" on ApiService by hand.
                     */
                    override val baseUrl = "https://backend.example/api/v1/"
                    override val platformCodeHeader = "android/15/35/8.0.57"
                    /**
                     * This zip is the one whose severe weather alert the header test expects.
                     */
                    override val activeZip = "14201"
                }
            }
            single<CoroutineDispatcherProvider> { UnitTestDispatchers }
            single<GetStationLetters> { object : GetStationLetters { override suspend fun execute() = savedStation } }
        }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(magnumApiModule, testModule)
        }
        // Resolved after startKoin, so the repository is built with the test module's bindings.
        repository = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Casts to Either.Right and unwraps it; a Left throws ClassCastException and a null value
     * throws NullPointerException, and either one fails the test.
     */
    private fun <T> Either<Throwable, T?>.right(): T = (this as Either.Right).b!!

    @Test
    fun stationContentComesFromTheStationsApi() = runBlocking {
        // Every request below depends on this station: each expected value comes from the keln
        // station's data.
        repository.configureForStation("keln")

        val config = repository.getAppConfig().right()
        assertEquals("https://epg.example/keln", config.ott_central_epg_url)
        // A single size pair, 300 to 250, is expected.
        assertEquals(listOf(300 to 250), config.mrecSizes)

        val nowcast = repository.getNowcast().right()
        assertEquals(NowcastMode.demand, nowcast.mode)
        assertEquals("KELN 7 Evening News", nowcast.programTitle)

        val carousel = repository.getCarousel().right()
        assertEquals(listOf("Prairie Kitchen", "River Country"), carousel.promoShows!!.map { it.title })

        val home = repository.getPlaylistPerTab("home").right()
        val topStories = home.units!!.first()!!
        assertEquals("Top Stories", topStories.title)
        assertEquals("City council approves bridge repair", topStories.playlist!!.first()!!.title)

        val seasons = repository.getSeasonsByShowId("keln-kitchen").right()
        assertEquals("Prairie Kitchen", seasons.series_details!!.title)
        assertEquals(listOf("Soups for Winter", "Sunday Roast"), seasons.seasons!!.first()!!.episodes!!.map { it!!.episode_title })

        val browse = repository.getBrowseShows().right()
        assertEquals(listOf("keln-kitchen", "keln-outdoors"), browse.series!!.map { it!!.seriesId })

        val search = repository.getFrequencySearch("BRIDGE").right()
        assertEquals(listOf("keln-news-1"), search.videos!!.map { it!!.video_id })

        val video = repository.getFrequencyVideo("keln-clip-1").right()
        assertEquals("Downtown lights festival", video.title)
    }

    @Test
    fun headerKeepsAllowedAlertsAndAddsTheSevereWeatherAlertOfTheZip() = runBlocking {
        val api = GlobalContext.get().get<ApiService>()
        // ApiService is used here without the repository, so its base URL is set by hand to the
        // keln station path.
        api.baseUrl = "https://backend.example/api/v1/keln"
        // Any result other than Success fails the test with a ClassCastException.
        val header = (api.getHeader() as com.elnefen.magnumapi.network.Success).data
        // zip 14201 has one weather alert; the "external" alert is not shown
        assertEquals(listOf("City council approves bridge repair", "Severe Weather"), header.alertbarData.alerts.map { it.title })
        assertEquals(33, header.simpleWeather!!.current.temp_f)
    }

    @Test
    fun afterProcessDeathTheSavedStationIsConfiguredAgain() = runBlocking {
        // There is no configureForStation call, so the repository must take the station, wnef,
        // from GetStationLetters before its first request.
        savedStation = "wnef"
        val nowcast = repository.getNowcast().right()
        assertEquals("WNEF 4 Evening News", nowcast.programTitle)
    }

    @Test
    fun unknownStationOrNoStationFails() = runBlocking {
        // An unknown station is accepted here without throwing; the failure shows up only in the
        // next request, as Either.Left.
        repository.configureForStation("zzzz")
        assertTrue(repository.getAppConfig() is Either.Left)

        val api = GlobalContext.get().get<ApiService>()
        // A direct ApiService call after the failed configuration reports that its base URL was
        // never set.
        val result = api.getAppConfig()
        assertEquals("Base URL not initialized", (result as Failure).error.message)
    }
}
