/*
 * Holds module-internal fallback values for the market name and zip code.
 */
package com.elnefen.feature_common.data.ipman

internal const val DEFAULT_MARKET = "htv-national-desk"

internal const val DEFAULT_ZIP = "00000"
