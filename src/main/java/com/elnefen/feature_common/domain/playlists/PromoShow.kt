/*
 * One promoted show with its series id, title, image, page and ads info, parcelable for Bundles.
 */
package com.elnefen.feature_common.domain.playlists

import android.os.Parcelable
import com.elnefen.videodomain.playlist.AdsInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromoShow(
    val seriesId: String,
    val title: String,
    val imageUrl: String,
    val page: Int,
    val adsInfo: AdsInfo
) : Parcelable
