/*
 * Binds one episode row: thumbnail, title, an expandable description, a watch-progress bar, and an
 * info line with the duration and, for public affairs videos, the publish date. The adapter
 * creates it through create with the item click callback and calls bind for each episode. bind
 * replaces every listener, so a recycled holder acts on its new episode. Tapping the row asks the
 * surrounding playlists list to rebind all rows, then passes the episode's video to the callback.
 */
package com.elnefen.feature_common.ui.shows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elnefen.feature_common.R
import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_common.databinding.ShowsVideoItemBinding
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.ShowsEpisode
import com.elnefen.feature_common.domain.playlists.calculateProgress
import com.elnefen.feature_common.domain.playlists.isPublicAffairs
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Collapsed line count for the description; a tap switches between this and unlimited lines.
 */
private const val DEFAULT_DESCRIPTION_LINES = 4

class ShowsVideoViewHolder(
    private val binding: ShowsVideoItemBinding,
    private val onVideoItemClicked: (playlist: PlaylistVideoItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set at the start of bind. Reading it before the first bind throws, because it is lateinit.
     */
    lateinit var currentItem: ShowsEpisode

    companion object {
        fun create(parent: ViewGroup, onVideoItemClicked: (playlist: PlaylistVideoItem) -> Unit): ShowsVideoViewHolder {
            val binding = ShowsVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ShowsVideoViewHolder(binding, onVideoItemClicked)
        }
    }

    fun bind(episode: ShowsEpisode) {
        currentItem = episode

        // The listener captures this bind's episode, so it must be set again on every bind to
        // follow recycling.
        binding.clickView.setOnClickListener {
            clearSelectedIndicator()
            onVideoItemClicked.invoke(episode.video)
        }

        binding.showsTitleTV.setText(episode.video.title)
        binding.showsDescriptionTV.text = currentItem.video.description

        // Call this to ensure the description isn't expanded upon view recycling
        setupExpandedOrCollapsedState()

        binding.showsDescriptionTV.setOnClickListener {
            binding.showsDescriptionTV.maxLines =
                if (binding.showsDescriptionTV.maxLines == DEFAULT_DESCRIPTION_LINES) Int.MAX_VALUE else DEFAULT_DESCRIPTION_LINES
        }

        val imageUrl = episode.video.imageUrl
        // The same fallback drawable shows while the image loads and when loading fails.
        ElnefenGlide(itemView.context, getImageSignatureKey(imageUrl))
            .load(imageUrl)
            .placeholder(ResourceIds.drawable.fallback_clips)
            .error(ResourceIds.drawable.fallback_clips)
            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.showsImageView)

        binding.videoProgress.apply {
            progress = episode.video.calculateProgress()
            isVisible = episode.video.progress != 0
        }

        // Seconds are cut down to whole minutes before splitting. So 5430 seconds gives 90 minutes
        // and the text 1 HR 30 MIN, 3599 gives 59 MIN, and anything under 60 seconds gives 0 MIN.
        val duration = TimeUnit.SECONDS.toMinutes(episode.video.duration).toInt()

        val hour = duration / 60
        val min = duration % 60

        val durationBuilder = StringBuilder()
        if (hour > 0) {
            durationBuilder.append("$hour HR ")
        }
        durationBuilder.append("$min MIN")
        val durationText = durationBuilder.toString()
        val publishDate = episode.video.publishDate ?: ""
        var episodeInfo = ""

        if (publishDate.isNotEmpty()) {
            try {
                // The Z is matched as a literal character, so the timestamp is read in the
                // device's default time zone and shown as month/day/year. Any parse failure leaves
                // episodeInfo empty.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                val episodeDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                episodeInfo = simpleDateFormat.parse(publishDate)?.let { episodeDateFormat.format(it) } ?: ""
            } catch (e: Exception) {
                // Leave the date empty if it can't be parsed
            }
        }

        // Only the public affairs string includes the date; a missing or unparsable date is filled
        // in as an empty string.
        binding.showsDurationTV.text = if (episode.video.isPublicAffairs()) {
            itemView.resources.getString(ResourceIds.string.public_affairs_episode_info, episodeInfo, durationText)
        } else {
            itemView.resources.getString(ResourceIds.string.episode_info, durationText)
        }
    }

    private fun setupExpandedOrCollapsedState() {
        // Runs once before the next draw, collapsing a description left expanded by a previous
        // episode in this recycled holder.
        binding.showsDescriptionTV.doOnPreDraw {
            binding.showsDescriptionTV.maxLines = DEFAULT_DESCRIPTION_LINES
        }
    }

    private fun clearSelectedIndicator() {
        itemView.rootView.findViewById<RecyclerView>(R.id.playlistsRV)?.let {
            it.adapter?.notifyDataSetChanged()
        }
    }
}
