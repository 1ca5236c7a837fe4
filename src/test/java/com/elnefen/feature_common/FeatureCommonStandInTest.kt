/*
 * Runs feature_common's use cases, repositories and live alert view model as Koin resolves them
 * from magnumApiModule, featureCommonModule and a per-test host module, with responses coming from
 * StandInServers. setUp starts the servers and a global Koin before each test, and tearDown stops
 * it, since startKoin fails while another Koin is running. Tests pull objects through the reified
 * get helper, so factory bindings give a fresh instance per call and singles a shared one. The
 * mutable market field is read by the host module's station-letter and ads bindings at each call,
 * which lets a test change market midway.
 */
package com.elnefen.feature_common

import android.app.Application
import com.elnefen.android.hub.Either
import com.elnefen.feature_common.data.DUMMY_API_URL
import com.elnefen.feature_common.data.RemoteApiBuilder
import com.elnefen.feature_common.data.ccpa.domain.CCPARepository
import com.elnefen.feature_common.data.ipdiscovery.domain.GetIPDiscoveryInfo
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertApi
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertInfoMapper
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRemoteDataSource
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRepositoryImpl
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketInfo
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketList
import com.elnefen.feature_common.domain.liveAlert.GetLiveAlertInfo
import com.elnefen.feature_common.domain.liveAlert.LiveAlertRepository
import com.elnefen.feature_common.domain.market.GetSelectedCity
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedZipCode
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.market.SelectMetroZipCodeAndCity
import com.elnefen.feature_common.domain.model.Market
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.domain.VideoProgress
import com.elnefen.feature_common.domain.video.progress.usecase.GetContinueWatchingBelt
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.elnefen.magnumwrapper.di.magnumApiModule
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.magnumwrapper.domain.usecase.GetStationLetters
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.elnefen.feature_common.ui.alerts.AlertEvent
import com.elnefen.feature_common.ui.alerts.AlertEvent.EmptyLiveAlertReceived
import com.elnefen.feature_common.ui.alerts.LiveAlertBarViewModel
import com.elnefen.feature_common.ui.alerts.AlertEvent.NewCarouselAlertsReceived
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standins.StandInServers

