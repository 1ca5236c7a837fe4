/*
 * Keeps app settings, per-uuid PINs and auth strings, cached image-URL maps and saved discovery
 * results in one private SharedPreferences file, through static getters and setters. Each write
 * commits at once. Discovered services are stored per network key as a count plus indexed details
 * and type entries. saveBssidServices writes them, and getBssidServiceDetails and
 * getBssidServiceTypes read them back in the same index order. Reads fall back to fixed defaults,
 * such as 0, false, an empty string or "NONE", when a key is missing.
 */
package tv.belsario.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.api.BelsarioContext;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.guidimage.cache.CacheEntry;
import tv.belsario.utils.Logger;

/**
 * Static wrapper over one SharedPreferences file. Every accessor runs ensureInitialized first,
 * because the file can only be opened once BelsarioContext has a Context.
 */
public class BelsarioStorage {

    private static final String tag = "c";

    /**
     * Both stay null until ensureInitialized finds a Context. The one Editor is shared by every
     * method, so changes staged on it are written by whichever commit runs next.
     */
    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;

    /**
     * Fixed keys hold single values. The prefix constants are completed with a uuid, a network key
     * or an app version by the key helpers and the BSSID methods.
     */
    private static final String
            keyShowWalkThrough = "key_show_walk_through",
            keyPrevConfigStatus = "key_prev_config_status",
            keyDeviceSelectionTime = "key_device_selection_time",
            keyRemoteSdkId = "key_remote_sdk_id",
            keySmartPlayCount = "key_smart_play_count",

    smartcastAuthPrefix = "key_smartcast_auth_prefix_",
            webosPinPrefix = "key_webos_pin_prefix_",
            netcastPinPrefix = "key_netcast_pin_prefix_",
            bssidServiceDetailsPrefix = "v1_key_bssid_saved_service_details_prefix_",
            bssidServiceTypesPrefix = "v1_key_bssid_saved_service_types_prefix_",
            bssidServiceCountPrefix = "v1_key_bssid_saved_service_count_prefix_",
            updateCheckPrefix = "key_belsario_update_check_performed_";


    /**
     * Column widths for the debug table header printed by logTable.
     */
    private static final int
            indexMaxLength = 5,
            staMaxLength = 3,
            friendlyNameMaxLength = 20,
            typeMaxLength = 15,
            manufacturerMaxLength = 20,
            modelNameMaxLength = 20,
            modelNumberMaxLength = 15,
            ipAddressMaxLength = 15,
            stgMaxLength = 15,
            mapMaxLength = 15,
            uuidMaxLength = 20;

    @VisibleForTesting
    public static void clearAll() {
        ensureInitialized();
        // Removes every key in the file, including saved services and stored credentials.
        editor.clear().commit();
    }

    public static String getRemoteSdkId() {
        ensureInitialized();

        // When no Context exists yet, ensureInitialized leaves prefs null, and this getter returns
        // null instead of reading.
        return prefs == null ? null : prefs.getString(keyRemoteSdkId, null);
    }

    /**
     * Like getLong and getFloat, returns 0 when the key is missing.
     */
    public static int getInt(String key) {
        ensureInitialized();
        return prefs.getInt(key,0);
    }

    public static long getLong(String key) {
        ensureInitialized();
        return prefs.getLong(key,0);
    }

    public static float getFloat(String key) {
        ensureInitialized();
        return prefs.getFloat(key,0);
    }

    public static int getSmartPlayCount() {
        ensureInitialized();
        return prefs.getInt(keySmartPlayCount,0);
    }

    public static JSONObject getJson(String key) {
        ensureInitialized();
        String str = prefs.getString(key, "");
        JSONObject json;
        try {
            // Text that fails to parse is logged and replaced by an empty JSONObject, so callers
            // never receive null.
            json = new JSONObject(str);
        } catch (JSONException e) {
            Logger.w(tag, e.getLocalizedMessage());
            json = new JSONObject();
        }

        return json;
    }

    @NonNull
    public static HashMap<String, CacheEntry> getGuidUrlMap(@NonNull String key) {
        ensureInitialized();

        String json = prefs.getString(key, "");
        Logger.d(tag, "getGuidUrlMap = " +json);


        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, CacheEntry>>() {}.getType();

        HashMap<String, CacheEntry> guidUrlMap = new HashMap<String, CacheEntry>();

        if (json != null) {
            guidUrlMap = gson.fromJson(json, type);
            // Gson returns null for empty input, such as the default for a missing key. That
            // result is replaced with an empty map, so the result is never null.
            if (guidUrlMap == null) guidUrlMap = new HashMap<String, CacheEntry>();
        }

        return guidUrlMap;
    }

