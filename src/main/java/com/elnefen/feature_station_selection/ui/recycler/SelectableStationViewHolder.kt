/*
 * Inflates one station row and fills it from a SelectableStation. It shows the city, the station
 * name, a checkmark and the row's selected state. The click listener is attached once, in init. It
 * reads currentItem when the click happens, so a recycled holder always reports the station it was
 * last bound to.
 */
package com.elnefen.feature_station_selection.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_station_selection.databinding.RowSelectableStationBinding
import com.elnefen.feature_station_selection.presentation.SelectableStation

class SelectableStationViewHolder(
    private val binding: RowSelectableStationBinding,
    onStationClicked: (SelectableStation) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, onStationClicked: (SelectableStation) -> Unit): SelectableStationViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RowSelectableStationBinding.inflate(inflater, parent, false)
            return SelectableStationViewHolder(binding, onStationClicked)
        }
    }

    /**
     * bind assigns this before the row is shown, and the click listener reads it.
     */
    private lateinit var currentItem: SelectableStation

    /**
     * Registering the listener here, not in bind, avoids creating a new listener on every rebind.
     */
    init {
        binding.root.apply {
            setOnClickListener {
                onStationClicked(currentItem)
            }
        }
    }

    fun bind(item: SelectableStation) {
        currentItem = item

        binding.run {
            stationLocationTV.text = currentItem.city
            stationNameTV.text = currentItem.stationName
            // Checkmark visibility comes from the item's isSelected flag.
            stationSelectedCheckmark.setVisible(currentItem.isSelected)

            // The root view's selected state mirrors the same flag, so any state-based styling on
            // the row follows it.
            root.isSelected = item.isSelected
        }
    }
}
