/*
 * Wraps the adapter Gson would otherwise use for each type and, after a value is read, tidies
 * certain model objects in place before returning them. Writing passes straight through to that
 * delegate; reading delegates first, then checks the result's runtime type.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.map
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.content.DetailContent

class GsonPostProcessingEnabler : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(
        gson: Gson,
        type: TypeToken<T>
    ): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper never ends up wrapping itself.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(
                out: JsonWriter,
                value: T
            ) {
                delegate.write(out, value)
            }

            override fun read(input: JsonReader): T? {
                val obj = delegate.read(input)
                // Results of any other type, and null results, match no branch and are returned
                // unchanged.
                when (obj) {
                    is AppConfig -> obj.removeUnsupportedAlertTypes()
                    is WidgetDataResponse -> (obj as Any as ApiMappable).map()
                    is DetailContent -> obj.removeNullGrafs()
                }
                return obj
            }
        }
    }

    private fun DetailContent.removeNullGrafs() {
        this.grafs = grafs.makeSafe()
    }

    private fun AppConfig.removeUnsupportedAlertTypes() {
        // Drops null entries and entries that fail isValidAlert; a null list is left as it is.
        alerts_standard?.removeAll { it == null || !it.isValidAlert() }
    }
}
