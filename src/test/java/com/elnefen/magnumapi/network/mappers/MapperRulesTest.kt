package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.NewsAlertResponse
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.mappers.feed.WeatherExtendedCarouselExtendedItemsMapper
import com.elnefen.magnumapi.network.model.content.ProductGallery
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.type.ContentType
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MapperRulesTest {

    private fun alert(title: String, dest: String?, type: ContentType? = ContentType.article) =
        NewsAlertResponse(title, dest, 1, 1, type, null)

    private fun weather(alertsCount: Int) = SimpleWeather(
        "Riverton", "NE", "68501", "CST", "America/Chicago", null,
        SimpleWeather.Current(temp_f = 40, feels_like_f = 38), null, alertsCount
    )

    @Test
    fun headerKeepsLinksAndKnownDestinationsAndCountsSevereWeather() {
        val source = ResponseData(
            ResponseData.AlertBar(
                listOf(
                    alert("detail", "detail"), alert("none", null), alert("other", "elsewhere"),
                    alert("link", "elsewhere", ContentType.link), null, alert("weather", "weather")
                ),
                null
            ),
            null
        )
        val withSevere = HeaderMapper(weather(3)).map(source)
        assertEquals(listOf("detail", "none", "link", "weather", "Severe Weather"), withSevere.alertbarData.alerts.map { it.title })
        assertEquals(3, withSevere.alertbarData.alerts.last().count)
        assertEquals(0, withSevere.alertbarData.reload)

        assertEquals(4, HeaderMapper(weather(0)).map(source).alertbarData.alerts.size)
        assertEquals(4, HeaderMapper(null).map(source).alertbarData.alerts.size)
    }

    @Test
    fun contentIsReadAsTheClassItsTypeNames() {
        fun read(json: String) = AppGson.CUSTOM.fromJson(json, ContentDataResponse::class.java).content

        val gallery = read("""{"content":{"type":"product-gallery","coid":7}}""")
        assertTrue(gallery is ProductGallery)
        assertEquals(ContentType.product_gallery, gallery!!.type)

        val video = read("""{"content":{"type":"video","coid":8,"pub_date":"2026-12-01T10:30:00","flavors":[{"type":"m3u8","w":0,"url":"u"}]}}""") as Video
        assertEquals("u", video.flavors!!.single().url)
        assertEquals(1796121000000L, video.pub_date!!.time)

        assertNull(read("""{"content":{"type":"footer_ad"}}"""))
        assertNull(read("""{"content":{"type":"hologram"}}"""))
    }

    @Test
    fun extendedForecastNamesTodayAndTomorrowAndDropsUnknownDays() {
        fun day(name: String, precip: Int) = FullWeather.DailyResponse(name, "Dec 1", "rain", "Rain", 50, 40, precip)
        val items = WeatherExtendedCarouselExtendedItemsMapper("CST").map(
            listOf(day("Saturday", 10), day("Sunday", 140), day("Someday", 0), day("Tuesday", -5))
        )
        assertEquals(
            listOf(UserFriendlyWeekDayAlias.TODAY, UserFriendlyWeekDayAlias.TOMORROW, UserFriendlyWeekDayAlias.TUESDAY),
            items.map { it.alias }
        )
        assertEquals(UserFriendlyWeekDayAlias.SATURDAY, items.first().dayOfTheWeek)
        assertEquals(listOf(10, 100, 0), items.map { it.precipChance })
    }
}
