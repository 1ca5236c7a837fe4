package com.elnefen.magnumapi.network.model.config

import com.elnefen.android.hub.makeSafe

fun List<String>?.convertToMrecSizes() = makeSafe(this)
    .mapNotNull { it.convertToMrecSize() }

/**
 * Converts a string to a mrec size: <w> x <h> format
 */
fun String.convertToMrecSize(): Pair<Int, Int>? {
    // "300x250" gives (300, 250). Parts are not trimmed, so "300 x 250" gives null. Non-numeric
    // parts are dropped before counting.
    val parts = split("x")
        .mapNotNull { it.toIntOrNull() }

    return if (parts.size == 2) {
        Pair(parts[0], parts[1])
    } else {
        null
    }
}
