/*
 * Lowercases text and turns each space into an underscore: "My Show" becomes "my_show".
 */
package com.elnefen.analytics.sdks.braze

fun String.toUnderscoredNoSpaces(): String = lowercase().replace(" ", "_")
