/*
 * Base view holder type that each search result holder extends; it adds no behaviour.
 */
package com.elnefen.feature_common.ui.playlists.searchPlaylist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SearchResultItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
