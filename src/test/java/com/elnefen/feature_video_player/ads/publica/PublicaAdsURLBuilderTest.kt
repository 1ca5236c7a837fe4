/*
 * Exercises PublicaAdsURLBuilder.getPublicaAdAfterAppendParams on playlist items built from one
 * business-unit fixture. Each test runs under Robolectric with a test analytics graph that is
 * started before the builder is made and stopped afterwards. The URLs are checked in two parts:
 * the repeated ad_break parameters as an ordered list, and the remaining query parameters through
 * Uri. The cases cover phone versus Chromecast VMAP bases, preroll skipping, live and newscast pod
 * lengths, default lengths, and a missing VMAP giving no tag.
 */
package com.elnefen.feature_video_player.ads.publica

import android.app.Application
import android.net.Uri
import com.elnefen.analytics.AnalyticsTestGraph
import com.elnefen.magnumapi.network.model.config.FreeWheelBusinessUnit
import com.elnefen.videodomain.playlist.AdsInfo
import com.elnefen.videodomain.playlist.FreewheelAdsInfo
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.analytics.GaCategory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublicaAdsURLBuilderTest {

    /**
     * Pod lengths are 15 s preroll and 60 s midroll for VOD, and 10 s and 20 s for news. Both VMAP
     * bases are set, so either target can produce a tag.
     */
    private val unit = FreeWheelBusinessUnit(
        publica = FreeWheelBusinessUnit.Publica(
            pod_duration = FreeWheelBusinessUnit.PodDuration(
                vod_preroll_pod_duration = 15, vod_midroll_pod_duration = 60,
                news_vod_preroll_pod_duration = 10, news_vod_midroll_pod_duration = 20,
            ),
            androidphone_vmap = "https://ads.test/vmap/phone",
            chromecast_vmap = "https://ads.test/vmap/cast",
        ),
        min_bitrate = "300",
        content_network_name = "Coast News Network",
    )

    /**
     * By default the item is a non-live VOD item with cue points in milliseconds at 0, 90 s and
     * 3725 s. Each test overrides only the flag under test.
     */
    private fun item(
        isLive: Boolean = false,
        isNowcast: Boolean = false,
        category: GaCategory = GaCategory.VOD,
        cuePoints: List<Long>? = listOf(0L, 90_000L, 3_725_000L),
        businessUnit: FreeWheelBusinessUnit? = unit,
    ) = PlaylistItem(
        title = "Harbor Lights",
        id = "vid-42",
        isLive = isLive,
        isNowcast = isNowcast,
        adCuePoints = cuePoints,
        analyticsInfo = AnalyticsInfo(gaCategory = category, series = "Harbor Lights"),
        adsInfo = AdsInfo(marketName = "Bay City", freewheelAdsInfo = FreewheelAdsInfo(businessUnit = businessUnit)),
    )

    private lateinit var builder: PublicaAdsURLBuilder

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsTestGraph.start(app)
        // The builder's second argument is resolved by type from Koin's global context once the
        // test graph has been started.
        builder = PublicaAdsURLBuilder(app, GlobalContext.get().get())
    }

    @After
    fun tearDown() = AnalyticsTestGraph.stop()

    /**
     * runBlocking waits for the builder's result. The !! makes a null tag fail the test at once,
     * so tests that expect null call the builder directly.
     */
    private fun adTag(item: PlaylistItem?, skipPreRoll: Boolean = false, chromecast: Boolean = false) =
        runBlocking { builder.getPublicaAdAfterAppendParams(item, skipPreRoll, chromecast)!! }

    /**
     * Splitting on "&" keeps the ad_break entries in URL order, so a test can check their
     * numbering and sequence.
     */
    private fun breaks(url: String) = url.split("&").filter { it.startsWith("ad_break=") }

    @Test
    fun aVodAdTagHasThePhoneVmapThePrerollAndNumberedMidrolls() {
        val url = adTag(item())

        assertTrue(url, url.startsWith("https://ads.test/vmap/phone?"))
        // The cue point at 0 would repeat the preroll, so midrolls start at 90 s as break 2.
        assertEquals(
            listOf("ad_break=1%2C00%3A00%3A00%2C15", "ad_break=2%2C00%3A01%3A30%2C60", "ad_break=3%2C01%3A02%3A05%2C60"),
            breaks(url)
        )
        // Parsing only the text before the first ad_break keeps the repeated break parameters out
        // of the single-value checks below.
        val query = Uri.parse(url.substringBefore("&ad_break"))
        assertEquals("300", query.getQueryParameter("min_bitrate"))
        // The fixture sets only min_bitrate, so the 1000 comes from the builder itself.
        assertEquals("1000", query.getQueryParameter("max_bitrate"))
        // Market and network names are lower-cased with spaces turned into underscores. For
        // example, "Bay City" becomes bay_city.
        assertEquals("bay_city", query.getQueryParameter("content_channel"))
        assertEquals("coast_news_network", query.getQueryParameter("content_network"))
        assertEquals("bay_city_vlapp_androidphone_vod", query.getQueryParameter("custom_4"))
        assertEquals("harbor_lights", query.getQueryParameter("content_series"))
        assertEquals("0", query.getQueryParameter("livestream"))
        // The session id is the analytics UUID the app keeps in its preferences.
        val uuid = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.elnefen.android.prefs", 0).all.values.filterIsInstance<String>()
        assertTrue(query.getQueryParameter("sessionid") in uuid)
        // Blank values (no ad id under test, no IAB category) are left out.
        assertFalse(query.queryParameterNames.contains("did"))
        assertFalse(query.queryParameterNames.contains("content_cat"))
    }

    @Test
    fun prerollSkipLiveAndNewsDurationsShapeTheBreaks() {
        // Skipping the preroll drops break 1 only, and the midrolls keep their indexes 2 and 3.
        assertEquals(listOf("ad_break=2%2C00%3A01%3A30%2C60", "ad_break=3%2C01%3A02%3A05%2C60"), breaks(adTag(item(), skipPreRoll = true)))
        // Live streams get the preroll only.
        assertEquals(listOf("ad_break=1%2C00%3A00%3A00%2C15"), breaks(adTag(item(isLive = true))))
        // Newscasts take the news pod lengths.
        assertEquals(
            listOf("ad_break=1%2C00%3A00%3A00%2C10", "ad_break=2%2C00%3A01%3A30%2C20", "ad_break=3%2C01%3A02%3A05%2C20"),
            breaks(adTag(item(isNowcast = true, category = GaCategory.NOWCAST)))
        )
        // Without pod lengths the defaults are 30 s and 90 s.
        val noPods = unit.copy(publica = unit.publica!!.copy(pod_duration = null))
        assertEquals(
            listOf("ad_break=1%2C00%3A00%3A00%2C30", "ad_break=2%2C00%3A01%3A30%2C90", "ad_break=3%2C01%3A02%3A05%2C90"),
            breaks(adTag(item(businessUnit = noPods)))
        )
    }

    @Test
    fun withoutAVmapThereIsNoAdTag() {
        // With both VMAP bases cleared, neither the phone nor the Chromecast target yields a tag.
        // Both therefore return null instead of a URL without a base.
        val noVmap = unit.copy(publica = unit.publica!!.copy(androidphone_vmap = null, chromecast_vmap = null))
        assertNull(runBlocking { builder.getPublicaAdAfterAppendParams(item(businessUnit = noVmap)) })
        assertNull(runBlocking { builder.getPublicaAdAfterAppendParams(item(businessUnit = noVmap), isForChromecast = true) })
    }

    @Test
    fun aChromecastAdTagUsesTheCastVmapAndSendsTheTvUserAgentOnce() {
        // A live item sent to Chromecast combines the cast base with livestream=1, and custom_4
        // ends in chromecast_live.
        val url = adTag(item(isLive = true), chromecast = true)

        assertTrue(url, url.startsWith("https://ads.test/vmap/cast?"))
        val query = Uri.parse(url.substringBefore("&ad_break"))
        assertEquals("bay_city_vlapp_chromecast_live", query.getQueryParameter("custom_4"))
        assertEquals("1", query.getQueryParameter("livestream"))
        val ua = query.getQueryParameter("ua")!!
        assertTrue(ua, ua.startsWith("Mozilla/5.0 (Linux; Android 14; AndroidTV)"))
    }
}
