/*
 * Binds a weather call-to-action tile. It loads a thumbnail, shows the temperature with a forecast
 * icon, and enlarges both for three-digit temperatures. A tap wraps the single weather item in a
 * ContentVideoPlaylist and hands it to the callback at index 0. create returns the base
 * ContentBeltViewHolder type, so a belt adapter can mix this holder with others.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.signature.ObjectKey
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.WeatherThumbViewBinding
import com.elnefen.feature_common.domain.playlists.ContentVideoPlaylist
import com.elnefen.feature_common.domain.playlists.WeatherCTAItem
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.dpToPx
import com.elnefen.feature_common.utils.getImageSignatureKey
import com.elnefen.feature_common.utils.toPlaylistVideoItem

class WeatherCTAViewHolder(
    val binding: WeatherThumbViewBinding,
    val onVideoItemClicked: (itemIndex: Int, playlistItem: ContentVideoPlaylist) -> Unit
) : ContentBeltViewHolder(binding.root) {

    fun bind(weatherCTAItem: WeatherCTAItem) {
        val weatherItem = weatherCTAItem.weatherItem
        val imageUrl = weatherCTAItem.weatherItem.thumbImage
        // The request is keyed by a signature derived from the URL. It shows fallback_clips while
        // loading and the weather background if loading fails. dontAnimate swaps the image in
        // without a transition.
        ElnefenGlide(itemView.context, getImageSignatureKey(imageUrl))
            .load(imageUrl)
            .placeholder(R.drawable.fallback_clips)
            .error(R.drawable.carousel_weather_bg)
            .signature(ObjectKey(imageUrl))
            .dontAnimate()
            .into(binding.weatherThumbnail)

        if (imageUrl.isNullOrEmpty()) {
            // With no image URL, the gradient overlay over the thumbnail is hidden.
            binding.gradient.visibility = View.INVISIBLE
        }

        binding.weatherDegrees.text =
            itemView.resources.getString(R.string.degrees, weatherItem.temperature)

        //Larger font size if forecast is 100 or above
        if (weatherItem.temperature.toInt() >= 100) {
            // toInt truncates before the check: 104.2 becomes 104, so the text goes to 28sp and
            // the icon to 28dp square. 99.9 becomes 99, so the defaults stay.
            binding.weatherDegrees.textSize = 28F
            val layoutParams =  binding.weatherIndicator.layoutParams
            layoutParams.width = 28.dpToPx
            layoutParams.height = 28.dpToPx
            // The params object is assigned back so the view picks up the new size.
            binding.weatherIndicator.layoutParams = layoutParams
        }
        binding.weatherDegrees.text =
            itemView.resources.getString(R.string.degrees, weatherItem.temperature)
        // getForecastIcon turns the item's iconType into a drawable resource ID.
        binding.weatherIndicator.setImageResource(getForecastIcon(weatherItem.iconType))

        // Plays the weather video as a one-item playlist.
        binding.root.setOnClickListener {
            // The playlist holds only this item, so index 0 is its sole entry. The playlist's
            // title and ID come from the CTA item.
            onVideoItemClicked(0, ContentVideoPlaylist(weatherCTAItem.headerTitle, weatherCTAItem.playlistId, listOf(weatherCTAItem.toPlaylistVideoItem())))
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onVideoItemClicked: (index: Int, videoItem: ContentVideoPlaylist) -> Unit
        ): ContentBeltViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = WeatherThumbViewBinding.inflate(inflater, parent, false)
            return WeatherCTAViewHolder(binding, onVideoItemClicked)
        }
    }
}
