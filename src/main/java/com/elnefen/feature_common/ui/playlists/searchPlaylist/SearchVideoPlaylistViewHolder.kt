/*
 * Displays one playlist video row: a title, a thumbnail loaded through ElnefenGlide, and a
 * progress bar. create inflates the row binding and wraps it. The init block wires one click
 * listener for the holder's whole lifetime, while bind refreshes the views each time the adapter
 * reuses the holder for another item.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.SearchVideoPlaylistItemBinding
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.calculateProgress
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey

class SearchVideoPlaylistViewHolder(
    private val binding: SearchVideoPlaylistItemBinding,
    private val onVideoItemClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            // The position is read at click time, not at bind time, so a reused holder reports its
            // current row; RecyclerView gives NO_POSITION (-1) when the holder has no current
            // adapter position.
            onVideoItemClicked(adapterPosition)
        }
    }

    fun bind(videoItem: PlaylistVideoItem) {
        binding.videoTitleTV.text = videoItem.title

        val imageUrl = videoItem.imageUrl
        // A signature key built from the URL goes with the request, and the same fallback drawable
        // shows both while loading and on failure.
        ElnefenGlide(itemView.context, getImageSignatureKey(imageUrl))
            .load(imageUrl)
            .placeholder(R.drawable.fallback_clips)
            .error(R.drawable.fallback_clips)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.videoImageView)

        with(binding.videoProgress) {
            progress = videoItem.calculateProgress()
            // Visibility checks the raw progress field rather than the calculated value, so any
            // nonzero progress shows the bar and zero hides it.
            visibility = if (videoItem.progress != 0) View.VISIBLE else View.GONE
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onVideoItemClicked: (Int) -> Unit
        ): SearchVideoPlaylistViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = SearchVideoPlaylistItemBinding.inflate(inflater, parent, false)
            return SearchVideoPlaylistViewHolder(binding, onVideoItemClicked)
        }
    }
}
