/*
 * Binds the header row of a shows list, which shows a title and, when there is more than one
 * season, a season dropdown. The adapter builds it through create and calls bind for each header.
 * When the dropdown is shown, touches on the whole row go to a SeasonDropdownTouchListener that is
 * given the binding and this holder.
 */
package com.elnefen.feature_common.ui.shows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.ResourceIds
import com.elnefen.feature_common.databinding.ShowsHeaderItemBinding
import com.elnefen.feature_common.domain.playlists.ShowsHeader
import listeners.SeasonDropdownTouchListener

class SeasonSelectorViewHolder(
    private val binding: ShowsHeaderItemBinding,
    internal val onSeasonSelectorClicked: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, onSeasonSelectorClicked: () -> Unit): SeasonSelectorViewHolder {
            val binding = ShowsHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SeasonSelectorViewHolder(binding, onSeasonSelectorClicked)
        }
    }

    fun bind(showsHeader: ShowsHeader) {
        binding.showListTitleTV.isVisible = showsHeader.seasonCount > 0

        // A null or empty name, or exactly one season, shows the default label with no dropdown.
        if (showsHeader.name.isNullOrEmpty() || showsHeader.seasonCount == 1) {
            binding.showListTitleTV.setText(ResourceIds.string.season_selector_default_label)
            binding.seasonDropdown.isVisible = false
        } else {
            binding.seasonDropdown.isVisible = true
            binding.showListTitleTV.text = showsHeader.name
            binding.root.setOnTouchListener(SeasonDropdownTouchListener(binding, this))
        }
    }
}
