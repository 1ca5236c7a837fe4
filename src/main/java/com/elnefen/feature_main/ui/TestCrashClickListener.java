/*
 * Click listener for the test activity that crashes on every click. It throws a checked Exception,
 * and the catch rethrows it unchecked, so onClick needs no throws clause.
 */
package com.elnefen.feature_main.ui;

import android.view.View;

public final class TestCrashClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public TestCrashClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.getClass();
            throw new Exception("This is a hardcoded test crash for HTVAPPS-4054");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception propagates unchanged.
        throw (T) thrown;
    }
}
