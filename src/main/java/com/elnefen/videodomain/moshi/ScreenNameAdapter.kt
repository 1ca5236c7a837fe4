/*
 * Converts ScreenName to and from a JSON string, passing JSON null through as null in both
 * directions.
 */
package com.elnefen.videodomain.moshi

import com.elnefen.videodomain.playlist.analytics.ScreenName
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ScreenNameAdapter : JsonAdapter<ScreenName>() {
    @FromJson
    override fun fromJson(reader: JsonReader): ScreenName? {
        return if (reader.peek() != JsonReader.Token.NULL) {
            val value: String = reader.nextString()
            ScreenName.get(value)
        } else {
            reader.nextNull()
        }
    }

    /**
     * Writes the gaValue property, while reading hands the raw string to ScreenName.get; a null
     * screen name writes JSON null.
     */
    @ToJson
    override fun toJson(writer: JsonWriter, value: ScreenName?) {
        writer.value(value?.gaValue)
    }
}
