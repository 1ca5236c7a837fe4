/*
 * Casts any object to OnBackInvokedCallback, throwing ClassCastException otherwise.
 */
package app.crashlytics;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackHelper {
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