    /**
     * Synchronized on the class, so concurrent first calls open the file and create the editor
     * only once. With no Context it does nothing, and a later call tries again.
     */
    private static void ensureInitialized() {
        synchronized (BelsarioStorage.class) {
            if (prefs == null || editor == null) {
                Context context = BelsarioContext.getInstance().getContext();
                if (context != null) {
                    prefs =
                            context.getSharedPreferences("clasp_local_preferences",
                                    Context.MODE_PRIVATE);
                    editor = prefs.edit();
                }
            }
        }
    }

    // Removes service entries saved under the SSID-keyed prefixes
    private static void removeSsidServices() {

        // Called only from clearBssidServices, which has already run ensureInitialized. Removals
        // are staged on the editor during the loop and written by the single commit after it.
        Map<String, ?> all = prefs.getAll();
        Set<String> keys = all.keySet();
        for (String key : keys) {
            if (key.startsWith("v1_key_ssid_saved_service_details_prefix_") ||
                    key.startsWith("v1_key_ssid_saved_service_types_prefix_") ||
                    key.startsWith("v1_key_ssid_saved_service_count_prefix_")) {
                editor.remove(key);
            }
        }

        editor.commit();
    }

    public static void setSmartPlayCount(int count) {
        ensureInitialized();
        editor.putInt(keySmartPlayCount,count).commit();
    }

    public static String getString(String key) {
        ensureInitialized();
        // Returns an empty string, not null, for a missing key.
        return prefs.getString(key, "");
    }

    public static void putWebosPin(String uuid, String pin) {
        ensureInitialized();
        String key = keyWebosPin(uuid);
        editor.putString(key, pin).commit();
    }

    public static void putNetcastPin(String uuid, String pin) {
        ensureInitialized();
        String key = keyNetcastPin(uuid);
        editor.putString(key, pin).commit();
    }

    public static Long getDeviceSelectionTime() {
        ensureInitialized();
        // Returns 0 when no selection time has been stored.
        return prefs.getLong(keyDeviceSelectionTime, 0);
    }

    public static boolean getBoolean(String key) {
        ensureInitialized();
        return prefs.getBoolean(key, false);
    }

    public static void resetSmartPlayCount() {
        ensureInitialized();
        editor.putInt(keySmartPlayCount,0).commit();
    }

    public static void clearBssidServices() {
        ensureInitialized();

        // Drops the count, details and types entries for every network at once. It then clears the
        // SSID-keyed entries as well.
        Map<String, ?> all = prefs.getAll();
        Set<String> keys = all.keySet();
        for (String key : keys) {
            if (key.startsWith(BelsarioStorage.bssidServiceDetailsPrefix) ||
                    key.startsWith(BelsarioStorage.bssidServiceTypesPrefix) ||
                    key.startsWith(BelsarioStorage.bssidServiceCountPrefix)) {
                editor.remove(key);
            }
        }

        editor.commit();

        removeSsidServices();
    }

    public static void remove(String key) {
        ensureInitialized();
        editor.remove(key);
        editor.commit();
    }

    public static void setRemoteSdkId(String remoteSdkId) {

        ensureInitialized();
        // With no Context yet, editor is still null and nothing is written.
        if (editor != null) {
            editor.putString(keyRemoteSdkId, remoteSdkId).commit();
        }

    }

    public static void setDeviceSelectionTime(Long timeInMillis) {
        ensureInitialized();
        editor.putLong(keyDeviceSelectionTime, timeInMillis).commit();
    }

    public static void putSmartcastAuth(String uuid, String base64Auth) {
        ensureInitialized();
        String key = keySmartcastAuth(uuid);
        editor.putString(key, base64Auth).commit();
    }

    public static boolean getShowWalkThrough() {
        ensureInitialized();
        // Defaults to true, so the walkthrough shows until false is stored.
        return prefs.getBoolean(keyShowWalkThrough, true);
    }

    public static boolean getPrevConfigStatus() {
        ensureInitialized();
        // Also defaults to true when nothing has been stored.
        return prefs.getBoolean(keyPrevConfigStatus, true);
    }

