/*
 * Derived watch percentage and series-type check for playlist videos.
 */
package com.elnefen.feature_common.domain.playlists

import java.util.Locale

fun PlaylistVideoItem.calculateProgress(): Int {
    // Progress 30 of duration 120 gives 25. With duration 0, Float division gives Infinity, which
    // coerces to 100, or NaN for zero progress, which becomes 0.
    return ((progress.toFloat() / duration) * 100).toInt().coerceIn(0, 100)
}

/**
 * Matching ignores case under a fixed locale, and a null seriesType gives false.
 */
fun PlaylistVideoItem.isPublicAffairs(): Boolean = seriesType?.lowercase(Locale.US) == "public affairs"
