/*
 * Holds one market row: create inflates the item layout, and bind shows the formatted station name
 * and sends taps on the whole row to the selection callback.
 */
package com.elnefen.feature_onboarding.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.feature_common.domain.ipman.model.StationInfo
import com.elnefen.feature_onboarding.databinding.MarketListItemBinding

class MarketSelectionVH(
    private val binding: MarketListItemBinding,
    private val onMarketSelected: (StationInfo) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(stationInfo: StationInfo) {
        binding.marketItem.text = stationInfo.stationNameFormatted

        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        binding.root.setOnClickListener { onMarketSelected(stationInfo) }
    }

    companion object {
        fun create(parent: ViewGroup, onMarketSelected: (StationInfo) -> Unit): MarketSelectionVH {
            val binding = MarketListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return MarketSelectionVH(binding, onMarketSelected)
        }
    }
}