    /**
     * The first argument receives the service details JSON. It is parsed into an SsdpInstance only
     * to log one table row, and a one-digit index is zero-padded, so 3 is tagged "03".
     */
    private static void logServiceEntry(String friendlyName, String indexString) {
        SsdpInstance ssdpInstance = new SsdpInstance();
        ssdpInstance.parseJson(friendlyName);

        String debugTrim = ssdpInstance.formatTableRowWithTag(indexString.length() == 1 ? "0" + indexString : indexString);

        Logger.v("BelsarioStorage", debugTrim);
    }

    public static void putFloat(String key, float value) {
        ensureInitialized();
        editor.putFloat(key, value).commit();
    }

    public static void setPrevConfigStatus(boolean configStatus) {
        ensureInitialized();
        editor.putBoolean(keyPrevConfigStatus, configStatus).commit();
    }



    public static void putInt(String key, int value) {
        ensureInitialized();
        editor.putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        ensureInitialized();
        editor.putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        ensureInitialized();
        editor.putString(key, value).commit();
    }

    public static void putGuidUrlMap(@NonNull String key, @NonNull HashMap<String,CacheEntry> guidUrlMap) {
        ensureInitialized();

        Gson gson = new Gson();

        // Stored as one JSON string under the caller's key, replacing any earlier map.
        String json = gson.toJson(guidUrlMap);

        Logger.d(tag, "putGuidUrlMap = "+json);

        editor.putString(key, json).commit();
    }

    public static void saveBssidServices(String ssid, HashMap<String, String> serviceDetails, HashMap<String, String> serviceTypes) {

        ensureInitialized();

        // For ssid "home" with two services, this writes the count 2 plus details and types
        // entries whose keys end in "home_0" and "home_1".
        String countKey = bssidServiceCountPrefix + ssid;
        String detailsKey = bssidServiceDetailsPrefix + ssid + "_";
        String typesKey = bssidServiceTypesPrefix + ssid + "_";

        // Entries from an earlier save with an index at or above the new count stay stored but are
        // never read, because the readers stop at the count.
        int count = serviceDetails.size();

        editor.putInt(countKey, count);

        if (serviceDetails.keySet().size() > 0) {
            logTable("Putting Service Type and Details");
        }

        int index = 0;
        // Details and type for the same service share one index, in the HashMap's iteration order.
        // A name missing from serviceTypes puts a null type, and that entry later reads back as
        // UNKNOWN.
        for (String serviceName : serviceDetails.keySet()) {
            String serviceDetailsJson = serviceDetails.get(serviceName);
            String serviceType = serviceTypes.get(serviceName);

            String serviceDetailsKey = detailsKey + index;
            String serviceTypesKey = typesKey + index;
            editor.putString(serviceDetailsKey, serviceDetailsJson);
            editor.putString(serviceTypesKey, serviceType);

            logServiceEntry(serviceDetailsJson, String.valueOf(index));

            index++;
        }

        // One commit writes the count and every indexed entry together.
        editor.commit();
    }

    public static void putJson(String key, JSONObject json) {
        ensureInitialized();
        editor.putString(key, json.toString()).commit();
    }

    public static void putBoolean(String key, boolean value) {
        ensureInitialized();
        editor.putBoolean(key ,value).commit();
    }

    public static void setShowWalkThrough(boolean showWalkThrough) {
        ensureInitialized();

        editor.putBoolean(keyShowWalkThrough, showWalkThrough).commit();
    }

    public static boolean contains(String key) {
        ensureInitialized();
        return prefs.contains(key);
    }

    public static String getSmartcastAuth(String uuid) {
        if (uuid == null) {
            return null;
        }

        ensureInitialized();
        // A null uuid returns null before the file is touched, and a missing key also gives null.
        return prefs == null ? null : prefs.getString(keySmartcastAuth(uuid), null);
    }

    public static String getWebosPin(String uuid) {
        ensureInitialized();
        String key = keyWebosPin(uuid);
        // "NONE" marks a uuid with no stored PIN. getNetcastPin uses the same convention.
        return prefs.getString(key, "NONE");
    }

    public static String getNetcastPin(String uuid) {
        ensureInitialized();
        String key = keyNetcastPin(uuid);
        return prefs.getString(key, "NONE");
    }

