/*
 * Binds one carousel page that shows a live alert banner image and forwards taps on it. The holder
 * plugs into CarouselPageAdapter as the page type for ImageAlert items. create inflates its layout
 * without attaching it to the parent.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.feature_common.databinding.ContentCarouselImageAlertItemBinding
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.domain.playlists.ImageAlert
import com.elnefen.feature_common.ui.carousel.CarouselPageAdapter
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey

class ImageAlertViewHolder(
    private val binding: ContentCarouselImageAlertItemBinding,
    private val onAlertClicked: (info: LiveAlertInfo, position: Int) -> Unit
) : CarouselPageAdapter.CarouselPageViewHolder<ImageAlert>(binding) {

    override fun bind(item: ImageAlert) {
        val imageAlert = binding.imageAlert
        val banner = item.banner
        // The listener is replaced on every bind and captures this item's banner. The position
        // passed with it is read when the tap happens, not when binding.
        imageAlert.root.setOnClickListener { onAlertClicked(banner, bindingAdapterPosition) }

        val alertImageUrl = banner.imageUrl

        // The signature key is computed from the same URL that is loaded. No placeholder or error
        // image is set here.
        ElnefenGlide(itemView.context, getImageSignatureKey(alertImageUrl))
            .load(alertImageUrl)
            .into(imageAlert.alertImage)
    }

    companion object {
        fun create(parent: ViewGroup, onAlertClicked: (info: LiveAlertInfo, position: Int) -> Unit) =
            ContentCarouselImageAlertItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
                ImageAlertViewHolder(this, onAlertClicked)
            }
    }
}
