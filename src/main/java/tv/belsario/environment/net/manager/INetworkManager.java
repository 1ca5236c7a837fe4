/*
 * Contract for the source of the device's network state. Callers read the current info, an id, a
 * Wi-Fi-on count and two connection checks, and they register callbacks that are handed a
 * NetworkInfo when it changes.
 */
package tv.belsario.environment.net.manager;

import androidx.annotation.NonNull;

import tv.belsario.environment.net.info.NetworkInfo;

/**
 * Keeps the device's current network and tells listeners when it changes.
 */
public interface INetworkManager {

    interface NetworkChangeCallback {
        void onNetworkInfoChange(@NonNull NetworkInfo networkInfo);
    }

    void addNetworkChangeCallback(@NonNull NetworkChangeCallback networkChangeCallback);

    void removeNetworkChangeCallback(@NonNull NetworkChangeCallback networkChangeCallback);

    @NonNull
    String getDefaultNetworkId();

    @NonNull
    NetworkInfo getNetworkInfo();

    int getWifiOnCount();

    boolean isConnectedToCellularNetwork();

    boolean isConnectedToLocalNetwork();
}
