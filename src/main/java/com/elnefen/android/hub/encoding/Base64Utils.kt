/*
 * Base64-encodes a string's bytes (UTF-8 by default) with NO_WRAP, so the output has no line
 * breaks.
 */
package com.elnefen.android.hub.encoding

import android.util.Base64
import java.nio.charset.Charset

fun encode64(str: String, charset: Charset = Charsets.UTF_8): String {
    val data = str.toByteArray(charset)
    val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
    return base64
}

fun String.toBase64() = encode64(this)
