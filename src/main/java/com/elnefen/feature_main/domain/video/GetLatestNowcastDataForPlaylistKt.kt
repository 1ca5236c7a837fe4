/*
 * Shared header text and analytics series names for the live and on-demand nowcast items.
 */
@file:JvmName("GetLatestNowcastDataForPlaylistKt")

package com.elnefen.feature_main.domain.video

const val HEADER_NEWS = "NEWS"
const val LIVE_NOWCAST_SERIES = "LIVE Newscasts Direct"
const val ONDEMAND_NOWCAST_SERIES = "VOD Newscasts Direct"
