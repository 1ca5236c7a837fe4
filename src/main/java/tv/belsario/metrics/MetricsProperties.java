/*
 * Collects one event's properties in a JSON object, under enum names or free-form keys, through
 * chainable put and combine. A null value is stored as JSON null, and a value the object rejects
 * is logged and skipped. sanitizeProperties can later prune every key whose whole name does not
 * match a regular expression.
 */
package tv.belsario.metrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Pattern;

import tv.belsario.utils.Logger;

/**
 * The properties of one metrics event, by key (a {@link Key} name, or a custom attribute name).
 */
public class MetricsProperties {

    private static final String LOG_TAG = "MetricsProperties";

    /** The properties' names; "token" is Mixpanel's project token. NONE is also the "no value" value. */
    public enum Key {
        /**
         * put(Key, ...) uses the constant's name as the key, so the lower-case constants at the
         * end give lower-case keys such as distinct_id and token.
         */
        ACTIVE_NETWORK_INFO_BSSID, ACTIVE_NETWORK_INFO_CONNECTION_STATE,
        ACTIVE_NETWORK_INFO_CONNECTION_TYPE, ACTIVE_NETWORK_INFO_INTERNAL_IP,
        ACTIVE_NETWORK_INFO_SSID, ALLOWED_SCREEN_DEVICES_LIST, ALL_SCREEN_DEVICES_LIST, APP_ID,
        APP_STATE, AUTO_SELECTED, CALLBACK_NETWORK_INFO_BSSID,
        CALLBACK_NETWORK_INFO_CONNECTION_STATE, CALLBACK_NETWORK_INFO_CONNECTION_TYPE,
        CALLBACK_NETWORK_INFO_INTERNAL_IP, CALLBACK_NETWORK_INFO_SSID, CANCELLATION_VALUE,
        CARD_NAME, CURRENT_STAGE, CURRENT_STAGE_TIME, EXTERNAL_IP_ADDRESS, FAILURE_REASON,
        FAILURE_VALUE, GEO_LAT, GEO_LONG, IDFA, IDFV, INSTALLABLE_SCREEN_DEVICES_LIST,
        INTENT_NETWORK_INFO_BSSID, INTENT_NETWORK_INFO_CONNECTION_STATE,
        INTENT_NETWORK_INFO_CONNECTION_TYPE, INTENT_NETWORK_INFO_INTERNAL_IP,
        INTENT_NETWORK_INFO_SSID, IPV6_ADDRESS, IS_ALLOWED_SCREEN_DEVICE_AVAILABLE,
        IS_ANY_SCREEN_DEVICE_AVAILABLE, IS_FROM_SMARTNOTIFICATION, IS_SCREEN_DEVICE_SELECTED, NONE,
        PREVIOUS_STAGE_TIME, RECONNECTION, REMOTE_APP_IN_BACKGROUND,
        REMOTE_DEVICE_CURRENT_CARRIERS, REMOTE_DEVICE_ID, REMOTE_DEVICE_MAKE, REMOTE_DEVICE_MODEL,
        REMOTE_DEVICE_REGISTERED_CARRIERS, REMOTE_DEVICE_SCREEN_TYPE, REMOTE_DEVICE_TYPE,
        REMOTE_FRIENDLY_NAME, REMOTE_LIMIT_AD_TRACKING, REMOTE_NETWORK_SESSION_ID,
        REMOTE_OS_VERSION, REMOTE_REFERRER, REMOTE_SDK_ID, REMOTE_SDK_VERSION, REMOTE_SESSION_ID,
        SCREEN_ALLOWED_STATUS, SCREEN_APP_INSTALLED, SCREEN_DEVICE_FILTERED, SCREEN_DEVICE_ID,
        SCREEN_DEVICE_MAKE, SCREEN_DEVICE_MODEL, SCREEN_DEVICE_TYPE, SCREEN_DEVICE_VERSION,
        SCREEN_ETH_MAC_ADDRESS, SCREEN_FRIENDLY_NAME, SCREEN_IDFA, SCREEN_INTERNAL_IP,
        SCREEN_LIMIT_AD_TRACKING, SCREEN_MAC_ADDRESS, SCREEN_MANUFACTURER, SCREEN_MODEL_NAME,
        SCREEN_MODEL_NUMBER, SCREEN_OS_VERSION, SCREEN_REQUIRES_APP_INSTALL, SCREEN_SDK_VERSION,
        SCREEN_SERIAL_NUMBER, SCREEN_WIFI_BSSID, SCREEN_WIFI_MAC_ADDRESS, SCREEN_WIFI_SSID,
        SDK_ENTRY_POINT, SMART_PLAY_CARD_VISIBILITY, SOURCE_APPLICATION, SYNC_CHANNEL_ID, TIMEZONE,
        TOTAL_STAGE_TIME, UNKNOWN, USER_ACTION, VIA_SMART_PLAY, VIDEO_ID, VIDEO_IS_LIVE,
        VIDEO_TITLE, VZB_SCREEN_APP_ID, VZB_TIMESTAMP, WANS, WIFIS, WIFI_BSSID, WIFI_CONNECTED,
        WIFI_ON_COUNT, WIFI_SSID, distinct_id, mobile, tablet, token;
    }

    /**
     * getProperties returns this object as is, so callers that change it change these properties.
     */
    private final JSONObject properties = new JSONObject();

    public MetricsProperties put(Key key, Object value) {
        return put(key.toString(), value);
    }

    public MetricsProperties put(String key, Object value) {
        try {
            // JSON null keeps the key present with an explicit null, whereas putting a plain null
            // into a JSONObject would remove the key.
            properties.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            Logger.w(LOG_TAG, "Could not add property " + key + ": " + e.getLocalizedMessage());
        }
        return this;
    }

    /** Adds (or replaces) every property of the given object. */
    public MetricsProperties combine(JSONObject other) {
        if (other != null) {
            Iterator<String> keys = other.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value goes through put, so a key already present is replaced and JSON null
                // values stay null.
                put(key, other.opt(key));
            }
        }
        return this;
    }

    public JSONObject getProperties() {
        return properties;
    }

    /** Removes the properties whose name does not match the filter (a regular expression). */
    public void sanitizeProperties(String filter) {
        // matches() needs the whole name to fit: with filter SCREEN_.* the key SCREEN_DEVICE_ID
        // stays and APP_ID is removed. An invalid expression throws from compile before any key is
        // removed.
        Pattern pattern = Pattern.compile(filter);
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            if (!pattern.matcher(keys.next()).matches()) {
                keys.remove();
            }
        }
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
