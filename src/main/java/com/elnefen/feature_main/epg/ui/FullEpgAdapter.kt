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

}
