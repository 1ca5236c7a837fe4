package com.amazon.whisperplay.install;

import android.content.Context;

/**
 * Stand-in for the Fling SDK's install discovery (not served on Maven Central): it finds the Fire TV
 * install services on the network. There is no WhisperPlay transport here, so a started discovery
 * finds no service and calls none of the listener's methods until it is stopped.
 */
public class InstallDiscoveryController {

    /** Told of install services as they come and go. */
    public interface IInstallDiscoveryListener {
        void installServiceDiscovered(RemoteInstallService installService);

        void installServiceLost(RemoteInstallService installService);

        void discoveryFailure();
    }

    private final Context context;
    private IInstallDiscoveryListener listener;

    public InstallDiscoveryController(Context context) {
        this.context = context;
    }

    public void start(IInstallDiscoveryListener listener) {
        this.listener = listener;
    }

    public void stop() {
        listener = null;
    }
}
