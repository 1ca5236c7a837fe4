/*
 * Binds one carousel page that pairs a station's nowcast card with its weather card under a title
 * made from the station letters. Each widget is copied with the item's analytics page before
 * binding, so the click callbacks receive that page along with the widget. A card is made visible,
 * filled and given its click listener only when its widget is present. Instances come from create,
 * which inflates the layout against the parent.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.ContentCarouselNewsWeatherItemBinding
import com.elnefen.feature_common.domain.playlists.NewsAndForecast
import com.elnefen.feature_common.domain.playlists.NowCastWidget
import com.elnefen.feature_common.domain.playlists.WeatherWidget
import com.elnefen.feature_common.ui.carousel.CarouselPageAdapter
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey
import com.elnefen.magnumapi.network.model.type.NowcastMode

class NewsAndForecastViewHolder(
    private val binding: ContentCarouselNewsWeatherItemBinding,
    private val onNowCastClicked: (NowCastWidget) -> Unit,
    private val onForecastClicked: (WeatherWidget) -> Unit
) : CarouselPageAdapter.CarouselPageViewHolder<NewsAndForecast?>(binding) {

    /**
     * A null item leaves every view as it was, including any earlier title, text or listener.
     */
    override fun bind(item: NewsAndForecast?) {
        item?.let {

            // title
            binding.tabTitle.text =
                itemView.resources.getString(R.string.carousel_page_1_title, item.stationLetters.uppercase())

            // The copies, not the originals, are captured by the click lambdas below, so the
            // callback always receives the analytics page of the item bound here.
            val nowCastData = item.nowCastWidget?.copy(page = item.analyticsPage)
            val weatherData = item.weatherWidget?.copy(page = item.analyticsPage)

            // news
            binding.itemNews.apply {
                nowCastData?.let { nowcast ->
                    root.setOnClickListener { onNowCastClicked(nowcast) }
                    root.setVisible(true)
                    
                    // Maps the mode to its label, and any mode outside live, demand or upcoming
                    // falls through to the error title string.
                    titleOnDemand.text = itemView.resources.getString(
                        when (nowcast.mode) {
                            NowcastMode.live -> R.string.nowcast_live
                            NowcastMode.demand -> R.string.nowcast_on_demand
                            NowcastMode.upcoming -> R.string.nowcast_upcoming
                            else -> R.string.error_title
                        }
                    )
                    // Only the live mode gets its own color, and every other mode, unknown ones
                    // included, uses the blue.
                    titleOnDemand.setTextColor(
                        itemView.resources.getColor(
                            if (nowcast.mode == NowcastMode.live)
                                R.color.carousel_nowcast_live_color
                            else R.color.elnefen_blue
                        )
                    )

                    contentOnDemand.text = nowcast.title

                    // The signature key is derived from the icon URL itself.
                    ElnefenGlide(itemView.context, getImageSignatureKey(nowcast.iconImage))
                        .load(nowcast.iconImage)
                        .into(stationLogo)
                }
            }

            // weather
            binding.itemWeather.apply {
                weatherData?.let { weather ->
                    root.setVisible(true)
                    root.setOnClickListener { onForecastClicked(weather) }
                    // The drawable comes from getForecastIcon, so an unmapped icon type shows the
                    // generic unknown image.
                    weatherIndicator.setImageResource(getForecastIcon(weather.iconType))
                    weatherDegrees.text = itemView.resources
                        .getString(R.string.degrees, weather.temperature)
                }
            }
        }
    }

    companion object {
        /**
         * Inflates with the parent so layout params apply, and passes false because the
         * RecyclerView attaches the view itself.
         */
        fun create(
            parent: ViewGroup,
            onNowCastClicked: (NowCastWidget) -> Unit,
            onForecastClicked: (WeatherWidget) -> Unit
        ): NewsAndForecastViewHolder {
            return NewsAndForecastViewHolder(
                ContentCarouselNewsWeatherItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onNowCastClicked,
                onForecastClicked
            )
        }
    }
}
