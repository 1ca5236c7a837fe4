package tasks;

import android.view.inputmethod.InputMethodManager;

import app.input.ViewSoftInputController;

/** Shows the soft keyboard for the controller's view once the posted run comes round. */
public final class ImeCallbackRunnable implements Runnable {
    public final int kind;
    public final InputMethodManager imm;
    public final ViewSoftInputController controller;

    public ImeCallbackRunnable(int kind, InputMethodManager imm, ViewSoftInputController controller) {
        this.kind = kind;
        this.imm = imm;
        this.controller = controller;
    }

    /**
     * Runs on the thread that posts it, which is expected to be the UI thread.
     */
    @Override
    public void run() {
        // Flags 0: neither implicit nor forced. showSoftInput only opens the keyboard if
        // controller.view has focus when this runs; otherwise it returns false.
        imm.showSoftInput(controller.view, 0);
    }
}
