/*
 * Turns one CarouselItem into ViewPager2 pages. getItemCount and getItemViewType both read
 * content.getContent(), so each position's view type is that list entry's viewType.
 * onCreateViewHolder builds the matching holder and wires its clicks to the listener.
 * onBindViewHolder casts the holder back to that type and binds the page for that position. The
 * owner assigns content and must notify the adapter itself.
 */
package com.elnefen.feature_common.ui.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_common.domain.playlists.CarouselItem
import com.elnefen.feature_common.domain.playlists.getContent
import com.elnefen.feature_common.ui.playlists.contentBeltList.CarouselAlertsViewHolder
import com.elnefen.feature_common.ui.playlists.contentBeltList.CarouselPromosViewHolder
import com.elnefen.feature_common.ui.playlists.contentBeltList.ImageAlertViewHolder
import com.elnefen.feature_common.ui.playlists.contentBeltList.NewsAndForecastViewHolder
import com.elnefen.feature_common.ui.playlists.contentBeltList.OnCarouselItemClicked

class CarouselPageAdapter(private val listener: OnCarouselItemClicked) :
    RecyclerView.Adapter<CarouselPageAdapter.CarouselPageViewHolder<*>>() {

    var content: CarouselItem = CarouselItem()

    /**
     * Common base so one adapter can hold every page holder; the star projection hides T, which is
     * why onBindViewHolder casts each holder before calling bind.
     */
    abstract class CarouselPageViewHolder<T>(binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: T)
    }

    override fun onBindViewHolder(holder: CarouselPageViewHolder<*>, position: Int) {
        val viewType = getItemViewType(position)
        // Each page is bound as a copy with page set to the adapter position, so the holder knows
        // which slot it shows; news at position 2, for example, binds newsPage with page = 2.
        when (viewType) {
            ResourceIds.layout.content_carousel_news_weather_item -> {
                holder as NewsAndForecastViewHolder
                holder.bind(
                    content.newsPage?.copy(page = position)
                )
            }

            ResourceIds.layout.content_carousel_promo_item -> {
                holder as CarouselPromosViewHolder
                holder.bind(
                    content.promosPage?.copy(page = position)
                )
            }

            ResourceIds.layout.content_carousel_image_alert_item -> {
                holder as ImageAlertViewHolder
                holder.bind(
                    content.imageAlerts[position].copy(page = position)
                )
            }

            else -> {
                // Any view type not matched above, including content_carousel_alerts_item, binds
                // the text alerts page; a null alertsPage is passed on as null.
                holder as CarouselAlertsViewHolder
                holder.bind(
                    content.alertsPage?.copy(page = position)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        with(listener) {
            // A view type with no matching holder throws, so every viewType in getContent must be
            // one of these four layouts.
            when (viewType) {
                ResourceIds.layout.content_carousel_news_weather_item -> {
                    NewsAndForecastViewHolder.create(
                        parent, this::onNewsCastClicked, this::onForecastClicked
                    )
                }

                ResourceIds.layout.content_carousel_promo_item -> {
                    CarouselPromosViewHolder.create(parent, this::onPromoClicked)
                }

                ResourceIds.layout.content_carousel_alerts_item -> {
                    CarouselAlertsViewHolder.create(parent, this::onAlertClicked)
                }

                ResourceIds.layout.content_carousel_image_alert_item -> {
                    ImageAlertViewHolder.create(parent, this::onAlertClicked)
                }

                else -> throw Throwable("Illegal carousel view type")
            }
        }

    override fun getItemCount(): Int =
        content.getContent().size

    override fun getItemViewType(position: Int) = content.getContent()[position].viewType
}
