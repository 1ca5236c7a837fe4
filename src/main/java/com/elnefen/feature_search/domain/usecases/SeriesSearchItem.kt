/*
 * Holds one series search entry whose id and poster URL may be null.
 */
package com.elnefen.feature_search.domain.usecases

data class SeriesSearchItem(
    val seriesId: String?,
    val postersUrl: String?
)
