/*
 * Shows or hides the soft keyboard through a WindowInsetsControllerCompat built for the view's
 * window. The window is found from a dialog parent or by unwrapping the view's context to an
 * Activity. When no window is found, both callbacks delegate to a ViewSoftInputController that is
 * created once and kept in fallbackController.
 */
package app.input

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

@RequiresApi(Build.VERSION_CODES.R)
class InsetsSoftInputController(@JvmField val view: View) : InputMethodListener {

    /**
     * Stays null until the first call that finds no window; after that, the same instance is
     * reused.
     */
    @JvmField
    var fallbackController: ViewSoftInputController? = null

    @DoNotInline
    override fun onShown(imm: InputMethodManager) {
        // The window is resolved again on each call, so the controller follows whatever window the
        // view currently has.
        val controller = getWindowInsetsController()
        if (controller != null) {
            controller.hide(WindowInsetsCompat.Type.ime())
        } else {
            (fallbackController
                ?: ViewSoftInputController(view).also {
                    fallbackController = it
                }).onShown(imm)
        }
    }

    @DoNotInline
    override fun onHidden(imm: InputMethodManager) {
        val controller = getWindowInsetsController()
        if (controller != null) {
            controller.show(WindowInsetsCompat.Type.ime())
        } else {
            (fallbackController
                ?: ViewSoftInputController(view).also {
                    fallbackController = it
                }).onHidden(imm)
        }
    }

    fun getWindowInsetsController(): WindowInsetsControllerCompat? {
        val window = (view.parent as? DialogWindowProvider)?.window ?: run {
            var context = view.context
            // Walks baseContext until it reaches an Activity. An Application context ends at a
            // base that is not a wrapper, so the result is null; a null base also gives null.
            while (true) {
                if (context is Activity) break
                if (context !is ContextWrapper) {
                    return null
                }
                context = context.baseContext
            }
            (context as Activity).window
        } ?: return null
        return WindowInsetsControllerCompat(window, view)
    }
}
