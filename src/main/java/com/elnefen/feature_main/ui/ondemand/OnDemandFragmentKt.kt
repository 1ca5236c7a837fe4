/*
 * Shared constants for scroll-driven toolbar alpha and the delayed playlist scroll.
 */
package com.elnefen.feature_main.ui.ondemand

internal const val TOOLBAR_BLUR_ALPHA_DIVISOR = 10f

internal const val SCROLL_TO_PLAYLIST_DELAY_MILS = 1000L
