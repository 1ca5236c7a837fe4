package com.elnefen.magnumapi.network.model

import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.dewy.DewyApi

/**
 * A model whose @Mappable String fields may hold "$dewy-simple:<path>" or "$dewy-full:<path>"
 * placeholders; map() replaces them with the weather of the active zip, then calls postMap().
 */
interface ApiMappable {
    fun postMap()

    companion object {
        var activeZipProvider: () -> String = { "" }
        // Replaceable, so that another WeatherDataGetter can serve the placeholders.
        var weatherDataGetter: WeatherDataGetter = DewyApi
    }
}

/**
 * Marks a field of an [ApiMappable] that map() fills in.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Mappable

/**
 * A model that needs the simple or the full weather to be built.
 */
interface WeatherConsumer {
    val needsSimpleWeatherData: Boolean
    val needsFullWeatherData: Boolean
}

/**
 * Reads a "key=value" array index of a placeholder path, e.g. "day=Monday".
 */
object ApiMappableKeyValueRegex {
    /**
     * The key is everything before the first '=', the value the rest, e.g. "a=b=c" gives key "a",
     * value "b=c". An empty key, as in "=x", does not match.
     */
    private val regex = Regex("^([^=]+)=(.*)$")

    /**
     * The whole match, the key and the value; null when the text is not of that form.
     */
    fun executeRegex(key: String): List<String>? = regex.find(key)?.groupValues
}
