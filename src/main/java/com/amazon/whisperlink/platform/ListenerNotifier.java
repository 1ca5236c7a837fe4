/*
 * Runnable that delivers one lifecycle callback to a single listener through
 * WhisperPlayImpl.invokeListener, unlike ListenerInvoker, which serves a collection and may carry
 * an exception.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperplay.LifecycleListener;

public final class ListenerNotifier implements Runnable {
    public final WhisperPlayImpl.LifecycleCallback callback;
    public final LifecycleListener listener;
    public final WhisperPlayImpl owner;

    public ListenerNotifier(WhisperPlayImpl whisperPlayImpl, LifecycleListener lifecycleListener, WhisperPlayImpl.LifecycleCallback lifecycleCallback) {
        this.owner = whisperPlayImpl;
        this.listener = lifecycleListener;
        this.callback = lifecycleCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null exception is passed because this path never reports a fatal error.
        WhisperPlayImpl.invokeListener(this.owner, this.listener, this.callback, null);
    }
}
