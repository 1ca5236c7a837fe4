/*
 * Shows one video tile: thumbnail, title area and watch-progress bar. bind chooses between a
 * single three-line title and a series line above a two-line episode title. It then loads the
 * thumbnail through ElnefenGlide and shows the bar only when the item has recorded progress. Taps
 * report the holder's current adapter position to the callback given at creation.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_common.databinding.ContentVideoPlaylistItemBinding
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.calculateProgress
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey

class ContentVideoPlaylistItemViewHolder(private val binding: ContentVideoPlaylistItemBinding, private val onVideoItemClicked: (position: Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // Registered once per holder; the position is read at tap time, so it follows whichever
        // row the holder is bound to then.
        itemView.setOnClickListener { onVideoItemClicked(bindingAdapterPosition) }
    }

    fun bind(videoItem: PlaylistVideoItem) {

        val showName = videoItem.analyticsInfo.series
        val episodeName = videoItem.episodeTitle

        // When the episode title has the same text as the series name, the series line is hidden
        // and the item title gets three lines.
        if (episodeName contentEquals showName) {
            binding.seriesTitleTV.visibility = View.GONE
            binding.videoTitleTV.text = videoItem.title
            binding.videoTitleTV.maxLines = 3
        } else if (episodeName.isNullOrBlank()) {
            binding.seriesTitleTV.visibility = View.GONE
            binding.videoTitleTV.text = videoItem.title
            binding.videoTitleTV.maxLines = 3
        } else {
            binding.seriesTitleTV.visibility = View.VISIBLE
            binding.seriesTitleTV.text = videoItem.analyticsInfo.series
            binding.videoTitleTV.maxLines = 2
            binding.videoTitleTV.text = episodeName
        }

        // One fallback drawable serves both while loading and when the load fails.
        videoItem.imageUrl.let {
                ElnefenGlide(itemView.context, getImageSignatureKey(it))
                    .load(it)
                    .placeholder(ResourceIds.drawable.fallback_clips)
                    .error(ResourceIds.drawable.fallback_clips)
                    .transition(withCrossFade())
                    .into(binding.videoImageView)
        }

            binding.videoProgress.progress = videoItem.calculateProgress()
            // Visibility depends on the raw progress field, not on the value computed above:
            // progress 0 hides the bar whatever calculateProgress returns.
            if (videoItem.progress == 0) {
                binding.videoProgress.visibility = View.GONE
            } else {
                binding.videoProgress.visibility = View.VISIBLE
            }
        }

    companion object {
        fun create(parent: ViewGroup, onVideoItemClicked: (position: Int) -> Unit): ContentVideoPlaylistItemViewHolder {
            val binding = ContentVideoPlaylistItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ContentVideoPlaylistItemViewHolder(binding, onVideoItemClicked)
        }
    }
}
