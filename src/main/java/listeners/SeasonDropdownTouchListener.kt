/*
 * Acts on release only: it clicks the binding's root view, then calls the holder's season selector
 * handler.
 */
package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.elnefen.feature_common.databinding.ShowsHeaderItemBinding
import com.elnefen.feature_common.ui.shows.SeasonSelectorViewHolder

/**
 * Opens the season selector when the header is tapped (on release of the touch).
 */
class SeasonDropdownTouchListener(
    private val binding: ShowsHeaderItemBinding,
    private val holder: SeasonSelectorViewHolder
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            binding.root.performClick()
            holder.onSeasonSelectorClicked()
        }
        // Returning true for every action consumes the whole gesture, so the touched view's own
        // touch and click handling never runs.
        return true
    }
}
