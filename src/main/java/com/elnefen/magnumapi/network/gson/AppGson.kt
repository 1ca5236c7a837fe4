package com.elnefen.magnumapi.network.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import java.util.Date
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Suppress("MemberVisibilityCanBePrivate")
object AppGson {

    /**
     * A getter, so each call builds a new builder and date adapters registered by one
     * withDateFormat call never leak into another Gson.
     */
    private val appGsonBuilder: GsonBuilder
        get() = GsonBuilder().apply {
            registerTypeAdapterFactory(GsonPostProcessingEnabler())
            registerTypeAdapter(Content::class.java, ContentDeserializer())
            registerTypeAdapter(FeedUnit::class.java, FeedDeserializer())
            registerTypeAdapter(GeoMap::class.java, MapDeserializer())
        }

    /**
     * This is a gson that only reads maps,
     * and it doesn't handle any dates.
     */
    @JvmField
    val SIMPLE: Gson = GsonBuilder().apply {
        // No Content or FeedUnit adapters here, so delegating to SIMPLE from a deserializer cannot
        // re-enter that deserializer.
        registerTypeAdapter(GeoMap::class.java, MapDeserializer())
    }.create()

    /**
     * This is a gson that can read all of our objects,
     * with a default date format.
     */
    @JvmField
    val CUSTOM: Gson = withDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * fallbackDateFormat is passed on to HTVDateTypeAdapter alongside dateFormat.
     */
    @JvmOverloads
    @JvmStatic
    fun withDateFormat(dateFormat: String, fallbackDateFormat: String? = null): Gson = appGsonBuilder
            .registerTypeAdapter(Date::class.java, HTVDateTypeAdapter(dateFormat, fallbackDateFormat))
            .create()

}