    public static ArrayList<ServiceType> getBssidServiceTypes(String ssid) {
        ensureInitialized();
        String countKey = bssidServiceCountPrefix + ssid;
        String typesKey = bssidServiceTypesPrefix + ssid + "_";

        ArrayList<ServiceType> serviceTypeList = new ArrayList<>();
        // A missing count reads as 0 and gives an empty list.
        int count = prefs.getInt(countKey, 0);

        if (count > 0) {
            logHeader("Getting Service Types");
        }

        // A missing entry reads as an empty string, and valueOf rejects that just like an unknown
        // name, so the list always has exactly count entries.
        for (int i = 0; i < count; i++) {
            String serviceTypesKey = typesKey + i;

            String serviceType = prefs.getString(serviceTypesKey, "");

            try {
                ServiceType serviceTypeEnum = ServiceType.valueOf(serviceType);
                // Appended rather than inserted at i; a bad enum name is kept as UNKNOWN below, so
                // entry i still pairs with entry i of the service details.
                serviceTypeList.add(serviceTypeEnum);

                Logger.d("BelsarioStorage", "("+i+"): " + serviceType);
            } catch(IllegalArgumentException iae) {
                Logger.e("BelsarioStorage", "("+i+"): "+"error: " + iae.getLocalizedMessage());
                serviceTypeList.add(ServiceType.UNKNOWN);
            }
        }

        return serviceTypeList;
    }

    public static ArrayList<String> getBssidServiceDetails(String ssid) {
        ensureInitialized();
        String countKey = bssidServiceCountPrefix + ssid;
        String detailsKey = bssidServiceDetailsPrefix + ssid + "_";

        ArrayList<String> serviceDetailsJsonList = new ArrayList<>();
        int count = prefs.getInt(countKey, 0);

        if (count > 0) {
            logTable("Getting Service Details");
        }

        for (int i = 0; i < count; i++) {
            String serviceDetailsKey = detailsKey + i;

            String serviceDetailsJson = prefs.getString(serviceDetailsKey, "");
            // The list size equals i at this point, so inserting at i appends.
            serviceDetailsJsonList.add(i, serviceDetailsJson);

            logServiceEntry(serviceDetailsJson, String.valueOf(i));
        }

        return serviceDetailsJsonList;
    }

    public static boolean isUpdateCheckPerformed(String appVersion) {
        ensureInitialized();
        String key = keyUpdateCheckPerformed(appVersion);
        // Only presence matters. A stored value for this version's key counts whether it is true
        // or false.
        return prefs.contains(key);
    }

    public static void markUpdateCheckPerformed(String appVersion) {
        ensureInitialized();
        String key = keyUpdateCheckPerformed(appVersion);
        editor.putBoolean(key, true).commit();
    }

    /**
     * The key is the prefix plus the uuid as given; a null uuid becomes the text "null" by string
     * concatenation.
     */
    private static String keyNetcastPin(String uuid) {
        return netcastPinPrefix + uuid;
    }

    private static String keySmartcastAuth(String uuid) {
        return smartcastAuthPrefix + uuid;
    }

    private static String keyWebosPin(String uuid) {
        return webosPinPrefix + uuid;
    }

    private static String keyUpdateCheckPerformed(String appVersionName) {
        return updateCheckPrefix + appVersionName;
    }

    private static void logHeader(String action) {
        String tag = "BelsarioStorage";
        Logger.v(tag, "======================================");
        Logger.v(tag, action);
        Logger.v(tag, "======================================");
    }

    private static void logTable(String action) {
        // Each %-Ns left-aligns its column and pads it to the matching width constant. The header
        // and separator are logged under a framed action title from logHeader.
        String debugHeader = String.format("%-" + indexMaxLength + "s %-" + staMaxLength + "s %-" + friendlyNameMaxLength + "s %-" + typeMaxLength + "s %-" + manufacturerMaxLength + "s %-" + modelNameMaxLength + "s %-" + modelNumberMaxLength + "s %-" + ipAddressMaxLength + "s %-" + stgMaxLength + "s %-" + mapMaxLength + "s %-" + uuidMaxLength + "s" + "\n", "INDEX", "STA", "FRIENDLY NAME", "TYPE", "MANUFACTURER", "MODEL NAME", "MODEL NUMBER", "IP ADDRESS", "STG ID", "MAP ID", "SERVICE UUID");
        String debugSeparator = String.format("%-" + indexMaxLength + "s %-" + staMaxLength + "s %-" + friendlyNameMaxLength + "s %-" + typeMaxLength + "s %-" + manufacturerMaxLength + "s %-" + modelNameMaxLength + "s %-" + modelNumberMaxLength + "s %-" + ipAddressMaxLength + "s %-" + stgMaxLength + "s %-" + uuidMaxLength + "s" + "\n",
                "=====", "===", "=============", "====", "============", "==========", "============", "==========", "======", "======", "============");
        logHeader(action);
        Logger.v("BelsarioStorage", debugHeader);
        Logger.v("BelsarioStorage", debugSeparator);
    }
}
