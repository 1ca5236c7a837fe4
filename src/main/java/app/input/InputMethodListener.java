/*
 * Pairs two callbacks, one for shown and one for hidden, each receiving an InputMethodManager
 * marked @NotNull.
 */
package app.input;

import android.view.inputmethod.InputMethodManager;

import org.jetbrains.annotations.NotNull;

public interface InputMethodListener {

  void onShown(@NotNull InputMethodManager imm);

  void onHidden(@NotNull InputMethodManager imm);
}
