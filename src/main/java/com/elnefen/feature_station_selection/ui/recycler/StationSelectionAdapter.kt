/*
 * Keeps its own copy of the station rows and creates holders that share one click callback.
 * updateList reports only the differences between the old and new lists.
 */
package com.elnefen.feature_station_selection.ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_station_selection.presentation.SelectableStation

class StationSelectionAdapter(
    private val onStationClicked: (SelectableStation) -> Unit
) : RecyclerView.Adapter<SelectableStationViewHolder>() {

    /**
     * updateList copies elements into this list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val items: ArrayList<SelectableStation> = ArrayList()

    override fun onBindViewHolder(holder: SelectableStationViewHolder, position: Int) {
        return holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableStationViewHolder {
        return SelectableStationViewHolder.create(parent, onStationClicked)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateList(newItems: List<SelectableStation>) {
        // The diff is computed against items before they are replaced. For example, old [A, B] and
        // new [B, C] dispatch a removal of A and an insertion of C.
        val diffResult = DiffUtil.calculateDiff(StationSelectionDiffCallback(items, newItems))
        diffResult.dispatchUpdatesTo(this)

        // The list is replaced only after dispatch, so the calculated result matches the old
        // contents.
        items.clear()
        items.addAll(newItems)
    }
}
