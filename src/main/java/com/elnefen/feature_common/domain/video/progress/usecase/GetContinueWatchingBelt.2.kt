package com.elnefen.feature_common.domain.video.progress.usecase

import com.elnefen.videodomain.playlist.analytics.GaCategory

/**
 * Raw string values of the excluded categories, compared against category strings rather than enum
 * values.
 */
val FORBIDDEN_CATEGORIES = listOf(
    GaCategory.NOWCAST,
    GaCategory.WEATHER,
    GaCategory.ALERTS,
    GaCategory.LIVENOWCAST,
    GaCategory.FAST,
).map { it.value }
/**
 * Fifteen minutes in milliseconds: 15 * 60 * 1000 = 900000.
 */
const val CACHE_DURATION = 15L * 60L * 1000L
/**
 * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
 */
const val MINIMUM_VIDEO_DURATION = 10L * 60L * 1000L
