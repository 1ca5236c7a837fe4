/*
 * Builds a GeoMap from a JSON object that holds center, zoom, style and geoJSON fields. Zoom,
 * style and geoJSON each recover from their own errors, while a center failure is left to the
 * outer catch, which turns the whole result into null.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.data.GeoPoint

import java.lang.reflect.Type

class MapDeserializer : JsonDeserializer<GeoMap> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GeoMap? {

        if (json == null) {
            return null
        }

        return try {
            val center = getCenter(json)
            val zoom = getZoom(json)
            val style = getStyle(json)
            val geoJSON = getGeoJSON(json)
            // geoJSON is passed on as its JSON text, or as null when it could not be read.
            GeoMap(zoom, center, style, geoJSON?.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getCenter(json: JsonElement): GeoPoint {
        // Not caught here, so a center that fails to parse makes deserialize return null.
        return AppGson.SIMPLE.fromJson(json.asJsonObject["center"], GeoPoint::class.java)
    }

    private fun getGeoJSON(json: JsonElement): JsonObject? {
        return try {
            json.asJsonObject["geoJSON"].asJsonObject
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getStyle(json: JsonElement): String? {
        return try {
            json.asJsonObject["style"].asString
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getZoom(json: JsonElement): Int {
        return try {
            // A missing or non-numeric zoom falls back to 8.
            json.asJsonObject["zoom"].asInt
        } catch (e: Exception) {
            e.printStackTrace()
            8
        }
    }
}
