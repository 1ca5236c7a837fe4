/*
 * Binds one carousel page holding up to two live alerts into a pair of alert views, and sends taps
 * to onAlertClicked together with the page's analytics number. bind passes each slot to bindAlert,
 * which either fills and shows that slot or hides it. create inflates the page layout without
 * attaching it to the parent.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup

import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.databinding.ContentCarouselAlertsItemBinding
import com.elnefen.feature_common.databinding.ItemCarouselAlertBinding
import com.elnefen.feature_common.domain.liveAlert.LiveAlertInfo
import com.elnefen.feature_common.domain.playlists.NewsAlerts
import com.elnefen.feature_common.ui.carousel.CarouselPageAdapter

class CarouselAlertsViewHolder(
    private val binding: ContentCarouselAlertsItemBinding,
    private val onAlertClicked: (LiveAlertInfo, Int) -> Unit,
) : CarouselPageAdapter.CarouselPageViewHolder<NewsAlerts?>(binding) {
    /**
     * Each missing alert slot, and both slots of a null page, is hidden with its click listener
     * cleared.
     */
    override fun bind(item: NewsAlerts?) {
        binding.apply {
            // Both slots get the same analyticsPage, which is 0 for a null page, so a click
            // reports the page rather than which slot was tapped.
            bindAlert(
                item?.first, item?.analyticsPage ?: 0, firstAlert
            )
            bindAlert(
                item?.second, item?.analyticsPage ?: 0, secondAlert
            )
        }
    }

    private fun bindAlert(
        alert: LiveAlertInfo?,
        position: Int,
        binding: ItemCarouselAlertBinding
    ) {
        // A null alert hides the view and clears its click listener, so a reused holder never
        // shows a previous page's alert.
        alert?.let { displayedAlert ->
            binding.root.setOnClickListener {
                onAlertClicked(
                    displayedAlert, position
                )
            }
            binding.root.setVisible(true)
            binding.apply {
                title.text = displayedAlert.title
                // An empty description hides the content view. Otherwise the view is made visible
                // again explicitly, because a reused holder may have hidden it for an earlier
                // alert.
                if (displayedAlert.description.isEmpty()) {
                    content.setVisible(false)
                } else {
                    content.setVisible(true)
                    content.text = displayedAlert.description
                }
            }
        } ?: run {
            binding.root.setOnClickListener(null)
            binding.root.setVisible(false)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onAlertClicked: (LiveAlertInfo, Int) -> Unit,
        ) = CarouselAlertsViewHolder(
            ContentCarouselAlertsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), onAlertClicked
        )
    }
}
