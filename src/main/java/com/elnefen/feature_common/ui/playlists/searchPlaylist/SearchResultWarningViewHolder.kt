/*
 * Holds a warning cell, filling its title and message from the warning's string resources.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.feature_common.databinding.SearchResultWarningItemBinding

class SearchResultWarningViewHolder(val binding: SearchResultWarningItemBinding) :
    SearchResultItemViewHolder(binding.root) {

    fun bind(item: SearchResultItem.WarningItem) {
        // The query goes in as a format argument for the title: it is null for
        // MinimumQueryLengthWarning and holds the searched text for NoResultQueryWarning.
        binding.warningTitle.text =
            itemView.resources.getString(item.title, item.query)
        // The message is read with no format arguments.
        binding.warningMessage.text = itemView.resources.getString(item.message)
    }

    companion object {
        fun create(parent: ViewGroup): SearchResultWarningViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SearchResultWarningItemBinding.inflate(layoutInflater, parent, false)
            return SearchResultWarningViewHolder(binding)
        }
    }
}
