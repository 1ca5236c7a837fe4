/*
 * Shows a series poster cell and reports taps as a show id. The click listener is set once at
 * construction and reads the item stored by the latest bind. A recycled holder therefore reports
 * the show it now displays, and a tap before any bind does nothing. bind loads the poster URL
 * through ElnefenGlide with a crossfade, and names a fallback drawable for a missing image.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.SearchResultSeriesItemBinding
import com.elnefen.feature_common.utils.ElnefenGlide

class SearchResultShowViewHolder(
    private val binding: SearchResultSeriesItemBinding,
    onShowClicked: (String) -> Unit
) : SearchResultItemViewHolder(binding.root) {

    private var boundItem: SearchResultItem.SearchResultShowItem? = null

    init {
        binding.root.setOnClickListener {
            boundItem?.let { onShowClicked(it.showId) }
        }
    }

    fun bind(item: SearchResultItem.SearchResultShowItem) {
        // Stored before the image load starts, so a tap while the poster is still loading already
        // reports the new show.
        boundItem = item
        ElnefenGlide(itemView.context, item.showPosterUrl)
            .load(item.showPosterUrl)
            .fallback(R.drawable.video_row_item_thumb)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.poster)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onShowClicked: (String) -> Unit
        ): SearchResultShowViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SearchResultSeriesItemBinding.inflate(layoutInflater, parent, false)
            return SearchResultShowViewHolder(binding, onShowClicked)
        }
    }
}
