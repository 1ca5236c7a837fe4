/*
 * Feeds connectivity broadcasts from the older platform API into NetworkManager. The constructor
 * registers a receiver for the connectivity-change broadcast and then seeds state from the
 * currently active network. Both paths go through onNetworkInfoChange(android NetworkInfo). That
 * method converts the platform object into the app's NetworkInfo inside a task given to
 * AsyncManager.runInBackground, then passes it to the base class.
 */
package tv.belsario.environment.net.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import tv.belsario.environment.EnvironmentOptions;
import tv.belsario.utils.Async.AsyncManager;

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public class LegacyNetworkManager extends NetworkManager {

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public LegacyNetworkManager(@NonNull Application application, @NonNull EnvironmentOptions environmentOptions) {
        super(application, environmentOptions);

        // Register WiFi Connectivity receiver
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        WifiConnectivityReceiver wifiConnectivityReceiver = new WifiConnectivityReceiver();
        // Registration comes before the seed read, so a change occurring after the active network
        // is read still produces a broadcast.
        application.registerReceiver(wifiConnectivityReceiver, intentFilter);

        // Seed the initial network info
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo connectivityStatus = cm.getActiveNetworkInfo();
            onNetworkInfoChange(connectivityStatus);
        }
    }
    /**
     * A null input (no active network, or a broadcast without the extra) produces a default
     * NONE/DISCONNECTED info, so loss of connectivity is still reported.
     */
    private void onNetworkInfoChange(@Nullable final NetworkInfo connectivityStatus) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                tv.belsario.environment.net.info.NetworkInfo networkInfo = new tv.belsario.environment.net.info.NetworkInfo();
                if (null != connectivityStatus) {
                    networkInfo.setConnectionState(tv.belsario.environment.net.info.NetworkInfo.toConnectionState(connectivityStatus));
                    networkInfo.setConnectionType(tv.belsario.environment.net.info.NetworkInfo.toConnectionType(connectivityStatus));
                }
                onNetworkInfoChange(networkInfo);
            }
        });
    }
    public class WifiConnectivityReceiver extends BroadcastReceiver {

        private WifiConnectivityReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo connectivityStatus = null;
            if (null != intent && intent.hasExtra("networkInfo")) {
                // The extra is read only when present; otherwise null flows on and is reported as
                // disconnected.
                connectivityStatus = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            }
            onNetworkInfoChange(connectivityStatus);
        }
    }
}
