/*
 * Binds a tab that shows exactly two promo posters, each opening its promo on click. Both slots
 * read fixed list positions, so the list size decides how much gets filled.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.feature_common.databinding.ItemPromoBinding
import com.elnefen.feature_common.databinding.TabPromoItemBinding
import com.elnefen.feature_common.domain.playlists.PromoItem
import com.elnefen.feature_common.domain.playlists.PromoShow
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey
import timber.log.Timber

class TabPromosViewHolder(
    private val binding: TabPromoItemBinding,
    private val onPromoClicked: (PromoShow) -> Unit
) : ContentBeltViewHolder(binding.root) {


    /**
     * Sets the click listener before starting the image load, and the poster is cached under a
     * signature key built from the image URL.
     */
    private fun bindPromo(
        promo: PromoShow,
        promoBinding: ItemPromoBinding
    ) {
        promoBinding.root.setOnClickListener { onPromoClicked(promo) }

        ElnefenGlide(itemView.context, getImageSignatureKey(promo.imageUrl))
            .load(promo.imageUrl)
            .into(promoBinding.posterImageView)
    }

    fun bind(
        promoItem: PromoItem
    ) {
        // With fewer than two shows the index access throws, the exception is logged and the rest
        // of the bind is skipped, so promo1 still gets filled when just one show exists, and
        // promo2 keeps whatever it showed before.
        try {
            binding.promo1.apply {
                bindPromo(
                    promoItem.shows[0],
                    this
                )
            }

            binding.promo2.apply {
                bindPromo(
                    promoItem.shows[1],
                    this
                )
            }
        } catch (ex: Exception) {
            Timber.tag("TabPromosViewHolder").w("Error populating promos: $ex")
        }
    }

    companion object {
        /**
         * Returns the base ContentBeltViewHolder type so a belt adapter can hold this next to its
         * other holder kinds.
         */
        fun create(
            parent: ViewGroup,
            onPromoClicked: (PromoShow) -> Unit
        ): ContentBeltViewHolder {
            return TabPromosViewHolder(
                TabPromoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onPromoClicked
            )
        }
    }
}
