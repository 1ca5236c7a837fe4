/*
 * Feeds a RecyclerView one flat list of show rows: season headers, episodes and a series detail
 * block. getItemViewType maps each model subtype to a view type. onCreateViewHolder turns that
 * type into the matching holder and its click callback, and onBindViewHolder casts the item back
 * to that subtype. updateList swaps in a new list by diffing it against the old one, and
 * findVideoItemIndex locates an episode within a named season.
 */
package com.elnefen.feature_common.ui.shows

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem
import com.elnefen.feature_common.domain.playlists.ShowsEpisode
import com.elnefen.feature_common.domain.playlists.ShowsHeader
import com.elnefen.feature_common.domain.playlists.ShowsPlaylistModel
import com.elnefen.feature_common.domain.playlists.ShowsSeriesDetail
import com.elnefen.feature_common.ui.playlists.ShowsPlaylistDiffCallback

internal class ShowsPlaylistsAdapter(
    private val onShowsCTAClicked: (playlist: PlaylistVideoItem) -> Unit,
    private val onVideoItemClicked: (playlist: PlaylistVideoItem) -> Unit,
    private val onSeasonSelectorClicked: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<ShowsPlaylistModel>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it must cover every ShowsPlaylistModel subtype; a new
        // subtype will not compile until it gets a view type here.
        return when (items[position]) {
            is ShowsHeader -> TYPE_SHOWS_HEADER
            is ShowsEpisode -> TYPE_SHOWS_VIDEO
            is ShowsSeriesDetail -> TYPE_SHOWS_SERIES_DETAIL
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The casts hold only while getItemViewType and onCreateViewHolder keep pairing each model
        // subtype with its own holder.
        when (holder) {
            is SeasonSelectorViewHolder -> holder.bind(item as ShowsHeader)
            is ShowsVideoViewHolder -> holder.bind(item as ShowsEpisode)
            is ShowsSeriesDetailViewHolder -> holder.bind(item as ShowsSeriesDetail)
            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SHOWS_HEADER -> SeasonSelectorViewHolder.create(parent, onSeasonSelectorClicked)
            // The episode holder gets onVideoItemClicked. The series detail holder gets
            // onShowsCTAClicked as its CTA handler.
            TYPE_SHOWS_VIDEO -> ShowsVideoViewHolder.create(parent, onVideoItemClicked)
            TYPE_SHOWS_SERIES_DETAIL -> ShowsSeriesDetailViewHolder.create(parent, onShowsCTAClicked)
            else -> throw IllegalArgumentException("Invalid View Type")
        }
    }

    fun updateList(newList: List<ShowsPlaylistModel>) {
        val diffCallback = ShowsPlaylistDiffCallback(items, newList)
        // The diff is computed from the old items before they are replaced, so the dispatched
        // inserts, removes and moves describe the change from the shown list to newList.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)

        items.clear()
        items.addAll(newList)
    }

    /**
     * Returns the position of the episode whose videoId equals contentId inside the first season
     * whose header name matches playlistName, ignoring case, or null if there is none. For [Season
     * 1 header, ep a, ep b, Season 2 header, ep c], searching "season 2" and "c" returns 4.
     * Searching "Season 1" and "c" returns null on reaching the Season 2 header. The return inside
     * forEachIndexed leaves the whole function.
     */
    fun findVideoItemIndex(playlistName: String, contentId: String): Int? {
        var found = false
        items.forEachIndexed { index, item ->
            if (found) {
                if (item is ShowsEpisode && item.video.videoId == contentId) {
                    return index
                }
                // Stop searching if we hit the next season header
                if (item is ShowsHeader) return null
            } else {
                if (item is ShowsHeader && item.name.equals(playlistName, true)) found = true
            }
        }

        return null
    }
}

/**
 * View type ids; onCreateViewHolder throws for any other value.
 */
private const val TYPE_SHOWS_HEADER = 0

private const val TYPE_SHOWS_VIDEO = 1

private const val TYPE_SHOWS_SERIES_DETAIL = 2
