/*
 * Wraps promoted shows as one carousel entry; page defaults to 0 and viewType to the promo layout,
 * both passed to CarouselContent.
 */
package com.elnefen.feature_common.domain.playlists

import android.os.Parcelable
import com.elnefen.feature_common.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promos(
    val shows: List<PromoShow>,
    override val page: Int = 0,
    override val viewType: Int = R.layout.content_carousel_promo_item
) : CarouselContent(viewType, page), Parcelable
