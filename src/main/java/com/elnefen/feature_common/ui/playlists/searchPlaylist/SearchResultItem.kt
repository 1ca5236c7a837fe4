/*
 * Models the cells of the search results grid as a closed set of kinds: section headers, episodes,
 * shows and warnings. Each kind carries the layout resource it is drawn with as its view type and
 * the number of grid spans it takes. An adapter can choose a view holder, and a span lookup can
 * size the cell, from the item alone.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import androidx.annotation.StringRes
import com.elnefen.feature_common.R
import com.elnefen.feature_common.domain.playlists.PlaylistVideoItem

sealed interface SearchResultItem {

    /**
     * Holds a layout resource id; the two warning kinds share one layout, so they share one view
     * type.
     */
    val viewType: Int
    /**
     * Headers and warnings default to 6 spans, episodes to 3 and shows to 2, so in a 6-span grid
     * two episodes or three shows fill a row.
     */
    val spanCount: Int

    data class SearchResultHeaderItem(
        @StringRes val title: Int,
        override val viewType: Int = R.layout.search_result_header_item,
        override val spanCount: Int = 6,
    ) : SearchResultItem {
        /**
         * Shared header instances; as data class values, two headers with the same title compare
         * equal.
         */
        companion object {
            val BROWSE_HEADER = SearchResultHeaderItem(
                title = R.string.search_header_browse
            )

            val SERIES_HEADER = SearchResultHeaderItem(
                title = R.string.search_header_series
            )

            val EPISODES_HEADER = SearchResultHeaderItem(
                title = R.string.search_header_episodes
            )

            val SUGGESTED_HEADER = SearchResultHeaderItem(
                title = R.string.search_header_suggested
            )
        }
    }

    data class SearchResultEpisodeItem(
        val playlistItem: PlaylistVideoItem,
        override val viewType: Int = R.layout.search_result_episode_item,
        override val spanCount: Int = 3,
    ) : SearchResultItem

    data class SearchResultShowItem(
        val showId: String,
        val showPosterUrl: String,
        override val viewType: Int = R.layout.search_result_series_item,
        override val spanCount: Int = 2,
    ) : SearchResultItem


    // WARNINGS
    sealed class WarningItem(
        @StringRes val title: Int,
        @StringRes val message: Int,
        open val query: String? = null,
        override val viewType: Int = R.layout.search_result_warning_item,
        override val spanCount: Int = 6,
    ) : SearchResultItem {

        /**
         * Carries no query, so the inherited query stays null.
         */
        data object MinimumQueryLengthWarning : WarningItem(
            title = R.string.search_error_query_too_short_title,
            message = R.string.search_error_query_too_short_message
        )

        /**
         * The query overrides the open property and is also handed to the parent, so the warning
         * title can format it.
         */
        data class NoResultQueryWarning(override val query: String) : WarningItem(
            title = R.string.search_error_no_result_query_title,
            message = R.string.search_error_no_result_query_message,
            query = query
        )
    }
}
