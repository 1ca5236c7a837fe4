/*
 * Tells DiffUtil how two StationInfo lists differ: rows match by stationLetters, and a matched row
 * is redrawn when the items are not equal.
 */
package com.elnefen.feature_onboarding.ui.recycler

import androidx.recyclerview.widget.DiffUtil
import com.elnefen.feature_common.domain.ipman.model.StationInfo

class MarketSelectionDiffCallback(
    private val oldList: List<StationInfo>,
    private val newList: List<StationInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Two entries with the same stationLetters count as one market, even if their other fields
     * differ.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].stationLetters == newList[newItemPosition].stationLetters

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
