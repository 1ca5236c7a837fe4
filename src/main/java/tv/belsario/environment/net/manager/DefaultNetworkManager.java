/*
 * Reports no network at all. Registered callbacks are ignored, so none is ever called. The id is
 * the fixed UNKNOWN, the count is zero and both connection checks are false.
 */
package tv.belsario.environment.net.manager;

import androidx.annotation.NonNull;

import tv.belsario.environment.net.info.NetworkInfo;

/**
 * The manager in place before Environment.init: no network, no changes to report.
 */
public class DefaultNetworkManager implements INetworkManager {

    /**
     * Built once with the default constructor; every getNetworkInfo call returns this same object.
     */
    private final NetworkInfo networkInfo = new NetworkInfo();

    @Override
    public void addNetworkChangeCallback(@NonNull NetworkChangeCallback networkChangeCallback) {
    }

    @Override
    public void removeNetworkChangeCallback(@NonNull NetworkChangeCallback networkChangeCallback) {
    }

    @NonNull
    @Override
    public String getDefaultNetworkId() {
        return "UNKNOWN";
    }

    @NonNull
    @Override
    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public int getWifiOnCount() {
        return 0;
    }

    @Override
    public boolean isConnectedToCellularNetwork() {
        return false;
    }

    @Override
    public boolean isConnectedToLocalNetwork() {
        return false;
    }
}
