/*
 * Reads the SSID and BSSID of the connected Wi-Fi, stores them in the updated network info and
 * flags whether they differ from the state before the change. The type and state it checks come
 * from the updated info, so it sees what an earlier step of the chain wrote there. Without a
 * context, or when not on a connected Wi-Fi, both values become empty.
 */
package tv.belsario.environment.net.handler.implementations;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.BaseNetworkHandler;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.environment.net.info.NetworkInfo;

/**
 * Update the Wi-Fi SSID and BSSID to new InternalNetworkInfo (empty when not on Wi-Fi)
 */
public class WifiUpdateHandler extends BaseNetworkHandler {

    /**
     * This stays null until setContext is called, and while it is null doWork treats the device as
     * off Wi-Fi.
     */
    @Nullable
    private Context context;

    public void setContext(@Nullable Context context) {
        this.context = context;
    }

    @Override
    public void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull INetworkHandler.Callback callback) {
        NetworkInfo updatedNetworkInfo = internalNetworkInfo.getUpdatedNetworkInfo();
        String ssid = "";
        String bssid = "";
        if (context != null
                && updatedNetworkInfo.getConnectionType() == NetworkInfo.WIFI
                && updatedNetworkInfo.getConnectionState() == NetworkInfo.CONNECTED) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            if (wifiInfo != null) {
                ssid = toSsid(wifiInfo.getSSID());
                bssid = wifiInfo.getBSSID() != null ? wifiInfo.getBSSID() : "";
            }
        }

        NetworkInfo currentNetworkInfo = internalNetworkInfo.getCurrentNetworkInfo();
        // The comparison is against the state before the change. Leaving Wi-Fi with current SSID
        // Lab compares "" with Lab, so it counts as changed. A null current SSID also counts as
        // changed, since "".equals(null) is false.
        boolean wifiChanged = !ssid.equals(currentNetworkInfo.getSsid()) || !bssid.equals(currentNetworkInfo.getBssid());
        log("Wifi %s: %s/%s > %s/%s", wifiChanged ? "changed" : "did NOT change",
                currentNetworkInfo.getSsid(), currentNetworkInfo.getBssid(), ssid, bssid);
        internalNetworkInfo.setWifiChanged(wifiChanged);
        updatedNetworkInfo.setSsid(ssid);
        updatedNetworkInfo.setBssid(bssid);

        callback.onCompletion(true, internalNetworkInfo);
    }

    /**
     * The platform quotes a UTF-8 SSID and reports "<unknown ssid>" when it may not tell it.
     */
    @NonNull
    private static String toSsid(@Nullable String rawSsid) {
        if (rawSsid == null || WifiManager.UNKNOWN_SSID.equals(rawSsid)) {
            return "";
        }
        // The length check keeps a lone quote character, which both starts and ends with a quote,
        // from reaching substring(1, 0), which would throw. A raw value of Lab wrapped in quotes
        // becomes Lab.
        if (rawSsid.length() >= 2 && rawSsid.startsWith("\"") && rawSsid.endsWith("\"")) {
            return rawSsid.substring(1, rawSsid.length() - 1);
        }
        return rawSsid;
    }
}
