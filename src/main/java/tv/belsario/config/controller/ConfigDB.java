/*
 * Keeps the SDK's config pieces in static fields behind instance getters and setters; each setter
 * replaces the shared reference, so objects and maps passed in are stored, not copied. Every
 * feature read goes through featureValue, which tries the key as a path under "data.items." in the
 * full config and falls back to the flat features map; the typed getters then coerce what they
 * find and return the caller's default when nothing usable is there.
 */
package tv.belsario.config.controller;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tv.belsario.config.api.ChannelConfig;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.config.api.SystemConfig;
import tv.belsario.config.api.applet.AppletConfig;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.utils.JSONReader;

/**
 * The SDK's config store. Its values are held once for the process (static), so every ConfigDB
 * instance, such as the one a {@link ConfigResponseParser} fills, reads and writes the same config.
 * Feature keys are dotted paths into the first config item (for example
 * "discoveryModule.scanners.ssdp.shouldSearchForECP"), else keys of its "features" object.
 */
public class ConfigDB {

    /**
     * Joined in front of every feature key: "a.b" is looked up as "data.items.a.b".
     */
    private static final String ITEM_PATH = "data.items.";

    private static String sAppId;
    private static Context sContext;
    private static JSONObject sFullConfig;
    private static String sExternalIPV4Address;
    private static String sIPv6Address;
    private static String sKind;
    private static String sUpdated;
    /**
     * Both maps start empty, not null; featureValue calls get on sFeatures, so setFeatures must be
     * given a non-null map.
     */
    private static Map<String, String> sMetricsParams = new ConcurrentHashMap<>();
    private static ChannelConfig sChannelKeys;
    private static Map<String, String> sFeatures = new ConcurrentHashMap<>();
    private static SystemConfig sSystemConfig;
    private static UIConfig sUIConfig;
    private static ArrayList<String> sTestIPs;
    private static AppletConfig sAppletConfig;
    private static SyncChannelConfig sSyncChannelConfig;
    private static final Map<String, ScreenDeviceConfig> sAllowedScreenDevices = new ConcurrentHashMap<>();

    public String getAppId() {
        return sAppId;
    }

    public void setAppId(String appId) {
        sAppId = appId;
    }

    public Context getContext() {
        return sContext;
    }

    public void setContext(Context context) {
        sContext = context;
    }

    public JSONObject getFullConfig() {
        return sFullConfig;
    }

    /** A new full config starts a new list of allowed screen devices. */
    public void setFullConfig(JSONObject fullConfig) {
        sFullConfig = fullConfig;
        // Devices added before this call are dropped, so addAllowedScreenDevices calls must come
        // after setFullConfig.
        sAllowedScreenDevices.clear();
    }

    public String getExternalIPV4Address() {
        return sExternalIPV4Address;
    }

    public void setExternalIPV4Address(String address) {
        sExternalIPV4Address = address;
    }

    public String getIPv6Address() {
        return sIPv6Address;
    }

    public void setIPv6Address(String address) {
        sIPv6Address = address;
    }

    public String getKind() {
        return sKind;
    }

    public void setKind(String kind) {
        sKind = kind;
    }

    public String getUpdated() {
        return sUpdated;
    }

    public void setUpdated(String updated) {
        sUpdated = updated;
    }

    public Map<String, String> getMetricsParams() {
        return sMetricsParams;
    }

    public void setMetricsParams(Map<String, String> metricsParams) {
        sMetricsParams = metricsParams;
    }

    public ChannelConfig getChannelKeys() {
        return sChannelKeys;
    }

    public void setChannelKeys(ChannelConfig channelKeys) {
        sChannelKeys = channelKeys;
    }

    public Map<String, String> getFeatures() {
        return sFeatures;
    }

    public void setFeatures(Map<String, String> features) {
        sFeatures = features;
    }

    public SystemConfig getSystemConfig() {
        return sSystemConfig;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        sSystemConfig = systemConfig;
    }

    public UIConfig getUIConfig() {
        return sUIConfig;
    }

    public void setUIConfig(UIConfig uiConfig) {
        sUIConfig = uiConfig;
    }

    public ArrayList<String> getTestIPs() {
        return sTestIPs;
    }

    public void setTestIPs(ArrayList<String> testIPs) {
        sTestIPs = testIPs;
    }

    public AppletConfig getAppletConfig() {
        return sAppletConfig;
    }

    public void setAppletConfig(AppletConfig appletConfig) {
        sAppletConfig = appletConfig;
    }

    /**
     * Static, unlike the other getters, so it can be read without an instance; it returns the
     * field the instance setter writes.
     */
    public static SyncChannelConfig getSyncChannelConfig() {
        return sSyncChannelConfig;
    }

    public void setSyncChannelConfig(SyncChannelConfig syncChannelConfig) {
        sSyncChannelConfig = syncChannelConfig;
    }

    public void addAllowedScreenDevices(ScreenDeviceConfig screenDeviceConfig) {
        // Keyed by mType: a second config of the same type replaces the first, and a null argument
        // or null mType throws, as ConcurrentHashMap takes no null keys.
        sAllowedScreenDevices.put(screenDeviceConfig.mType, screenDeviceConfig);
    }

    /** The config type names of the allowed screen devices. */
    public Set<String> getAllowedDeviceSet() {
        // Returns the map's live key view, which changes as devices are added or cleared; removing
        // a key from it removes that device.
        return sAllowedScreenDevices.keySet();
    }

    public ScreenDeviceConfig getScreenDeviceConfig(String deviceType) {
        // The null check comes first because ConcurrentHashMap.get throws on a null key; an
        // unknown type gives null.
        return deviceType == null ? null : sAllowedScreenDevices.get(deviceType);
    }

    private Object featureValue(String key) {
        // Any non-null value from the path wins, so sFeatures answers only when there is no full
        // config or the path yields null. Example: with sFullConfig null and sFeatures {"k": "7"},
        // key "k" gives "7".
        Object value = sFullConfig == null ? null : JSONReader.valueForKeyPath(sFullConfig, ITEM_PATH + key);
        return value != null ? value : sFeatures.get(key);
    }

    public boolean getFeatureBooleanConfig(String key, boolean defaultValue) {
        Object value = featureValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Non-Boolean values go through Boolean.parseBoolean, which is true only for "true" in any
        // letter case, so "yes" or 1 give false rather than the default; only a missing value
        // gives the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public int getFeatureIntegerConfig(String key, int defaultValue) {
        Object value = featureValue(key);
        if (value instanceof Number) {
            // intValue truncates: 2.9 gives 2, and a long outside int range is narrowed.
            return ((Number) value).intValue();
        }
        try {
            // Text is parsed as a base-10 int, so "30" gives 30, while "2.5" or "" throws and the
            // catch returns the default.
            return value == null ? defaultValue : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public JSONObject getFeatureJSONObjectConfig(String key, JSONObject defaultValue) {
        Object value = featureValue(key);
        // No parsing: sFeatures holds only strings, so a value from it, even JSON text, gives the
        // default.
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    @Override
    public String toString() {
        // Prints only the fields named here; the full config, context, addresses, test IPs and
        // metrics params are left out.
        return "ConfigDB{appId=" + sAppId + ", kind=" + sKind + ", updated=" + sUpdated
                + ", allowedScreenDevices=" + sAllowedScreenDevices.keySet() + ", features=" + sFeatures
                + ", channel=" + sChannelKeys + ", sync=" + sSyncChannelConfig + "}";
    }
}