/**
 * feature_common's data jobs as featureCommonModule joins them, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FeatureCommonStandInTest {

    /**
     * Read when GetStationLetters or GetAdsInfo executes, not when the module is built. The alert
     * test switches it to WNEF, and the next poll uses the new value.
     */
    private var market = "KELN"

    private class TestLifecycleOwner : LifecycleOwner {
        /**
         * createUnsafe builds a registry without main-thread checks. The owner is only handed to
         * onResume and onPause, and its state is never moved.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun setUp() {
        // The value start returns is passed on below as the ads info's userIPForAds.
        val base = StandInServers.start()
        market = "KELN"
        val hostModule = module {
            single<MagnumParamsProvider> {
                object : MagnumParamsProvider {
                    override val baseUrl = "https://backend.example/api/v1/"
                    override val platformCodeHeader = "android/15/35/8.0.57"
                    override val activeZip = "68501"
                }
            }
            // Station letters go out lowercased (KELN gives keln), while the ads info carries the
            // market as written.
            single<GetStationLetters> { object : GetStationLetters { override suspend fun execute() = market.lowercase() } }
            single<GetAdsInfo> { object : GetAdsInfo { override suspend fun execute() = AdsInfo(userIPForAds = base, marketName = market) } }
            single { LiveAlertRemoteDataSource.Environment.PROD }
            factory { LiveAlertInfoMapper() }
            // The alert chain is bound as factories, so each resolution builds a new data source
            // and API service.
            factory { RemoteApiBuilder.buildService<LiveAlertApi>(DUMMY_API_URL) }
            factory { LiveAlertRemoteDataSource(get(), get(), get()) }
            factory<LiveAlertRepository> { LiveAlertRepositoryImpl(get()) }
            factory { GetLiveAlertInfo(get(), get(), get()) }
        }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(magnumApiModule, featureCommonModule, hostModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun marketsAreFoundByZipOrLocation() = runBlocking {
        // A Left result fails the test at this cast with ClassCastException instead of an
        // assertion message.
        val byZip = (get<GetMarketList>().getMarketListWithZip("14201") as Either.Right).b
        val lakeside = byZip.first()
        assertEquals("wnef", lakeside.stationLetters)
        assertEquals("Lakeside - WNEF 4", lakeside.stationNameFormatted)
        assertEquals("eastern", lakeside.timezone)

        val near = get<GetMarketInfo>().getMarketInfoWithGeoPoint("keln", GeoPoint(40.8, -96.7))
        assertEquals("Riverton", (near as Either.Right).b.city)
        // Asking kxyz with zip 14201 must give a Left, as must the zip 00000 below.
        assertTrue(get<GetMarketInfo>().getMarketInfoWithZip("kxyz", "14201") is Either.Left)

        val match = (get<IpmanRepository>().matchMarketWithZip("68502") as Either.Right).b
        assertEquals(722, match.metroCode)
        assertEquals("keln", match.market)
        assertTrue(get<IpmanRepository>().matchMarketWithZip("00000") is Either.Left)
    }

    @Test
    fun theSelectedMarketAndZipAreRemembered() = runBlocking {
        // Robolectric gives each test a new application and preferences, so no market is selected
        // at the start.
        assertNull(get<GetSelectedMarket>().execute())
        get<MarketRepository>().setSelectedMarket(Market("wnef", "Lakeside", "America/New_York"))
        // Arguments are metro code, zip and city; the zip and city are read back by the getters
        // below.
        get<SelectMetroZipCodeAndCity>().execute(514, "14201", "Lakeside")

        assertEquals("wnef", get<GetSelectedMarket>().execute()?.name)
        assertEquals("14201", get<GetSelectedZipCode>().execute())
        assertEquals("Lakeside", get<GetSelectedCity>().execute())
    }

    @Test
    fun theAlertBarPollsTheMarketsLiveAlertsWhileResumed() {
        val viewModel = get<LiveAlertBarViewModel>()
        val owner = TestLifecycleOwner()
        // Polls for up to 10 s, idling the main looper every 20 ms so posted work runs. If no
        // event arrives by then, the !! throws NullPointerException and the test fails.
        fun awaitEvent(): AlertEvent {
            val until = System.currentTimeMillis() + 10_000
            while (viewModel.alertEvent.value == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return viewModel.alertEvent.value!!
        }

        viewModel.onResume(owner)
        // an alert with an image goes to the carousel
        val alert = (awaitEvent() as NewCarouselAlertsReceived).alerts.single()
        // Paused straight after the first event, since polling is tied to the resumed state.
        viewModel.onPause(owner)
        assertEquals("LIVE: Bridge repair vote", alert.title)
        assertEquals("Live from City Hall", alert.long_title)
        assertTrue(alert.alertVideoUrl!!.endsWith("/media/clip.mp4"))
        // preroll false: the alert plays without ads
        assertNull(alert.video.items.single().adsInfo)

        market = "WNEF"
        // Cleared so awaitEvent waits for the event of the new poll instead of returning the
        // carousel event still held.
        viewModel.alertEvent.value = null
        viewModel.onResume(owner)
        // With WNEF selected the servers give no live alert, which the view model reports as
        // EmptyLiveAlertReceived.
        assertEquals(EmptyLiveAlertReceived, awaitEvent())
        viewModel.onPause(owner)
    }

    @Test
    fun deviceIpComesFromIpDiscovery() = runBlocking {
        val info = (get<GetIPDiscoveryInfo>().execute() as Either.Right).b
        assertEquals("127.0.0.1", info.IPv4)
    }

    @Test
    fun ccpaOptOutIsAskedOnlyWhereTheStationConfigSaysSo() = runBlocking {
        // The keln station config must be loaded before CCPARepository is asked whether to check
        // consent.
        get<MagnumRepository>().configureForStation("keln")
        val ccpa = get<CCPARepository>()
        assertTrue(ccpa.shouldCheckConsentStatusInCF())
        // Opt-out status follows the device id sent: device-1 is not opted out, device-opted-out-1
        // is.
        ccpa.updateUserOptOutStatus("device-1")
        assertFalse(ccpa.hasUserOptedOutOfSale())
        ccpa.updateUserOptOutStatus("device-opted-out-1")
        assertTrue(ccpa.hasUserOptedOutOfSale())
    }

    @Test
    fun continueWatchingRefetchesTheLongVideosLastWatchedNewestFirst() = runBlocking {
        get<MagnumRepository>().configureForStation("keln")
        listOf(
            VideoProgress("keln-news-1", 60_000, 720_000, lastModifiedMs = 100, category = GaCategory.VOD),
            VideoProgress("keln-clip-1", 30_000, 900_000, lastModifiedMs = 300, category = GaCategory.VOD),
            VideoProgress("no-such-video", 1_000, 900_000, lastModifiedMs = 200, category = GaCategory.VOD),
            // under ten minutes, a nowcast, and one watched to the end: none of them is asked again
            VideoProgress("keln-clip-2", 1_000, 90_000, lastModifiedMs = 400, category = GaCategory.VOD),
            VideoProgress("keln-news-2", 1_000, 900_000, lastModifiedMs = 500, category = GaCategory.NOWCAST),
            VideoProgress("keln-news-3", 890_000, 900_000, lastModifiedMs = 600, category = GaCategory.VOD),
        ).forEach { get<VideoProgressRepository>().saveVideoProgress(it) }

        // Traced: the three rows flagged above are dropped, leaving keln-clip-1 (300),
        // no-such-video (200) and keln-news-1 (100), newest first. no-such-video brings back no
        // video and is left out. The belt therefore holds the clip and then the news item, and its
        // first progress is the clip's 30_000 ms.
        val belt = (get<GetContinueWatchingBelt>().execute() as Either.Right).b

        assertEquals("Continue Watching", belt.headerTitle)
        assertEquals(listOf("Downtown lights festival", "City council approves bridge repair"), belt.list.map { it.title })
        assertEquals(30_000, belt.list.first().progress)
    }
}
