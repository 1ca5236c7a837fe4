/*
 * Converts BrazeCategory to and from its JSON string form, passing JSON null through as null in
 * both directions.
 */
package com.elnefen.videodomain.moshi

import com.elnefen.videodomain.playlist.analytics.BrazeCategory
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class BrazeCategoryAdapter : JsonAdapter<BrazeCategory>() {
    @FromJson
    override fun fromJson(reader: JsonReader): BrazeCategory? {
        // A null token must be consumed with nextNull, because nextString would throw on it; any
        // other token is looked up through BrazeCategory.get.
        return if (reader.peek() != JsonReader.Token.NULL) {
            val value: String = reader.nextString()
            BrazeCategory.get(value)
        } else {
            reader.nextNull()
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: BrazeCategory?) {
        writer.value(value?.value)
    }
}
