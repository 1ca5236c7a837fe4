/*
 * Holds a section header cell: create inflates the header layout, and bind shows the item's string
 * resource as the title.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.feature_common.databinding.SearchResultHeaderItemBinding

class SearchResultSessionTitleViewHolder(
    val binding: SearchResultHeaderItemBinding,
) : SearchResultItemViewHolder(binding.root) {

    fun bind(item: SearchResultItem.SearchResultHeaderItem) {
        binding.headerTitle.setText(item.title)
    }

    companion object {
        fun create(parent: ViewGroup): SearchResultSessionTitleViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing false leaves attaching the view to the RecyclerView, which adds item views
            // itself.
            val binding = SearchResultHeaderItemBinding.inflate(layoutInflater, parent, false)
            return SearchResultSessionTitleViewHolder(binding)
        }
    }
}
