/*
 * Binds a carousel page of promoted shows into two poster views, loading each poster through
 * ElnefenGlide and sending taps to onPromoClicked. bind hands the first two entries of the page's
 * shows list to bindPromo. Any exception raised while binding is logged rather than propagated.
 * create inflates the page layout without attaching it to the parent.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup

import com.elnefen.feature_common.databinding.ContentCarouselPromoItemBinding
import com.elnefen.feature_common.databinding.ItemPromoBinding
import com.elnefen.feature_common.domain.playlists.PromoShow
import com.elnefen.feature_common.domain.playlists.Promos
import com.elnefen.feature_common.ui.carousel.CarouselPageAdapter
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey

import timber.log.Timber

class CarouselPromosViewHolder(
    private val binding: ContentCarouselPromoItemBinding,
    private val onPromoClicked: (PromoShow) -> Unit
) : CarouselPageAdapter.CarouselPageViewHolder<Promos?>(binding) {
    override fun bind(promos: Promos?) {
        binding.apply {
            try {
                // A null page or a null shows list makes both slots null. If shows has a single
                // entry, get(1) throws after promo1 is already bound, and the catch below logs the
                // error.
                bindPromo(
                    promos?.shows?.get(0), promos?.analyticsPage ?: 0, promo1
                )
                bindPromo(
                    promos?.shows?.get(1), promos?.analyticsPage ?: 0, promo2
                )
            } catch (t: Exception) {
                Timber.tag("CarouselPromosViewHolder").w("Error populating promos: $t")
            }
        }
    }

    private fun bindPromo(
        promoShow: PromoShow?,
        position: Int,
        binding: ItemPromoBinding
    ) {
        promoShow?.let { show ->
            binding.root.setOnClickListener {
                onPromoClicked(show)
            }
            // ElnefenGlide is built from the item view's context and a key derived from the image
            // URL, then loads that same URL into the poster view.
            ElnefenGlide(
                itemView.context, getImageSignatureKey(show.imageUrl)
            ).load(show.imageUrl)
                .into(binding.posterImageView)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onPromoClicked: (PromoShow) -> Unit
        ) = CarouselPromosViewHolder(
            ContentCarouselPromoItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onPromoClicked
        )
    }
}
