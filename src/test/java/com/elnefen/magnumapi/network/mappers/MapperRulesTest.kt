/*
 * Checks rules that the network mappers and the custom Gson reader apply to server responses.
 * HeaderMapper filters alert-bar entries and can append a severe-weather entry taken from the
 * weather it is given. AppGson.CUSTOM picks the content or feed-unit class from the JSON type
 * field. The forecast carousel mapper renames and filters days, and FeedDataMapper maps feed
 * units, drops those it cannot map and rejects a feed without a type.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.NewsAlertResponse
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.dewy.FeedDataResponse
import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendDayResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.mappers.feed.FeedDataMapper
import com.elnefen.magnumapi.network.mappers.feed.WeatherExtendedCarouselExtendedItemsMapper
import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.HurricaneThreatMeterUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendUnit
import com.elnefen.magnumapi.network.model.content.ProductGallery
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.type.ContentType
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MapperRulesTest {

    /**
     * Only the title, destination and content type vary between test alerts.
     */
    private fun alert(title: String, dest: String?, type: ContentType? = ContentType.article) =
        NewsAlertResponse(title, dest, 1, 1, type, null)

    /**
     * Only the active-alert count varies, and that count decides whether a severe-weather entry is
     * added.
     */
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
        // Null entries and articles with an unknown destination ("other") are dropped. A null
        // destination, a known one, or a link to any destination is kept. With 3 alerts in the
        // weather, a Severe Weather entry carrying count 3 is appended.
        val withSevere = HeaderMapper(weather(3)).map(source)
        assertEquals(listOf("detail", "none", "link", "weather", "Severe Weather"), withSevere.alertbarData.alerts.map { it.title })
        assertEquals(3, withSevere.alertbarData.alerts.last().count)
        assertEquals(0, withSevere.alertbarData.reload)

        // A count of 0, or no weather at all, adds no severe-weather entry, so only the four kept
        // alerts remain.
        assertEquals(4, HeaderMapper(weather(0)).map(source).alertbarData.alerts.size)
        assertEquals(4, HeaderMapper(null).map(source).alertbarData.alerts.size)
    }

    @Test
    fun contentIsReadAsTheClassItsTypeNames() {
        fun read(json: String) = AppGson.CUSTOM.fromJson(json, ContentDataResponse::class.java).content

        // The hyphenated "product-gallery" type selects ProductGallery and maps to the enum
        // constant with an underscore.
        val gallery = read("""{"content":{"type":"product-gallery","coid":7}}""")
        assertTrue(gallery is ProductGallery)
        assertEquals(ContentType.product_gallery, gallery!!.type)

        val video = read("""{"content":{"type":"video","coid":8,"pub_date":"2026-12-01T10:30:00","flavors":[{"type":"m3u8","w":0,"url":"u"}]}}""") as Video
        assertEquals("u", video.flavors!!.single().url)
        // The expected millis equal the zoneless pub_date read as UTC.
        assertEquals(1796121000000L, video.pub_date!!.time)

        // A footer_ad entry and an unrecognised type both leave the content null rather than
        // failing the parse.
        assertNull(read("""{"content":{"type":"footer_ad"}}"""))
        assertNull(read("""{"content":{"type":"hologram"}}"""))
    }

    @Test
    fun extendedForecastNamesTodayAndTomorrowAndDropsUnknownDays() {
        // Only the day name and the precipitation chance vary between forecast days.
        fun day(name: String, precip: Int) = FullWeather.DailyResponse(name, "Dec 1", "rain", "Rain", 50, 40, precip)
        val items = WeatherExtendedCarouselExtendedItemsMapper("CST").map(
            listOf(day("Saturday", 10), day("Sunday", 140), day("Someday", 0), day("Tuesday", -5))
        )
        // The first two days are aliased TODAY and TOMORROW whatever their names. "Someday"
        // matches no weekday and is dropped, and Tuesday keeps its own alias.
        assertEquals(
            listOf(UserFriendlyWeekDayAlias.TODAY, UserFriendlyWeekDayAlias.TOMORROW, UserFriendlyWeekDayAlias.TUESDAY),
            items.map { it.alias }
        )
        // The alias replaces the label only, so the first day still reports its real weekday.
        assertEquals(UserFriendlyWeekDayAlias.SATURDAY, items.first().dayOfTheWeek)
        // Chances are clamped to 0–100: 140 becomes 100 and -5 becomes 0.
        assertEquals(listOf(10, 100, 0), items.map { it.precipChance })
    }

    @Test
    fun aWeekendUnitReadFromTheFeedAsksForTheFullWeather() {
        // The weather_weekend type selects the weekend response class, which reports that it needs
        // full weather data.
        val unit = AppGson.CUSTOM.fromJson("""{"type":"weather_weekend","tz":"CST"}""", FeedUnit::class.java)
        assertTrue(unit is WeatherWeekendUnitResponse)
        assertTrue((unit as WeatherConsumer).needsFullWeatherData)
    }

    @Test
    fun feedUnitsAreMappedAndThoseThatCannotBeAreDropped() {
        // The type is assigned after construction because the constructor does not take it.
        val weekend = WeatherWeekendUnitResponse(WeatherWeekendDayResponse("Sunny", "sunny", "Clear", "nt_clear"), null, null, null, null)
            .apply { type = UnitType.weather_weekend }
        val units = listOf(
            StoryUnit(MediaStub(1, ContentType.article)), StoryUnit(MediaStub(2, null)),
            HurricaneThreatMeterUnitResponse(3, "Storm", 5, null).apply { type = UnitType.hurricane_threat_meter },
            weekend
        )
        val full = FullWeather.BodyResponse(null, null, null, "CST", "America/Chicago", null, null)

        // Without full weather, the weekend unit and the story whose media has no type are both
        // dropped. The hurricane unit keeps threat level 3, and a null page becomes 1.
        val withoutWeather = FeedDataMapper().map(FeedDataResponse("home", null, null, units))
        assertEquals(listOf(UnitType.story, UnitType.hurricane_threat_meter), withoutWeather.units.map { it.type })
        assertEquals(3, (withoutWeather.units[1] as HurricaneThreatMeterUnit).threatLevel)
        assertEquals(1, withoutWeather.page)

        // Passing full weather as the second argument lets the weekend unit map, even though the
        // full body's forecast fields are null.
        val withWeather = FeedDataMapper(null, full).map(FeedDataResponse("home", "Home", 2, units))
        val weekendUnit = withWeather.units.last() as WeatherWeekendUnit
        assertEquals(listOf("Friday", "Friday Night"), weekendUnit.dayParts.map { it.title })
        assertEquals("CST", weekendUnit.timezoneShort)

        // A null feed type must raise ApiParseException. The AssertionError thrown otherwise is
        // not caught by this handler and so fails the test.
        try {
            FeedDataMapper().map(FeedDataResponse(null, null, null, units))
            throw AssertionError("a feed without type was mapped")
        } catch (expected: ApiParseException) {
        }
    }
}
