package com.elnefen.feature_common.utils

import android.net.Uri
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Add GET parameters to the current URL string. */
infix fun String.addGETParams(paramsAndValues: Map<String, String>, ): String {
    var newUrl = this
    // A string that is not a valid http or https URL is returned unchanged.
    val url = this.toHttpUrlOrNull()
    if (url != null) {
        return try {
            val urlBuilder = url.newBuilder()
            for (entry in paramsAndValues.entries) {
                // Parameters are appended, so an existing key in the URL gets a second value
                // instead of being replaced.
                urlBuilder.addQueryParameter(entry.key, entry.value)
            }
            newUrl = urlBuilder.build().toString()
            newUrl
        } catch (ex: Exception) {
            ex.printStackTrace()
            newUrl
        }

    }
    return newUrl
}

/** Parse string to uri. Null to empty string */
fun String?.asUri(): Uri = Uri.parse(this ?: "")
