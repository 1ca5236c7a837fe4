/*
 * Handles keyboard callbacks through the view alone. onShown hides the keyboard for the view's
 * window token at once, while onHidden posts an ImeCallbackRunnable to run later on the UI thread.
 */
package app.input

import tasks.ImeCallbackRunnable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DoNotInline

class ViewSoftInputController(@JvmField val view: View) : InputMethodListener {

    @DoNotInline
    override fun onShown(imm: InputMethodManager) {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @DoNotInline
    override fun onHidden(imm: InputMethodManager) {
        view.post(ImeCallbackRunnable(1, imm, this))
    }
}
