package tv.belsario.config.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One allowed screen device type from config ("allowedScreenDevices"): the receiver app to start
 * on it and how, the filters a discovered device of this type must pass, and its sync channel.
 * The whole entry stays readable as {@link #mJson} (e.g. "controllerInfo.canLaunchAppStore").
 */
public class ScreenDeviceConfig {

    /** Config type name, e.g. "roku", "dial", "lg_webos". */
    public String mType;
    public String mAppStoreId;
    public String mDialName;
    public String mTargetAppId;
    public TargetAppType mTargetAppType = TargetAppType.UNKNOWN;
    public String mPackageName;
    /** "full" when the receiver is a full app rather than an applet. */
    public String mAppType;
    public String mAppStatusMethod;
    public String mAppWakeupMethod;
    /** The receiver app's name, as the cards show it. */
    public String mAppName;
    /** When not empty, a device of this type can't be picked, and this says why. */
    public String mLaunchDisabledErrorMessage;
    /** Lowest first, when the cast bar shows one device of several. */
    public int priority;
    /** Device field (friendlyName, modelName, …) to the regular expression it must match. */
    public ConcurrentHashMap<String, String> mFilters = new ConcurrentHashMap<>();
    /** Filter sets of which a device must pass one (each set: all of its filters). */
    public ArrayList<ArrayList<ConcurrentHashMap<String, String>>> mMutuallyExclusiveFilters = new ArrayList<>();
    public JSONObject mJson = new JSONObject();
    private String syncMethod;
    private SyncChannelConfig syncChannelConfig;

    public static ScreenDeviceConfig deserialize(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ScreenDeviceConfig config = new ScreenDeviceConfig();
        config.mJson = object;
        // type is required, and a missing one throws JSONException. The other strings fall back to
        // "", and priority falls back to 0.
        config.mType = object.getString("type");
        config.mAppStoreId = object.optString("appStoreId", "");
        config.mDialName = object.optString("dialName", "");
        config.mTargetAppId = object.optString("targetAppId", "");
        config.mTargetAppType = TargetAppType.Companion.getValue(object.optString("targetAppType", ""));
        config.mPackageName = object.optString("packageName", "");
        config.mAppType = object.optString("appType", "");
        config.mAppStatusMethod = object.optString("appStatusMethod", "");
        config.mAppWakeupMethod = object.optString("appWakeupMethod", "");
        config.mAppName = object.optString("appName", "");
        config.mLaunchDisabledErrorMessage = object.optString("launchDisabledErrorMessage", "");
        config.priority = object.optInt("priority", 0);
        // This is null, not "", when absent. hasSyncMethod treats both null and "" as unset.
        config.syncMethod = object.optString("syncMethod", null);
        JSONArray filters = object.optJSONArray("filters");
        if (filters != null) {
            // All filter sets are merged into one map here. A field named in several sets keeps
            // the regex of the last one read.
            for (ArrayList<ConcurrentHashMap<String, String>> set : deserializeFilters(filters)) {
                for (ConcurrentHashMap<String, String> filter : set) {
                    config.mFilters.putAll(filter);
                }
            }
        }
        JSONArray exclusive = object.optJSONArray("mutuallyExclusiveFilters");
        if (exclusive != null) {
            // This replaces the empty list. Without the key, the list stays empty.
            config.mMutuallyExclusiveFilters = deserializeFilters(exclusive);
        }
        JSONObject channel = object.optJSONObject("syncChannel");
        if (channel != null) {
            config.syncChannelConfig = SyncChannelConfig.deserialize(channel);
        }
        return config;
    }

    /**
     * Filter sets from JSON: each entry is a set, either an array of filters or one filter. A
     * filter is {"property": field, "matcher": regex}, or {field: regex, …}.
     */
    public static ArrayList<ArrayList<ConcurrentHashMap<String, String>>> deserializeFilters(JSONArray json) throws JSONException {
        // For example, [{"modelName":"A.*"}, [{"property":"friendlyName","matcher":"B"},
        // {"manufacturer":"C"}]] gives two sets: the first with one filter, the second with two.
        ArrayList<ArrayList<ConcurrentHashMap<String, String>>> sets = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            Object entry = json.get(i);
            ArrayList<ConcurrentHashMap<String, String>> set = new ArrayList<>();
            if (entry instanceof JSONArray) {
                JSONArray array = (JSONArray) entry;
                for (int j = 0; j < array.length(); j++) {
                    set.add(filter(array.getJSONObject(j)));
                }
            } else {
                // A bare filter object becomes a set of one. Any other entry, such as a string,
                // throws ClassCastException.
                set.add(filter((JSONObject) entry));
            }
            sets.add(set);
        }
        return sets;
    }

    private static ConcurrentHashMap<String, String> filter(JSONObject object) throws JSONException {
        ConcurrentHashMap<String, String> filter = new ConcurrentHashMap<>();
        // This form needs both keys. An object with only one of them is read as field-to-regex
        // pairs, so "property" itself becomes a field name.
        if (object.has("property") && object.has("matcher")) {
            filter.put(object.getString("property"), object.getString("matcher"));
        } else {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                filter.put(key, object.getString(key));
            }
        }
        return filter;
    }

    /** The screen's own sync channel, or null to use the app's default. */
    public SyncChannelConfig getSyncChannelConfig() {
        return syncChannelConfig;
    }

    public boolean hasSyncMethod() {
        return syncMethod != null && !syncMethod.isEmpty();
    }

    /** How a Chromecast is synced ("googlecast", "googlecast_custom_channel", "hybrid"), or null. */
    public String getSyncMethod() {
        return syncMethod;
    }

    @Override
    public String toString() {
        return mType;
    }
}
