// Stand-in for the Amazon WhisperPlay SDK's lifecycle listener (served by no registry): told when
// the SDK is ready and when it failed for good.
package com.amazon.whisperplay;

public interface LifecycleListener {
    void onReady();

    void onFatalError(WPFatalException exception);
}
