/*
 * Adds reified-type shortcuts for Gson parsing, plus a helper that serializes any object to JSON.
 */
package com.elnefen.android.hub

import com.google.gson.Gson
import com.google.gson.JsonElement

inline fun <reified T> Gson.fromJson(json: String): T = this.fromJson(json, T::class.java)

inline fun <reified T> Gson.fromJson(json: JsonElement): T{
    return this.fromJson(json, T::class.java)
}

/**
 * A new Gson instance is built on each call unless one is passed in.
 */
fun Any.toJson(gson: Gson = Gson()): String{
    return gson.toJson(this)
}
