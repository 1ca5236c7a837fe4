/*
 * Converts GaCategory to and from its JSON string form, passing JSON null through as null in both
 * directions.
 */
package com.elnefen.videodomain.moshi

import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class GaCategoryAdapter : JsonAdapter<GaCategory>() {
    @FromJson
    override fun fromJson(reader: JsonReader): GaCategory? {
        // A null token must be consumed with nextNull, because nextString would throw on it; other
        // tokens go through GaCategory.get.
        return if (reader.peek() != JsonReader.Token.NULL) {
            val value: String = reader.nextString()
            GaCategory.get(value)
        } else {
            reader.nextNull()
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: GaCategory?) {
        writer.value(value?.value)
    }
}
