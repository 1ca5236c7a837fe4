/*
 * Fills model objects by reflection from remote weather responses: fields annotated with Mappable
 * start out holding strings of the form api:path. map() collects those api names across the object
 * graph and fetches each one concurrently for the current zipcode. It then writes the value found
 * at data.path back into each field. Key paths are dot-separated, with numeric parts indexing
 * arrays or lists. Nested mappables share one response map, and postMap runs on each mappable
 * reached after its fields are written.
 */
package com.elnefen.magnumapi.network.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.elnefen.android.hub.LOG_TAG
import java.lang.reflect.Field
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Keyed by runtime class, so each subclass gets its own entry; filled lazily by apiMappableFields.
 */
private val mappableFieldsCache = mutableMapOf<Class<out ApiMappable>, Array<String>>()
/**
 * Walks a dot-separated key path from the receiver, reading fields by reflection and indexing
 * arrays or lists with numeric parts, and returns the value at the end. When data is given and
 * that value is a String, the field is overwritten with data, and the value from before the write
 * is returned.
 */
private fun ApiMappable.value(keyPath: String, data: String? = null): Any? {

    var currentObject: Any? = this
    var parentObject: Any? = null
    var lastComponent: String = ""

    keyPath.split(".").forEach { component ->
        lastComponent = component
        try {
            // The parent is kept so the last field can be written after the loop.
            parentObject = currentObject
            currentObject = when  {

                currentObject is ApiMappable -> {
                    getFieldRecursively(component)?.get(currentObject)
                }
                currentObject is Array<*> -> {
                    (currentObject as Array<*>)[component.toInt()]
                }
                currentObject is List<*> -> {
                    (currentObject as List<*>)[component.toInt()]
                }
                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            // A non-numeric index, an out-of-range index or a reflection failure ends the whole
            // walk with null.
            e.printStackTrace()
            return null
        }
    }

    data?.let {
        if (parentObject != null && currentObject is String) {
            // The field is resolved by the last path component alone and then written on the
            // parent reached in the walk.
            val field = getFieldRecursively(lastComponent)
            if (field == null) {
                Exception( "Tried to set field with reflection, but field wasn't found.").printStackTrace()
            } else {
                field.set(parentObject, data)
            }
        }
    }

    return currentObject
}

/**
 * Follows a dot-separated path through Gson objects and arrays, returning null for any missing
 * step or a final JSON null.
 */
private fun JsonObject.value(keyPath: String): String? {
    var returnElement: JsonElement? = this
    keyPath.split(".").forEach{ key ->
        when (returnElement) {
            is JsonObject -> {
                returnElement = (returnElement as JsonObject)[key]
            }
            is JsonArray -> {
                val array = returnElement as JsonArray
                val index = array.getIndexOnArray(key)
                // getIndexOnArray can return -1 or a negative integer parsed from the key, so the
                // range is checked here.
                returnElement = if (index >= 0 && index <= array.count() - 1) array[index] else null
            }
            else -> {
                returnElement = null
            }
        }
    }

    return returnElement?.takeUnless { it.isJsonNull }?.asString
}

/**
 * Annotated field names for this object's class, computed on first use and then served from the
 * cache.
 */
private val ApiMappable.apiMappableFields: Array<String>
    get() {
        return this::class.java.let { apiMappableClass ->
            mappableFieldsCache.getOrPut(apiMappableClass) { this.mappableFields.toTypedArray() }
        }
    }

/**
 * Collects the distinct api names referenced by the attributes, descending into nested mappables
 * and into arrays or lists of them. For example, '$dewy-simple:temp' adds '$dewy-simple'. A string
 * without exactly one colon adds the empty name, and other value types are only logged.
 */
private fun ApiMappable.getApis(attributes: Array<String>, path: String = ""): Array<String> {

    var foundApis = arrayOf<String>()

    attributes.forEach { parameter ->
        // key paths
        var keyPath = parameter
        if (path.isNotEmpty()) {
            keyPath = "$path.$keyPath"
        }

        when (val value = this.value(keyPath)) {
            is String -> {
                value.splitApiAttribute().first.let { apiName ->
                    if (apiName !in foundApis) {
                        foundApis += apiName
                    }
                }
            }
            is ApiMappable -> {
                // recursively find the sub-nodes
                foundApis += value.getApis(value.apiMappableFields)
            }
            is Array<*> -> {
                val mappables = value.filterIsInstance<ApiMappable>()
                mappables.forEach { mappable ->
                    foundApis += mappable.getApis(mappable.apiMappableFields)
                }
            }
            is List<*> -> {
                val mappables = value.filterIsInstance<ApiMappable>()
                mappables.forEach { mappable ->
                    foundApis += mappable.getApis(mappable.apiMappableFields)
                }
            }
            else -> {
                println("${LOG_TAG} W: Couldn't find the api type for $keyPath")
            }
        }
    }

    // Remove duplicate api names
    return foundApis.distinct().toTypedArray()
}

/**
 * Searches the runtime class first and then each superclass, so a subclass field shadows an
 * inherited one of the same name. The match is made accessible so private fields can be read and
 * written.
 */
private fun ApiMappable.getFieldRecursively(fieldName: String): Field? {
    // Walk the class hierarchy so inherited fields are found too
    val classes = mutableListOf<Class<*>>()
    var cur: Class<*>? = javaClass
    while (cur != null) {
        classes.add(cur)
        cur = cur.superclass
    }
    return classes.flatMap { clazz -> clazz.declaredFields.asIterable() }
        .firstOrNull { it.name == fieldName }?.apply { isAccessible = true }
}

/**
 * Returns the index on a json array where the [key] is an int or property value match.
 *
 * See [ApiMappableKeyValueRegex] for formatting details.
 *
 * @param key the info for finding the index in the array.
 */
private fun JsonArray.getIndexOnArray(key: String): Int {
    // First is it an index?
    key.toIntOrNull()?.let {
        // A plain integer is returned as is, even if it is negative or past the end.
        return it
    }

    // Second: key value pair search
    ApiMappableKeyValueRegex.executeRegex(key)?.let { match ->

        val (_, keyMatch, valueMatch) = match

        // Returns the first object whose keyMatch property, read as a string, equals valueMatch;
        // elements that are not objects are skipped.
        forEachIndexed { index, element ->
            val obj = element as? JsonObject
            obj?.let {
                if (obj[keyMatch]?.takeUnless { it.isJsonNull }?.asString == valueMatch) {
                    return index
                }
            }
        }
    }

    return -1
}

/**
 * Names of annotated fields across the whole hierarchy, subclass first; apiMappableFields is what
 * caches them.
 */
private val ApiMappable.mappableFields: List<String>
    get() {
        val classes = mutableListOf<Class<*>>()
        var cur: Class<*>? = javaClass
        while (cur != null) {
            classes.add(cur)
            cur = cur.superclass
        }
        return classes.flatMap { clazz -> clazz.declaredFields.asIterable() }
            .filter { it.isAnnotationPresent(Mappable::class.java) }.map { it.name }
    }

/**
 * Maps the model form the api.
 */
fun ApiMappable.map() {
    // Blocks the calling thread until every request has finished and the fields are written.
    replaceApiAttributes(apiMappableFields)
}

/**
 * Unknown names, including the empty name from malformed attributes, give null and make no
 * request.
 */
private suspend fun queryApi(api: String, zipcode: String) = when (api) {
    "\$dewy-simple" -> ApiMappable.weatherDataGetter.simpleRaw(zipcode)
    "\$dewy-full" -> ApiMappable.weatherDataGetter.fullRaw(zipcode)
    else -> null
}

/**
 * Starts every request before awaiting any, so they run concurrently with one shared zipcode.
 * Results are keyed by api name, and coroutineScope returns only once all have completed.
 */
private suspend fun ApiMappable.queryApis(apis: Array<String>): Map<String, JsonObject?> = coroutineScope {
    val zipcode = ApiMappable.activeZipProvider.invoke()
    val deferred = apis.map { it to async { queryApi(it, zipcode) } }

    mutableMapOf<String, JsonObject?>().also { responses ->
        deferred.forEach { (url, response) ->
            responses[url] = response.await()
        }
    }
}

/**
 * Only the outermost call fetches responses; nested mappables receive the same map, so no api is
 * requested twice. Nested postMap calls run before this object's postMap.
 */
private fun ApiMappable.replaceApiAttributes(attributes: Array<String>, apiResponses: Map<String, JsonObject?>? = null) = runBlocking {
    // Get all the api responses we need
    val responses = apiResponses ?: getApis(attributes).let {
        queryApis(it)
    }

    attributes.forEach {
        setApiAttribute(it, responses)
    }

    postMap()
}

/**
 * Replaces the api attribute at [keyPath] with the matching data from the api responses.
 *
 * @param keyPath The key path to the attribute in the api model.
 * @param responses All the responses from the api
 */
private fun ApiMappable.setApiAttribute(keyPath: String, responses: Map<String, JsonObject?>) {
    // A string whose api is in the map is replaced by the text at data.<path>, or by an empty
    // string when the response or the path is missing. For example, 'abc' has no colon, so getApis
    // listed the api '' and queryApi mapped it to null, and the field becomes ''.
    when (val attribute = this.value(keyPath)) {
        is String -> {
            val (api, data) = attribute.splitApiAttribute()
            if (responses.containsKey(api)) {
                value(keyPath, responses[api]?.value("data.$data") ?: "")
            }
        }
        is ApiMappable -> {
            attribute.replaceApiAttributes(attribute.apiMappableFields, responses)
        }
        is Array<*> -> {
            val mappables = attribute.filterIsInstance<ApiMappable>()
            mappables.forEach { it.replaceApiAttributes(it.apiMappableFields, responses) }
        }
        is List<*> -> {
            val mappables = attribute.filterIsInstance<ApiMappable>()
            mappables.forEach { it.replaceApiAttributes(it.apiMappableFields, responses) }
        }
    }
}

/**
 * Splits the string on colon then returns a [Pair] of strings.
 *
 * @return a [Pair] where the [Pair.first] is the api name and the [Pair.second] is the data keypath.
 */
private fun String.splitApiAttribute() : Pair<String, String> {
    // Exactly one colon is required, so 'a:b:c' and 'abc' both give a pair of empty strings.
    val apiAttributes = this.split(":")
    return if (apiAttributes.count() == 2) {
        Pair(first = apiAttributes[0], second = apiAttributes[1])
    } else {
        Pair("", "")
    }
}
