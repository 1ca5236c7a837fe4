/*
 * Keeps one shared instance of session data, with every reader and writer except the upper-casing
 * helper synchronized on it. Custom attributes are merged key by key into one JSON object, while
 * the advertising pair is set from outside through setAdvertisingInfo and handed out as strings.
 */
package tv.belsario.utils.model.session.app;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import tv.belsario.utils.Logger;

/**
 * What the SDK knows about this app session for metrics: the app's custom attributes and the
 * advertising id with its limit-ad-tracking flag.
 */
public class AppSessionModel {

    private static final String LOG_TAG = "AppSessionModel";
    private static AppSessionModel sInstance;

    private JSONObject customProperties = new JSONObject();
    private String advertisingId;
    /**
     * Boxed so that null can mean not yet known, which getLimitAdTracking reports as null.
     */
    private Boolean limitAdTracking;

    public static synchronized AppSessionModel getInstance() {
        if (sInstance == null) {
            sInstance = new AppSessionModel();
        }
        return sInstance;
    }

    public synchronized void setCustomAttributes(JSONObject attributes) {
        // Starts from a new object so keys from earlier calls are dropped; a null argument then
        // leaves the attributes empty.
        customProperties = new JSONObject();
        addCustomAttributes(attributes);
    }

    public synchronized void addCustomAttributes(JSONObject attributes) {
        if (attributes == null) {
            return;
        }
        Iterator<String> keys = attributes.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // A key already present is overwritten, so adding {a:1} and then {a:2} keeps a:2.
                customProperties.put(key, attributes.opt(key));
            } catch (JSONException e) {
                Logger.w(LOG_TAG, "Could not add custom attribute " + key);
            }
        }
    }

    public synchronized JSONObject getCustomProperties() {
        return customProperties;
    }

    public synchronized void setAdvertisingInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }

    /** The advertising id, "" while unknown. */
    public synchronized String getDeviceIDFA(String deviceType) {
        return advertisingId == null ? "" : advertisingId;
    }

    public String getDeviceIDFAWithUpperCase(String deviceType) {
        // The id is read under the lock by getDeviceIDFA and only then upper-cased; "" stays "".
        return getDeviceIDFA(deviceType).toUpperCase();
    }

    /** "true" or "false", or null while unknown. */
    public synchronized String getLimitAdTracking(String deviceType) {
        return limitAdTracking == null ? null : String.valueOf(limitAdTracking);
    }
}
