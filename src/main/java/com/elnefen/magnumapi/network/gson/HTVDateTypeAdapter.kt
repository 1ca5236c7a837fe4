/*
 * Converts java.util.Date values to and from JSON strings using a required pattern and an optional
 * fallback pattern, both in US locale and UTC. Reading and writing each try the main format first
 * and use the fallback only when that gives null. When both fail, the method logs the failure and
 * returns null.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.elnefen.android.hub.LOG_TAG

import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class HTVDateTypeAdapter @JvmOverloads constructor(
    dateFormatStr: String,
    fallbackDateFormatStr: String? = null
): JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * Both formats use this zone, so a date read and then written again keeps the same instant
     * whatever the device's time zone is.
     */
    private val timeZoneId = "UTC"

    private val dateFormat = SimpleDateFormat(dateFormatStr, Locale.US).also {
        it.timeZone = TimeZone.getTimeZone(timeZoneId)
    }

    /**
     * Stays null when no fallback pattern is given; the try helpers then return null for it.
     */
    private val fallbackDateFormat = fallbackDateFormatStr?.let {
        SimpleDateFormat(it, Locale.US).also {
            it.timeZone = TimeZone.getTimeZone(timeZoneId)
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Date? {
        // For example, text that only matches the fallback pattern makes the first call return
        // null, and the second call parses it.
        val date = tryDeserialize(dateFormat, json) ?: tryDeserialize(fallbackDateFormat, json)
        if (null == date) {
            println("$LOG_TAG I: json: $json")
            // The exception is only created to log its stack trace, it is not thrown
            val e = Exception("Failed to deserialize null Date.")
            println("$LOG_TAG E: deserialize error")
            e.printStackTrace()
        }

        return date
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        val element = trySerialize(dateFormat, src) ?: trySerialize(fallbackDateFormat, src)
        if (null == element) {
            println("$LOG_TAG I: Date: $src")
            // The exception is only created to log its stack trace, it is not thrown
            val e = Exception("Could not serialize date")
            println("$LOG_TAG E: serialize error")
            e.printStackTrace()
        }

        return element
    }

    private fun tryDeserialize(df: DateFormat?, json: JsonElement): Date? {
        return try {
            // SimpleDateFormat is not thread-safe, so each use locks on that format instance. A
            // non-string element or unparseable text throws, and the exception becomes null.
            df?.let { synchronized(it) { it.parse(json.asString) } }
        } catch (e: Exception) {
            null
        }
    }

    private fun trySerialize(df: DateFormat?, date: Date): JsonElement? {
        return try {
            df?.let { synchronized(it) { it.format(date) } }?.let { JsonPrimitive(it) }
        } catch (e: Exception) {
            null
        }
    }
}
