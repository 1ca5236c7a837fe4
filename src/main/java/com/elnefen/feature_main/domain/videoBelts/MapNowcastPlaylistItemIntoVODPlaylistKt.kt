/*
 * Names the news tab playlist that is built from a nowcast item.
 */
package com.elnefen.feature_main.domain.videoBelts

internal const val NEWS_TAB = "News"
