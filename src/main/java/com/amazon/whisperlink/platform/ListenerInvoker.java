/*
 * Runnable that delivers one lifecycle callback, with an optional fatal exception, to each
 * listener in a collection captured at construction. Each single delivery is handed to
 * WhisperPlayImpl.invokeListener.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.util.Log;
import com.amazon.whisperplay.LifecycleListener;
import com.amazon.whisperplay.WPFatalException;

import java.util.Collection;

public final class ListenerInvoker implements Runnable {
    public final WPFatalException exception;
    public final WhisperPlayImpl.LifecycleCallback callback;
    /**
     * Held as Object, but run casts it to a Collection of LifecycleListener, so any other type
     * fails there with ClassCastException.
     */
    public final Object listeners;
    public final WhisperPlayImpl owner;

    public ListenerInvoker(WhisperPlayImpl whisperPlayImpl, WhisperPlayImpl.LifecycleCallback lifecycleCallback, Collection collection, WPFatalException wPFatalException) {
        this.owner = whisperPlayImpl;
        this.callback = lifecycleCallback;
        this.listeners = collection;
        this.exception = wPFatalException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The same array feeds both the log message and the loop, so the listeners logged are
        // exactly the ones iterated.
        Object[] objArr = {this.callback, this.listeners};
        Log.debug("WhisperPlayImpl", String.format("invokeListeners: callback function: %s, Listeners: %s", objArr));
        for (Object lifecycleListener : (Collection) objArr[1]) {
            WhisperPlayImpl.invokeListener(this.owner, (LifecycleListener) lifecycleListener, this.callback, this.exception);
        }
    }
}
