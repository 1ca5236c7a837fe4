/*
 * Binds one episode row in the search results. It chooses whether to show a separate series line,
 * loads the thumbnail, and shows a progress bar for partly watched videos. The click listener is
 * set once in init and reads currentVideoItem at tap time, so it always reports the item from the
 * latest bind.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.feature_common.R
import com.elnefen.feature_common.databinding.SearchResultEpisodeItemBinding
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.calculateProgress
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey

class SearchResultEpisodeViewHolder(
    private val binding: SearchResultEpisodeItemBinding,
    private val onVideoItemClicked: (playlistItem: PlaylistVideoItem) -> Unit
) : SearchResultItemViewHolder(binding.root) {

    /**
     * Written by bind and read by the click listener. A tap before the first bind would throw.
     */
    private lateinit var currentVideoItem: PlaylistVideoItem

    init {
        itemView.setOnClickListener {
            onVideoItemClicked.invoke(currentVideoItem)
        }
    }

    fun bind(videoItem: SearchResultItem.SearchResultEpisodeItem) {
        val playlistItem = videoItem.playlistItem
        currentVideoItem = playlistItem
        val videoTitle = playlistItem.title
        val videoSeriesTitle = playlistItem.analyticsInfo.series
        val episodeName = playlistItem.episodeTitle

        // contentEquals compares characters and returns true when both sides are null. For
        // example, episode "Pilot" with series "Pilot" takes the first branch.
        val showTitleAndEpisodeNameMatch = episodeName.contentEquals(videoSeriesTitle)

        // When the names match, the series line would repeat the title. So only the video title
        // shows, with up to 4 lines.
        if (showTitleAndEpisodeNameMatch) {
            binding.seriesTitleTV.visibility = View.GONE
            binding.videoTitleTV.text = videoTitle
            binding.videoTitleTV.maxLines = 4
        } else if (!episodeName.isNullOrBlank()) {
            binding.seriesTitleTV.visibility = View.VISIBLE
            binding.seriesTitleTV.text = playlistItem.analyticsInfo.series
            binding.videoTitleTV.maxLines = 3
            binding.videoTitleTV.text = episodeName
        } else {
            binding.seriesTitleTV.visibility = View.GONE
            binding.videoTitleTV.text = videoTitle
            binding.videoTitleTV.maxLines = 4
        }

        //Load the image
        val imageUrl = currentVideoItem.imageUrl
        // Uses fallback_clips both while loading and on failure, and cross-fades the loaded image
        // in.
        ElnefenGlide(itemView.context, getImageSignatureKey(imageUrl))
            .load(imageUrl)
            .placeholder(R.drawable.fallback_clips)
            .error(R.drawable.fallback_clips)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.videoImageView)

        with(currentVideoItem) {
            // The bar value comes from calculateProgress. Whether the bar shows depends on the
            // item's progress field, and it is hidden when that field is 0.
            binding.videoProgress.progress = calculateProgress()
            binding.videoProgress.visibility =
                if (progress == 0) View.GONE else View.VISIBLE
        }
    }

    companion object {

        fun create(
            parent: ViewGroup,
            onVideoItemClicked: (videoItem: PlaylistVideoItem) -> Unit
        ): SearchResultEpisodeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = SearchResultEpisodeItemBinding.inflate(inflater, parent, false)
            return SearchResultEpisodeViewHolder(binding, onVideoItemClicked)
        }
    }
}
