package widgets

import android.widget.EditText

/**
 * A location input whose clear button (OnboardingClickListener, kinds other than 0) empties
 * [inputField] and then reports it through [onInputCleared].
 */
abstract class ClearableInput {
    @JvmField
    var inputField: EditText? = null

    abstract fun onInputCleared()
}
