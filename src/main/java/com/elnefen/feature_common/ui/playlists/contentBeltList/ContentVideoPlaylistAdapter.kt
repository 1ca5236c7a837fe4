/*
 * Feeds PlaylistVideoItem rows into a RecyclerView, creating each row holder with the same click
 * callback, which receives the tapped position.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.ui.playlists.PlaylistVideoItemDiffCallback

class ContentVideoPlaylistAdapter(private val onVideoItemClicked: (position: Int) -> Unit) : RecyclerView.Adapter<ContentVideoPlaylistItemViewHolder>() {

    private val items = ArrayList<PlaylistVideoItem>()

    override fun onBindViewHolder(holder: ContentVideoPlaylistItemViewHolder, position: Int) =
        holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentVideoPlaylistItemViewHolder {
        return ContentVideoPlaylistItemViewHolder.create(parent, onVideoItemClicked)
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null list is ignored and leaves current rows untouched; otherwise DiffUtil compares the
     * held items with newList through PlaylistVideoItemDiffCallback, so only rows that differ are
     * notified. The held ArrayList then takes newList's elements.
     */
    fun updateList(newList: List<PlaylistVideoItem>?) {
        newList?.let {
            val diff = DiffUtil.calculateDiff(PlaylistVideoItemDiffCallback(items, newList))
            diff.dispatchUpdatesTo(this)
            items.clear()
            items.addAll(newList)
        }
    }
}
