/*
 * Declares a file-private constant naming the JSON key "type".
 */
@file:JvmName("ContentDeserializerKt")

package com.elnefen.magnumapi.network.gson

private const val JSON_TYPE = "type"
