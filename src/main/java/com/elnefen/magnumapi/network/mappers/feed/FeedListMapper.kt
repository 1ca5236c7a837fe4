/*
 * Maps a list of feed units, converting each weather and hurricane response into its display unit
 * and leaving other units as they are. Units without a type are removed first, and a unit whose
 * conversion throws is logged and removed, so one bad unit does not fail the whole list. Sections
 * are handled recursively, so their children get the same treatment.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit

class FeedListMapper(
    private val simpleWeather: SimpleWeather? = null,
    private val fullWeather: FullWeather.BodyResponse? = null
) : BaseMapper<List<FeedUnit>?, List<FeedUnit>> {

    @Throws(ApiException::class)
    override fun map(source: List<FeedUnit>?): List<FeedUnit> =
        source
            .makeSafe()
            .filter { it.type != null }
            .mapNotNull {
                var unit: FeedUnit? = it
                try {
                    // The weather mappers need the constructor's weather objects; if one is null
                    // the !! throws, the catch below runs and that unit is dropped. A section is
                    // changed in place, its units replaced by the recursively mapped children.
                    when (unit) {
                        is WeatherLeadUnitResponse ->
                            unit = WeatherLeadUnitMapper(simpleWeather!!, fullWeather!!).map(unit)
                        is WeatherHomeUnitResponse ->
                            unit = WeatherHomeUnitMapper().map(unit)
                        is WeatherWeekendUnitResponse ->
                            unit = WeatherWeekendUnitDataMapper(fullWeather!!).map(unit)
                        is WeatherHourlyCarouselUnitResponse ->
                            unit = WeatherHourlyCarouselUnitMapper(fullWeather!!).map(unit)
                        is WeatherExtendedCarouselUnitResponse ->
                            unit = WeatherExtendedCarouselUnitMapper(fullWeather!!).map(unit)
                        is SectionUnit ->
                            unit.apply { units = map(units) }
                        is HurricaneThreatMeterUnitResponse ->
                            unit = HurricaneThreatMeterUnitMapper().map(unit)
                    }
                } catch (e: Exception) {
                    // unit still holds the original response here because the failed assignment
                    // never completed; setting it to null lets mapNotNull discard it.
                    println("$LOG_TAG W: Error mapping feed unit: $unit")
                    e.printStackTrace()
                    unit = null
                }

                unit
            }
}
