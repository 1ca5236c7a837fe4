/*
 * Describes a market by name and city, deriving flags from the lowercased name and exposing the
 * timezone with its first character uppercased.
 */
package com.elnefen.feature_common.domain.model

import java.util.Locale

class Market(
    val name: String,
    val city: String,
    private val _timezone: String
) {
    val isNational: Boolean
        get() = name.lowercase(Locale.US) == NATIONAL_DESK

    /**
     * False for the national desk and for the name wmor, matched case-insensitively.
     */
    val containsNews: Boolean
        get() = !isNational && name.lowercase(Locale.US) != "wmor"

    val timezone: String
        get() = _timezone.replaceFirstChar(Char::uppercase)

    companion object {
        const val NATIONAL_DESK = "htv-national-desk"
    }
}
