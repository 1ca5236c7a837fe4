/*
 * Compares two snapshots of playlist videos for DiffUtil. Rows with the same videoId count as the
 * same item, and full equality of the PlaylistVideoItem decides whether a matched row must be
 * rebound.
 */
package com.elnefen.feature_common.ui.playlists

import androidx.recyclerview.widget.DiffUtil

import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem

class PlaylistVideoItemDiffCallback(
    private val oldList: List<PlaylistVideoItem>, private val newList: List<PlaylistVideoItem>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].videoId == newList[newItemPosition].videoId

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
