// Stand-in for the Amazon WhisperPlay SDK's lifecycle dispatch (served by no registry): a
// lifecycle callback is delivered to a listener; a listener that throws does not stop the others.
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.util.Log;
import com.amazon.whisperplay.LifecycleListener;
import com.amazon.whisperplay.WPFatalException;

public class WhisperPlayImpl {
    public enum LifecycleCallback { READY, FATAL_ERROR }

    public static void invokeListener(WhisperPlayImpl owner, LifecycleListener listener, LifecycleCallback callback,
            WPFatalException exception) {
        try {
            if (callback == LifecycleCallback.READY) {
                listener.onReady();
            } else {
                listener.onFatalError(exception);
            }
        } catch (RuntimeException e) {
            Log.error("WhisperPlayImpl", "Lifecycle listener failed", e);
        }
    }
}
