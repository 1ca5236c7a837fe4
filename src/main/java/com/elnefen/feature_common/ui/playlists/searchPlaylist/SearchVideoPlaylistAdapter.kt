/*
 * Shows search results as a list of playlist videos. items holds the current data, and
 * onCreateViewHolder builds rows through SearchVideoPlaylistViewHolder.create, passing on the
 * click callback. onBindViewHolder fills a row by position, and updateList diffs the old data
 * against the new and then replaces it.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.ui.playlists.PlaylistVideoItemDiffCallback

class SearchVideoPlaylistAdapter(private val onVideoItemClicked: (Int) -> Unit) :
    RecyclerView.Adapter<SearchVideoPlaylistViewHolder>() {

    /**
     * Mutable backing list read by getItemCount and onBindViewHolder; updateList replaces its
     * contents in place rather than swapping the reference.
     */
    val items = arrayListOf<PlaylistVideoItem>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchVideoPlaylistViewHolder {
        return SearchVideoPlaylistViewHolder.create(
            parent,
            onVideoItemClicked
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SearchVideoPlaylistViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun updateList(newList: List<PlaylistVideoItem>) {
        // The diff is computed against items while it still holds the old contents, which is why
        // the clear and refill come after this call.
        DiffUtil.calculateDiff(PlaylistVideoItemDiffCallback(this.items, newList))
            .also {
                it.dispatchUpdatesTo(this)
            }
        this.items.run {
            clear()
            addAll(newList)
        }
    }
}
