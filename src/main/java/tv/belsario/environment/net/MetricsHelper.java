/*
 * Builds metric property sets that describe network snapshots and logs them as network-monitor
 * input or output events. Each capture method fills a fresh MetricsProperties with BSSID, SSID,
 * internal IP, connection state and connection type for one or two NetworkInfo objects. Each
 * snapshot goes under its own key group (INTENT_, CALLBACK_ or ACTIVE_). The method then adds the
 * app state and the network manager's wifi-on count and passes the set to the metrics client built
 * in the constructor. When an optional snapshot is null, each of its five fields is logged as
 * "UNKNOWN" instead of being left out.
 */
package tv.belsario.environment.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.environment.net.manager.INetworkManager;
import tv.belsario.metrics.IMetrics;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.metrics.BelsarioMetrics;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

public class MetricsHelper {

    /**
     * Metrics client created once in the constructor from the shared ConfigManager; every capture
     * method logs through this same instance.
     */
    private IMetrics metrics;
    /**
     * Source of the WIFI_ON_COUNT value in every event; it is stored as given, so it must be
     * non-null before any capture method runs.
     */
    private INetworkManager networkManager;

    public MetricsHelper(Context context, INetworkManager networkManager) {
        // Metrics client
        metrics = new BelsarioMetrics(context, ConfigManager.getInstance());
        this.networkManager = networkManager;
    }

    private String getExternalIpAddress() {
        String externalIpAddress = "UNKNOWN";
        try {
            externalIpAddress = ConfigManager.getInstance().getExternalIPV4Address();
        } catch (ConfigDBException e) {
            // ignore
        }
        return externalIpAddress;
    }

