/*
 * Appends query parameters to URL strings with OkHttp's HttpUrl builder, returning the input
 * unchanged when it is not a parseable HTTP(S) URL or building fails.
 */
package com.elnefen.android.hub

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * A null value adds the parameter name without a value.
 */
fun String.addGETParam(newParam: String, newParamValue: String? = null): String{
    val url: HttpUrl? = this.toHttpUrlOrNull()

    return url?.let {
        try{
            val newUrl: HttpUrl = it.newBuilder()
                .addQueryParameter(newParam, newParamValue)
                .build()

            newUrl.toString()
        }catch (e: Exception){
            e.printStackTrace()
            this
        }
    } ?: this
}


//Appends a "resize" query param for the given image height
fun String.adjustKubrickUrl(imageHeightPx: Int): String{
    // For 300 the value is "*:300".
    return this.addGETParam("resize", "*:$imageHeightPx")
}
