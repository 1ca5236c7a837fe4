package com.elnefen.feature_main.epg.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.elnefen.feature_main.epg.presentation.FullEpgItem

class FullEpgAdapter(
    private val onEpgItemClicked: (epgItem: FullEpgItem) -> Unit
) : ListAdapter<FullEpgItem, FullEpgViewHolder>(EpgDiffCallback()) {


    /**
     * Every bind recomputes header visibility and line limits from the item, since holders are
     * reused across positions.
     */
    override fun onBindViewHolder(holder: FullEpgViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * One view type only, so every row shares the same click callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FullEpgViewHolder =
        FullEpgViewHolder.create(parent, onEpgItemClicked)

    /**
     * The header follows position 0, and rows that only moved are not rebound, so every row is
     * rebound when the first item changes.
     */
    override fun onCurrentListChanged(previousList: List<FullEpgItem>, currentList: List<FullEpgItem>) {
        if (previousList.firstOrNull()?.itemInfo !== currentList.firstOrNull()?.itemInfo) {
            notifyItemRangeChanged(0, currentList.size)
        }
    }

}
