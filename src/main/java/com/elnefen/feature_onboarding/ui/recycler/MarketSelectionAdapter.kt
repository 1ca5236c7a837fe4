/*
 * Shows StationInfo markets in a RecyclerView and reports row taps through the callback given to
 * the adapter.
 */
package com.elnefen.feature_onboarding.ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.domain.ipman.model.StationInfo

class MarketSelectionAdapter(
    private val onMarketSelected: (StationInfo) -> Unit
) : RecyclerView.Adapter<MarketSelectionVH>() {
    /**
     * The list the adapter owns; it changes only through updateList.
     */
    private val items: MutableList<StationInfo> = mutableListOf()

    override fun onBindViewHolder(holder: MarketSelectionVH, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketSelectionVH {
        return MarketSelectionVH.create(parent, onMarketSelected)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the shown list, letting DiffUtil compare the old and new lists so that only changed
     * rows are rebound.
     */
    fun updateList(newItems: List<StationInfo>) {
        val diffResult = DiffUtil.calculateDiff(MarketSelectionDiffCallback(items, newItems))
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }
}
