/*
 * Feeds a search results list with four kinds of rows: section headers, shows, episodes and
 * warnings. Each SearchResultItem carries its own layout resource ID as its viewType.
 * onCreateViewHolder maps that ID to a holder, and onBindViewHolder picks the item subtype by the
 * holder's class. Show and episode holders get the two click callbacks, and changes are diffed
 * through SearchResultDiff.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.elnefen.feature_common.R
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem

class SearchBrowseAdapter(
    private val onShowClicked: (showTitle: String) -> Unit,
    private val onEpisodeClicked: (episode: PlaylistVideoItem) -> Unit
) :
    ListAdapter<SearchResultItem, SearchResultItemViewHolder>(SearchResultDiff) {

    override fun onBindViewHolder(holder: SearchResultItemViewHolder, position: Int) {
        // Each cast relies on the holder having been created for this item's viewType. If they
        // disagree, the cast throws a ClassCastException.
        when (holder) {
            is SearchResultSessionTitleViewHolder -> holder.bind(getItem(position) as SearchResultItem.SearchResultHeaderItem)
            is SearchResultShowViewHolder -> holder.bind(getItem(position) as SearchResultItem.SearchResultShowItem)
            is SearchResultEpisodeViewHolder -> holder.bind(getItem(position) as SearchResultItem.SearchResultEpisodeItem)
            is SearchResultWarningViewHolder -> holder.bind(getItem(position) as SearchResultItem.WarningItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultItemViewHolder {
        return when (viewType) {
            R.layout.search_result_header_item -> SearchResultSessionTitleViewHolder.create(parent)
            R.layout.search_result_series_item -> SearchResultShowViewHolder.create(
                parent,
                onShowClicked
            )

            R.layout.search_result_episode_item -> SearchResultEpisodeViewHolder.create(
                parent,
                onEpisodeClicked
            )

            R.layout.search_result_warning_item -> SearchResultWarningViewHolder.create(parent)
            else -> throw Exception("Unknown view type")
        }
    }

    /**
     * Returns the column span that the item at this position declares, for use by a span-size
     * lookup.
     */
    fun getItemSpan(position: Int): Int {
        val item = getItem(position)
        return item.spanCount
    }

    /**
     * The layout ID doubles as the view type, which is why onCreateViewHolder switches on R.layout
     * values.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType
}
