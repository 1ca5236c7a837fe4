/*
 * Compares two show playlist snapshots for DiffUtil, where rows may be ShowsEpisode or other
 * ShowsPlaylistModel kinds. Episodes are tracked by their video's id, and every other row by plain
 * equality.
 */
package com.elnefen.feature_common.ui.playlists

import androidx.recyclerview.widget.DiffUtil

import com.elnefen.feature_common.domain.playlists.ShowsEpisode
import com.elnefen.feature_common.domain.playlists.ShowsPlaylistModel

class ShowsPlaylistDiffCallback(
    private val oldList: List<ShowsPlaylistModel>, private val newList: List<ShowsPlaylistModel>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Identity is the video id only when both rows are episodes. A mixed pair, or two
        // non-episode rows, falls back to equality, so an edited non-episode row appears to
        // DiffUtil as a removal plus an insertion rather than a change.
        return if (oldItem is ShowsEpisode && newItem is ShowsEpisode) {
            oldItem.video.videoId == newItem.video.videoId
        } else {
            oldItem == newItem
        }
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