    /**
     * Logs an input event with only the ACTIVE_ key group filled from the new snapshot; no INTENT_
     * or CALLBACK_ keys are set, which lets consumers tell it apart from the other input variants
     * sharing the same event.
     */
    public void captureInputEvent(@NonNull NetworkInfo newNetworkInfo) {
        MetricsProperties properties = new MetricsProperties();
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_BSSID, newNetworkInfo.getBssid());
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_SSID, newNetworkInfo.getSsid());

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_INTERNAL_IP, newNetworkInfo.getInternalIpAddress());

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_CONNECTION_STATE, newNetworkInfo.getConnectionStateString());
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_CONNECTION_TYPE, newNetworkInfo.getConnectionTypeString());

        // A launching app counts as foreground here and in captureOutputEvent, but not in the
        // other two input methods: an app that is launching but not yet in the foreground is
        // logged FOREGROUND here and BACKGROUND there.
        boolean isAppInForeground = AppStateMonitor.getInstance().isAppInForeground() || AppStateMonitor.getInstance().isAppLaunching();
        properties.put(MetricsProperties.Key.APP_STATE, isAppInForeground ? "FOREGROUND" : "BACKGROUND");
        properties.put(MetricsProperties.Key.WIFI_ON_COUNT, networkManager.getWifiOnCount());
        metrics.log(MetricsEvent.NETWORK_MONITOR_INPUT, properties);
    }

    /**
     * Records the earlier snapshot under INTENT_ keys and the new one under ACTIVE_ keys in a
     * single event; if activeNetworkInfo is null, all five INTENT_ fields become "UNKNOWN" while
     * the ACTIVE_ fields are still filled.
     */
    public void captureInputEvent(@Nullable NetworkInfo activeNetworkInfo, @NonNull NetworkInfo newNetworkInfo) {
        MetricsProperties properties = new MetricsProperties();
        properties.put(MetricsProperties.Key.INTENT_NETWORK_INFO_BSSID, activeNetworkInfo != null ? activeNetworkInfo.getBssid() : "UNKNOWN");
        properties.put(MetricsProperties.Key.INTENT_NETWORK_INFO_SSID, activeNetworkInfo != null ? activeNetworkInfo.getSsid() : "UNKNOWN");

        properties.put(MetricsProperties.Key.INTENT_NETWORK_INFO_INTERNAL_IP, activeNetworkInfo != null ? activeNetworkInfo.getInternalIpAddress() : "UNKNOWN");

        properties.put(MetricsProperties.Key.INTENT_NETWORK_INFO_CONNECTION_STATE, activeNetworkInfo != null ? activeNetworkInfo.getConnectionStateString() : "UNKNOWN");
        properties.put(MetricsProperties.Key.INTENT_NETWORK_INFO_CONNECTION_TYPE, activeNetworkInfo != null ? activeNetworkInfo.getConnectionTypeString() : "UNKNOWN");

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_BSSID, newNetworkInfo.getBssid());
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_SSID, newNetworkInfo.getSsid());

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_INTERNAL_IP, newNetworkInfo.getInternalIpAddress());

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_CONNECTION_STATE, newNetworkInfo.getConnectionStateString());
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_CONNECTION_TYPE, newNetworkInfo.getConnectionTypeString());

        boolean isAppInForeground = AppStateMonitor.getInstance().isAppInForeground();
        properties.put(MetricsProperties.Key.APP_STATE, isAppInForeground ? "FOREGROUND" : "BACKGROUND");
        properties.put(MetricsProperties.Key.WIFI_ON_COUNT, networkManager.getWifiOnCount());
        metrics.log(MetricsEvent.NETWORK_MONITOR_INPUT, properties);
    }

    /**
     * Both arguments may be null: the callback snapshot goes under CALLBACK_ keys and the active
     * one under ACTIVE_ keys, and a null argument turns its five fields into "UNKNOWN"; with both
     * null the event carries only app state and wifi-on count as real values.
     */
    public void captureInputEvent2(@Nullable NetworkInfo networkInfoFromCallback, @Nullable NetworkInfo activeNetworkInfo) {
        MetricsProperties properties = new MetricsProperties();
        properties.put(MetricsProperties.Key.CALLBACK_NETWORK_INFO_BSSID, networkInfoFromCallback != null ? networkInfoFromCallback.getBssid() : "UNKNOWN");
        properties.put(MetricsProperties.Key.CALLBACK_NETWORK_INFO_SSID, networkInfoFromCallback != null ? networkInfoFromCallback.getSsid() : "UNKNOWN");

        properties.put(MetricsProperties.Key.CALLBACK_NETWORK_INFO_INTERNAL_IP, networkInfoFromCallback != null ? networkInfoFromCallback.getInternalIpAddress() : "UNKNOWN");

        properties.put(MetricsProperties.Key.CALLBACK_NETWORK_INFO_CONNECTION_STATE, networkInfoFromCallback != null ? networkInfoFromCallback.getConnectionStateString() : "UNKNOWN");
        properties.put(MetricsProperties.Key.CALLBACK_NETWORK_INFO_CONNECTION_TYPE, networkInfoFromCallback != null ? networkInfoFromCallback.getConnectionTypeString() : "UNKNOWN");

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_BSSID, activeNetworkInfo != null ? activeNetworkInfo.getBssid() : "UNKNOWN");
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_SSID, activeNetworkInfo != null ? activeNetworkInfo.getSsid() : "UNKNOWN");

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_INTERNAL_IP, activeNetworkInfo != null ? activeNetworkInfo.getInternalIpAddress() : "UNKNOWN");

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_CONNECTION_STATE, activeNetworkInfo != null ? activeNetworkInfo.getConnectionStateString() : "UNKNOWN");
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_CONNECTION_TYPE, activeNetworkInfo != null ? activeNetworkInfo.getConnectionTypeString() : "UNKNOWN");

        boolean isAppInForeground = AppStateMonitor.getInstance().isAppInForeground();
        properties.put(MetricsProperties.Key.APP_STATE, isAppInForeground ? "FOREGROUND" : "BACKGROUND");
        properties.put(MetricsProperties.Key.WIFI_ON_COUNT, networkManager.getWifiOnCount());
        metrics.log(MetricsEvent.NETWORK_MONITOR_INPUT, properties);
    }

    /**
     * Fills exactly the same fields as the single-argument captureInputEvent, including the
     * launching-counts-as-foreground rule, but logs them as NETWORK_MONITOR_OUTPUT so the result
     * of handling can be paired with its input.
     */
    public void captureOutputEvent(@NonNull NetworkInfo newNetworkInfo) {
        MetricsProperties properties = new MetricsProperties();
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_BSSID, newNetworkInfo.getBssid());
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_SSID, newNetworkInfo.getSsid());

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_INTERNAL_IP, newNetworkInfo.getInternalIpAddress());

        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_CONNECTION_STATE, newNetworkInfo.getConnectionStateString());
        properties.put(MetricsProperties.Key.ACTIVE_NETWORK_INFO_CONNECTION_TYPE, newNetworkInfo.getConnectionTypeString());

        boolean isAppInForeground = AppStateMonitor.getInstance().isAppInForeground() || AppStateMonitor.getInstance().isAppLaunching();
        properties.put(MetricsProperties.Key.APP_STATE, isAppInForeground ? "FOREGROUND" : "BACKGROUND");
        properties.put(MetricsProperties.Key.WIFI_ON_COUNT, networkManager.getWifiOnCount());
        metrics.log(MetricsEvent.NETWORK_MONITOR_OUTPUT, properties);
    }
}
