@file:JvmName("PublicaAdsURLBuilderKt")

package com.elnefen.feature_video_player.ads.publica

const val MIDROLL_DURATION_DEFAULT = 90
const val PREROLL_DURATION_DEFAULT = 30
/**
 * Already URL-encoded: a break at index 1 starting at 00:00:00, hence a preroll.
 */
const val PREROLL_AD = "&ad_break=1%2C00%3A00%3A00%2C"
