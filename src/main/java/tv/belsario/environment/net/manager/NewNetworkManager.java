/*
 * Tracks connectivity on API 24 and later through ConnectivityManager network callbacks and feeds
 * the results into NetworkManager. A default-network callback reports each new default network as
 * CONNECTED. Two per-transport callbacks, for wifi and cellular, report only the loss of a network
 * of that transport, as DISCONNECTED. The constructor seeds state from the active network. Each
 * report is built inside a task given to AsyncManager.runInBackground and ends in
 * onNetworkInfoChange; the remaining callback methods only log.
 */
package tv.belsario.environment.net.manager;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

import tv.belsario.environment.EnvironmentOptions;
import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

@RequiresApi(api = 24)
class NewNetworkManager extends NetworkManager {

    private final ConnectivityManager connectivityManager;

    public NewNetworkManager(@NonNull Application application, @NonNull EnvironmentOptions environmentOptions) {
        super(application, environmentOptions);

        // When the service is unavailable, no callback is registered and no seed is read, so the
        // snapshot stays at its default NONE/DISCONNECTED.
        connectivityManager = ((ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (null != connectivityManager) {
            // Init network monitoring
            connectivityManager.registerDefaultNetworkCallback(new DefaultNetworkCallback());

            NetworkRequest wifiNetworkRequest =
                    new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            // This callback and the cellular one act only in onLost, using their transport to say
            // which kind of connection went away; their onAvailable only logs.
            connectivityManager.registerNetworkCallback(wifiNetworkRequest, new NetworkCallback(NetworkCapabilities.TRANSPORT_WIFI));

            NetworkRequest cellularNetworkRequest =
                    new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
            connectivityManager.registerNetworkCallback(cellularNetworkRequest, new NetworkCallback(NetworkCapabilities.TRANSPORT_CELLULAR));

            // Seed the initial Network
            Network activeNetwork = connectivityManager.getActiveNetwork();
            // With no active network nothing is seeded, and the snapshot stays disconnected until
            // a callback fires.
            if (activeNetwork != null) {
                handleActiveNetwork(activeNetwork);
            }
        }

    }

    /**
     * Type and state come only from the capabilities; wifi names and addresses stay empty. A null
     * capabilities object yields NONE and DISCONNECTED.
     */
    private NetworkInfo createNetworkInfo(NetworkCapabilities networkCapabilities) {
        NetworkInfo networkInfo = new NetworkInfo();
        networkInfo.setConnectionType(NetworkInfo.toConnectionType(networkCapabilities));
        networkInfo.setConnectionState(NetworkInfo.toConnectionState(networkCapabilities));
        return networkInfo;
    }

    private void handleActiveNetwork(final Network network) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // getNetworkCapabilities can return null for a network that is already gone;
                // createNetworkInfo then reports NONE/DISCONNECTED.
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // Unlike the onAvailable path, state here is CONNECTED only if the network has the
                // internet capability.
                NetworkInfo networkInfo = createNetworkInfo(networkCapabilities);
                Logger.i(LOG_TAG, "Created networkInfo (from activeNetwork): " + networkInfo);
                onNetworkInfoChange(networkInfo);
            }
        });
    }

    private void handleOnAvailableCallback(final Network network) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                NetworkInfo networkInfo = createNetworkInfo(networkCapabilities);
                // State is forced to CONNECTED after createNetworkInfo. A default network without
                // the internet capability is still reported as connected, and so is one whose
                // capabilities came back null, with type NONE.
                networkInfo.setConnectionState(NetworkInfo.CONNECTED);
                Logger.i(LOG_TAG, "Created networkInfo (from onAvailableCallback): " + networkInfo);
                onNetworkInfoChange(networkInfo);
            }
        });
    }

    private void handleOnLostCallback(final Network network, final int transport) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // No capabilities are read for a lost network. The type comes from the transport
                // the callback was registered for, e.g. TRANSPORT_WIFI gives WIFI/DISCONNECTED.
                NetworkInfo networkInfo = new NetworkInfo();
                networkInfo.setConnectionType(NetworkInfo.toConnectionType(transport));
                networkInfo.setConnectionState(NetworkInfo.DISCONNECTED);
                Logger.i(LOG_TAG, "Created networkInfo (from onLostCallback): " + networkInfo);
                onNetworkInfoChange(networkInfo);
            }
        });
    }

    public class NetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Transport constant this callback was registered with; used in logs and for the type
         * reported on loss.
         */
        private final int transport;

        public NetworkCallback(int transport) {
            this.transport = transport;
        }

        @Override
        public void onAvailable(@NotNull Network network) {
            super.onAvailable(network);
            Logger.v(LOG_TAG, "NetworkCallback: onAvailable(" + transport + ")" + network);
        }

        @Override
        public void onBlockedStatusChanged(@NotNull Network network, boolean blocked) {
            Logger.v(LOG_TAG, "NetworkCallback: onBlockedStatusChanged(" + transport + ")"  + network + "blocked" + blocked);
        }

        @Override
        public void onCapabilitiesChanged(@NotNull Network network, @NotNull NetworkCapabilities networkCapabilities) {
            Logger.v(LOG_TAG, "NetworkCallback: onCapabilitiesChanged(" + transport + ")"  + network + "networkCapabilities" + networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(@NotNull Network network, @NotNull LinkProperties linkProperties) {
            Logger.v(LOG_TAG, "NetworkCallback: onLinkPropertiesChanged(" + transport + ")"  + network + "linkProperties" + linkProperties);
        }

        @Override
        public void onLosing(@NotNull Network network, int maxMsToLive) {
            Logger.v(LOG_TAG, "NetworkCallback: onLosing(" + transport + ")"  + network + "maxMsToLive" + maxMsToLive);
        }

        @Override
        public void onLost(@NotNull Network network) {
            super.onLost(network);
            Logger.v(LOG_TAG, "NetworkCallback: onLost(" + transport + ")" + network );
            // Every onLost on a per-transport callback produces a report, even if the lost network
            // was not the default.
            handleOnLostCallback(network, transport);
        }
    }

    public class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback {

        private DefaultNetworkCallback() {}

        @Override
        public void onAvailable(@NotNull Network network) {
            super.onAvailable(network);
            Logger.v(LOG_TAG, "DefaultNetworkCallback: onAvailable " + network );
            // Each new default network triggers a report through handleOnAvailableCallback.
            handleOnAvailableCallback(network);
        }

        @Override
        public void onBlockedStatusChanged(@NotNull Network network, boolean blocked) {
            Logger.v(LOG_TAG, "DefaultNetworkCallback: onBlockedStatusChanged " + network + "blocked" + blocked);
        }

        @Override
        public void onCapabilitiesChanged(@NotNull Network network, @NotNull NetworkCapabilities networkCapabilities) {
            Logger.v(LOG_TAG, "DefaultNetworkCallback: onCapabilitiesChanged " + network + "networkCapabilities" + networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(@NotNull Network network, @NotNull LinkProperties linkProperties) {
            Logger.v(LOG_TAG, "DefaultNetworkCallback: onLinkPropertiesChanged " + network + "linkProperties" + linkProperties);
        }

        @Override
        public void onLosing(@NotNull Network network, int maxMsToLive) {
            Logger.v(LOG_TAG, "DefaultNetworkCallback: onLinkPropertiesChanged " + network + "maxMsToLive" + maxMsToLive);
        }

        @Override
        public void onLost(@NotNull Network network) {
            // Loss of the default network is only logged; a DISCONNECTED report comes only from
            // the wifi and cellular callbacks' onLost.
            super.onLost(network);
            Logger.v(LOG_TAG, "DefaultNetworkCallback: onLost " + network );
        }

        @Override
        public void onUnavailable() {
            Logger.v(LOG_TAG, "DefaultNetworkCallback: onUnavailable" );
        }
    }
}
