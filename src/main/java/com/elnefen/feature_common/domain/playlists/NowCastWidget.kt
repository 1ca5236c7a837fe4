/*
 * Immutable Parcelable record of one nowcast video entry, carrying its playback, paging and ad
 * data so it can be passed in Android bundles; cue points default to null.
 */
package com.elnefen.feature_common.domain.playlists

import android.os.Parcelable
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.elnefen.videodomain.playlist.AdsInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class NowCastWidget(
    val videoId: String,
    val mode: NowcastMode?,
    val title: String,
    val iconImage: String,
    val url: String,
    val duration: Long,
    val page: Int,
    val adsInfo: AdsInfo,
    val adCuePoints: List<Long>? = null
) : Parcelable
