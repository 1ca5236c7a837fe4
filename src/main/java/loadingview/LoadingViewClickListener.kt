package loadingview

import android.view.View

/**
 * Takes the clicks on a LoadingView, so that views beneath it get none while it shows.
 */
class LoadingViewClickListener : View.OnClickListener {
    /**
     * A view with a click listener becomes clickable, so it consumes the taps.
     */
    override fun onClick(v: View?) = Unit
}
