/*
 * Binds one guide entry to a row and reports taps through the given callback. The row at position
 * 0 acts as a header, showing a live or now-playing banner instead of the start time. Unless the
 * entry is expanded, title and description share a four-line budget, worked out in pre-draw passes
 * once the title's line count is known.
 */
package com.elnefen.feature_main.epg.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.utils.isLiveEpgItem
import com.elnefen.feature_main.databinding.FullEpgItemBinding
import com.elnefen.feature_main.domain.epg.formatEpgStartTime
import com.elnefen.feature_main.epg.presentation.FullEpgItem

class FullEpgViewHolder(
    private val binding: FullEpgItemBinding,
    internal val onEpgItemClicked: (epgItem: FullEpgItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    internal lateinit var currentItem: FullEpgItem

    // Computed when the title is laid out, applied to the description afterwards
    private var maxLines = 0

    init {
        binding.root.setOnClickListener(FullEpgItemClickListener(holder = this))
    }

    fun bind(epgItem: FullEpgItem) {
        currentItem = epgItem
        val isFirstItem = absoluteAdapterPosition == 0
        val isLiveItem = isLiveEpgItem(currentItem.itemInfo)

        // On the first row exactly one banner shows, chosen by whether the entry is live; other
        // rows show neither.
        binding.nowPlayingContainer.root.isGone = !isFirstItem || isLiveItem
        binding.liveContainer.root.isGone = !isFirstItem || !isLiveItem
        binding.liveBackground.isGone = !isFirstItem || !isLiveItem
        binding.fullEpgItemTime.isInvisible = isFirstItem

        binding.fullEpgItemDescription.text = epgItem.itemInfo.description
        binding.fullEpgItemTitle.text = epgItem.itemInfo.run {
            if (series.isNotBlank() && series.isNotEmpty() && !isVodNewscast()) series
            else title
        }
        // Line count is only known after layout, so it is read just before drawing and kept in
        // maxLines.
        OneShotPreDrawListener.add(binding.fullEpgItemTitle) {
            maxLines = if (epgItem.isExpanded) Int.MAX_VALUE
            else {
                // A one-line title leaves three lines for the description; a four-line title
                // leaves none.
                4 - binding.fullEpgItemTitle.lineCount
            }
        }
        // Uses the value the title's listener stores, so it is right only once that listener has
        // run.
        OneShotPreDrawListener.add(binding.fullEpgItemDescription) {
            binding.fullEpgItemDescription.maxLines = maxLines
        }
        binding.fullEpgItemTime.text = formatEpgStartTime(epgItem.itemInfo.startTime)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onEpgItemClicked: (epgItem: FullEpgItem) -> Unit
        ): FullEpgViewHolder =
            FullEpgViewHolder(
                FullEpgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onEpgItemClicked
            )
    }
}
