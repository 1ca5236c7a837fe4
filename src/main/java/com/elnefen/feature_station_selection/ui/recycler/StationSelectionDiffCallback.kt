/*
 * Tells DiffUtil that two rows are the same station when their stationLetters match. Their
 * contents are the same when the two objects are equal.
 */
package com.elnefen.feature_station_selection.ui.recycler

import androidx.recyclerview.widget.DiffUtil
import com.elnefen.feature_station_selection.presentation.SelectableStation

class StationSelectionDiffCallback(
    private val oldList: List<SelectableStation>,
    private val newList: List<SelectableStation>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * A station that keeps its stationLetters but is no longer equal is reported as changed and
     * rebound in place, not removed and reinserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].stationLetters == newList[newItemPosition].stationLetters
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
