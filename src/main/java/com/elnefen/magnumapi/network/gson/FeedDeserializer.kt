/*
 * Turns a JSON feed unit into its concrete FeedUnit subclass in two passes. First the element is
 * read as a plain FeedUnit to learn its type, then it is read again as the class that type
 * selects. Most units are read with AppGson.SIMPLE, which only knows GeoMap and has no Date
 * adapter. Section and mrec units use AppGson.CUSTOM so that their nested content and dates go
 * through the full adapters. Units implementing ApiMappable then get their map() step before being
 * returned, and unknown types yield null.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.map
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.CommerceUnit
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.MrecUnit
import com.elnefen.magnumapi.network.model.unit.NewsTeamUnit
import com.elnefen.magnumapi.network.model.unit.OnAirPromoUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.elnefen.magnumapi.network.model.unit.SponsorAdUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.elnefen.magnumapi.network.model.unit.VL1BoxUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLocationUnit
import java.lang.reflect.Type

class FeedDeserializer : JsonDeserializer<FeedUnit> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FeedUnit? {
        // SIMPLE has no adapter for FeedUnit, so reading FeedUnit with it fills the base fields
        // reflectively instead of re-entering this deserializer.
        val gson = AppGson.SIMPLE
        // A null or JSON-null input makes fromJson return null, which ends the method here with
        // null.
        val unit: FeedUnit? = gson.fromJson(json, FeedUnit::class.java) ?: return null
        if (json == null) return null

        val mappedUnit = json.let {
            // A null type, as when the JSON has no type field, falls through to the else branch
            // and is logged as "null".
            when (unit?.type) {
                UnitType.story -> gson.fromJson(json, StoryUnit::class.java)
                UnitType.tab -> gson.fromJson(json, TabUnit::class.java)
                UnitType.top_story -> gson.fromJson(json, TopStoryUnit::class.java)
                // Section and mrec units use CUSTOM so that nested Content and FeedUnit values and
                // Date fields are parsed by the registered adapters.
                UnitType.section -> AppGson.CUSTOM.fromJson(json, SectionUnit::class.java)
                UnitType.mrec -> AppGson.CUSTOM.fromJson(json, MrecUnit::class.java)
                UnitType.on_air_promo -> gson.fromJson(json, OnAirPromoUnit::class.java)
                UnitType.vl1box -> gson.fromJson(json, VL1BoxUnit::class.java)
                UnitType.weather_location -> gson.fromJson(json, WeatherLocationUnit::class.java)
                UnitType.news_team -> gson.fromJson(json, NewsTeamUnit::class.java)
                UnitType.sponsor -> gson.fromJson(json, SponsorAdUnit::class.java)
                UnitType.weather_lead -> gson.fromJson(json, WeatherLeadUnitResponse::class.java)
                UnitType.weather_home -> gson.fromJson(json, WeatherHomeUnitResponse::class.java)
                UnitType.weather_hourly_carousel -> gson.fromJson(json, WeatherHourlyCarouselUnitResponse::class.java)
                UnitType.weather_weekend -> gson.fromJson(json, WeatherWeekendUnitResponse::class.java)
                UnitType.weather_extended_carousel -> gson.fromJson(json, WeatherExtendedCarouselUnitResponse::class.java)
                UnitType.hurricane_threat_meter -> gson.fromJson(json, HurricaneThreatMeterUnitResponse::class.java)
                UnitType.utility_map -> gson.fromJson(json, UtilityMapUnit::class.java)
                UnitType.commerce -> gson.fromJson(json, CommerceUnit::class.java)
                else -> {
                    // Unrecognised types are reported on standard output and produce a null unit
                    // rather than an exception.
                    println(LOG_TAG + " W: " + "Unrecognized UnitType: ${unit?.type?.name}")
                    null
                }
            }
        }

        // Only units implementing ApiMappable get the map() step, and all others are returned as
        // parsed.
        if (mappedUnit is ApiMappable) {
            mappedUnit.map()
        }

        return mappedUnit
    }
}
