/*
 * Matches search results for DiffUtil: episodes by video id, shows by show id, and any other pair,
 * including an episode against a show, by full equality. Content is always compared with equals.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

object SearchResultDiff : DiffUtil.ItemCallback<SearchResultItem>() {
    override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean = when {
        // The same episode when the video ids match, even if other fields of the playlist item
        // changed.
        oldItem is SearchResultItem.SearchResultEpisodeItem && newItem is SearchResultItem.SearchResultEpisodeItem ->
            oldItem.playlistItem.videoId == newItem.playlistItem.videoId
        oldItem is SearchResultItem.SearchResultShowItem && newItem is SearchResultItem.SearchResultShowItem ->
            oldItem.showId == newItem.showId
        else -> oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean = oldItem == newItem
}
