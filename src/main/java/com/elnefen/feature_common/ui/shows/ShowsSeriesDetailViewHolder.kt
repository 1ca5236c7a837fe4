/*
 * Binds the series detail block at the top of a shows list: a title, a description and one
 * call-to-action button. The button's label and behavior depend on whether there is a video to
 * resume, a premiere, or no episodes. bind stores the item's ctaVideo, and the click listener set
 * once in init reads it when tapped. A tap asks the list's adapter to rebind every row, then hands
 * the video to the callback.
 */
package com.elnefen.feature_common.ui.shows

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.R
import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_common.databinding.ShowsSeriesDetailItemBinding
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.ShowsSeriesDetail
import com.elnefen.feature_common.domain.playlists.calculateProgress

class ShowsSeriesDetailViewHolder(
    private val binding: ShowsSeriesDetailItemBinding,
    private val onShowsCTAClicked: (playlist: PlaylistVideoItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private var currentSeriesDetail: ShowsSeriesDetail? = null

    init {
        // The listener is set once per holder and reads currentCtaVideo at click time. Because of
        // this it always uses the latest bound item. A click does nothing when the bound item has
        // no ctaVideo.
        binding.showsCTAButton.setOnClickListener {
            val ctaVideo = currentCtaVideo ?: return@setOnClickListener
            clearSelectedIndicator()
            onShowsCTAClicked.invoke(ctaVideo)
        }
    }

    /**
     * Declared after the init block. Its null initializer still runs before any click, because the
     * listener reads it only when tapped.
     */
    private var currentCtaVideo: PlaylistVideoItem? = null

    companion object {
        fun create(parent: ViewGroup, onVideoItemClicked: (playlist: PlaylistVideoItem) -> Unit): ShowsSeriesDetailViewHolder {
            val binding = ShowsSeriesDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ShowsSeriesDetailViewHolder(binding, onVideoItemClicked)
        }
    }

    fun bind(seriesDetail: ShowsSeriesDetail) {
        // Store current details
        currentSeriesDetail = seriesDetail
        currentCtaVideo = seriesDetail.ctaVideo

        binding.tvSeriesTitle.setText(seriesDetail.title)

        val ctaVideo = seriesDetail.ctaVideo
        if (ctaVideo == null) {
            binding.videoProgress.setVisible(false)
        } else {
            // calculateProgress gives the bar value. The bar stays hidden when the raw progress is
            // 0, so an unstarted video shows no bar.
            binding.videoProgress.progress = ctaVideo.calculateProgress()
            binding.videoProgress.isVisible = ctaVideo.progress != 0
        }

        // Branches are checked in order, so a resume video wins even when a premiere is set or
        // noEpisodes is true.
        if (seriesDetail.ctaVideo != null) {
            binding.showsCTAText.setText(itemView.context.getString(ResourceIds.string.shows_resume_last_episode_text))

            // Description text, bold the title
            val descriptionText = SpannableStringBuilder().bold { append(seriesDetail.ctaVideo.title) }.append(": ").append(seriesDetail.ctaVideo.description)
            binding.tvSeriesDescription.setText(descriptionText)
        } else if (seriesDetail.premiere != null && seriesDetail.noEpisodes) {
            // if there are no episodes and a premiere is provided, use that as the button title
            binding.showsCTAText.setText(seriesDetail.premiere)
            binding.showsPlayIv.setVisible(false)
            binding.showsCTAButton.setClickable(false)
            binding.tvSeriesDescription.setText(seriesDetail.description)
        } else if (seriesDetail.noEpisodes) {
            // if there are no episodes, remove the button entirely
            binding.buttonWrapper.isVisible = false
            binding.tvSeriesDescription.setText(seriesDetail.description)
        } else {
            // If no CTA video, show the play-first-episode CTA
            binding.showsCTAText.setText(itemView.context.getString(ResourceIds.string.shows_play_first_episode_text))

            binding.tvSeriesDescription.setText(seriesDetail.description)
        }

        binding.tvSeriesDescription.setOnClickListener {
            // Toggles between 5 and 3 lines; any other starting value goes to 5 on the first tap.
            // The listener is replaced on each bind.
            if (binding.tvSeriesDescription.maxLines == 5) {
                binding.tvSeriesDescription.maxLines = 3
            } else {
                binding.tvSeriesDescription.maxLines = 5
            }
        }
    }

    private fun clearSelectedIndicator() {
        // Looks up the playlistsRV list from the view's root and forces its adapter to rebind
        // every row. If no such list or adapter exists, nothing happens.
        itemView.rootView.findViewById<RecyclerView>(R.id.playlistsRV)?.let {
            it.adapter?.notifyDataSetChanged()
        }
    }
}
