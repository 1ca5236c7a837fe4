/*
 * Turns a config API response into a ConfigDB. The string entry point rejects a response whose
 * error object has code 100, then hands the parsed object to the object entry point. That entry
 * point records the whole object, the external IPv4 address and the data kind and update time,
 * then passes the first element of data.items to parseItems. parseItems sends each section to its
 * own parse method. Every method writes into the single ConfigDB made by the constructor, and that
 * same object is returned; JSON failures are logged and rethrown to the caller.
 */
package tv.belsario.config.controller;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ChannelConfig;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.config.api.SystemConfig;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.utils.JSONUtils;
import tv.belsario.utils.Logger;

public class ConfigResponseParser {

    private static final String LOG_TAG = ConfigResponseParser.class.getSimpleName();

    // Access the response after successful parsing
    private ConfigDB configDB;

    /**
     * Created once per parser, so every parse call on this instance fills and returns this same
     * ConfigDB rather than a new one.
     */
    public ConfigResponseParser() {
        this.configDB = new ConfigDB();
    }

    /**
     * A malformed string fails in the JSONObject constructor and is logged here before being
     * rethrown; the error check runs before any field is read.
     */
    public ConfigDB parse(String response) throws JSONException {
        try {

            JSONObject jsonObj = new JSONObject(response);

            if (isErrorResponse(jsonObj)) {
                // RuntimeException is not a JSONException, so it bypasses the catch below and
                // reaches the caller without the parse-failure log.
                throw new RuntimeException(
                        "JSON response contains a non recoverable error !! Stopping SDK from proceeding further !!");
            }

            return parse(jsonObj);

        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Failed parsing JSON response with error : " + e.getMessage());
            throw e;
        }
    }

    /**
     * Reads externalIpAddress, data, data.kind, data.updated and data.items with the throwing
     * getters, so any of them missing raises a JSONException. The catch logs and rethrows it, and
     * fields stored before the failure remain in configDB.
     */
    public ConfigDB parse(JSONObject jsonObj) throws JSONException {

        try {
            Logger.v(LOG_TAG, "Started ");

            // Populate full config and external ipv4 address
            configDB.setFullConfig(jsonObj);
            configDB.setExternalIPV4Address(jsonObj.getString("externalIpAddress"));
            // Populate kind and updated time
            JSONObject dataObj = jsonObj.getJSONObject("data");

            configDB.setKind(dataObj.getString("kind"));
            configDB.setUpdated(dataObj.getString("updated"));
            // Only the first item is parsed
            JSONArray itemsArray = dataObj.getJSONArray("items");
            // An empty items array is treated like a missing one and raised as a JSONException,
            // which the catch below logs a second time before rethrowing.
            if (itemsArray != null && itemsArray.length() > 0) {
                JSONObject itemObj = itemsArray.getJSONObject(0);
                parseItems(itemObj);
            } else {
                Logger.e(LOG_TAG, "Items element missing in JSON response !! ");

                throw new JSONException("missing \"Items\" element in JSON response");
            }

        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Failed parsing ITEMS from JSON response with error : " + e.getMessage());
            throw e;
        }

        return configDB;
    }

    /**
     * Only an error object with code 100 counts as fatal; any other code, or no error key, returns
     * false and parsing goes on. An error value that is not an object, one without an integer
     * code, or a code-100 one without a message throws JSONException instead.
     */
    public boolean isErrorResponse(JSONObject jo) throws JSONException {
        Logger.d(LOG_TAG, "Verifying if JSON response has error object ");
        try {
            if (!jo.has("error")) {
                return false;
            }
            JSONObject errorObj = jo.getJSONObject("error");
            if (errorObj != null) {

                int errorCode = errorObj.getInt("code");
                if (errorCode == 100) {
                    Logger.e(LOG_TAG, "JSON response has ERROR object " + errorObj.getString("message"));
                    return true;
                }
            }
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "JSON Parse exception while validating error : " + e.getMessage());
            throw e;
        }

        Logger.d(LOG_TAG, "JSON response does not contain error object");
        return false;
    }

    /**
     * Each element goes through its string form into ScreenDeviceConfig.deserialize and is added
     * in array order. An element that is not an object throws at getJSONObject and stops the loop,
     * with the earlier devices already added.
     */
    public void parseAllowedScreenDevices(JSONArray screenDeviceArray) throws JSONException {

        try {
            for (int i = 0; i < screenDeviceArray.length(); i++) {
                JSONObject screenDevice = screenDeviceArray.getJSONObject(i);

                Logger.v(LOG_TAG, "screen device " + i + " - " + screenDevice.toString());

                ScreenDeviceConfig currentDevice = ScreenDeviceConfig.deserialize(screenDevice.toString());
                configDB.addAllowedScreenDevices(currentDevice);
            }

            Logger.d(LOG_TAG, "Finished parsing allowed screen devices : " + configDB.getAllowedDeviceSet());
        } catch (JSONException e) {
            Logger.d(LOG_TAG, "Error while parsing Allowed Screen Devices, switching to recovery mode");
            throw e;
        }
    }

    /**
     * A config that ChannelConfig reports as incomplete is rejected with a JSONException before it
     * is stored, so channel keys are never set from an incomplete object.
     */
    public void parseChannelConfig(JSONObject channelConfigs) throws JSONException {

        ChannelConfig channelConfig = ChannelConfig.deserialize(channelConfigs.toString());

        if (channelConfig.isIncomplete()) {
            Logger.e(LOG_TAG, "Channel keys missing in JSON response for config API");
            throw new JSONException("Channel Keys not available");
        }
        configDB.setChannelKeys(channelConfig);

        Logger.d(LOG_TAG, "Finished parsing Channel Keys : " + configDB.getChannelKeys());
    }

    /**
     * The deserialized map is copied into a ConcurrentHashMap, which rejects null keys and values
     * with a NullPointerException.
     */
    public void parseFeatures(JSONObject features) {
        configDB.setFeatures(new ConcurrentHashMap<String, String>(JSONUtils.deserialize(features.toString())));

        Logger.d(LOG_TAG, "Finished parsing features : " + configDB.getFeatures());
    }

    // This method will fail, if metricsParams, channelKeys or features is missing
    public void parseItems(JSONObject item) throws JSONException {
        Logger.v(LOG_TAG, "parseItems: start parsing screen devices");
        // Populate allowed screen devices
        if (item.has("allowedScreenDevices")) {
            parseAllowedScreenDevices(item.getJSONArray("allowedScreenDevices"));
        }
        Logger.v(LOG_TAG, "parseItems: finished parsing screen devices");

        parseMetricsConfig(item.getJSONObject("metricsParams"));

        parseChannelConfig(item.getJSONObject("channelKeys"));

        parseFeatures(item.getJSONObject("features"));

        // System Config
        JSONObject systemConfig = item.optJSONObject("systemConfig");
        // optJSONObject and optJSONArray give null when a key is absent or has the wrong type, and
        // each of the four optional parse methods then leaves its part of configDB untouched.
        parseSystemConfig(systemConfig);

        JSONObject uiConfig = item.optJSONObject("uiConfig");
        parseUIConfig(uiConfig);

        JSONArray tipsConfig = item.optJSONArray("tips");
        parseTipsConfig(tipsConfig);

        JSONObject syncInfo = item.optJSONObject("syncInfo");
        parseSyncInfo(syncInfo);
    }

    public void parseMetricsConfig(JSONObject metricsConfig) {
        configDB.setMetricsParams(new ConcurrentHashMap<String, String>(JSONUtils.deserialize(metricsConfig.toString())));

        Logger.d(LOG_TAG, "Finished parsing metrics config : " + configDB.getMetricsParams());
    }

    /**
     * A sync channel config is stored only when syncInfo holds a channel object; a syncInfo
     * without one is ignored.
     */
    public void parseSyncInfo(JSONObject syncInfo) {

        if (syncInfo != null) {
            JSONObject syncChannel = syncInfo.optJSONObject("channel");
            if (syncChannel != null) {
                SyncChannelConfig syncChannelConfig = SyncChannelConfig.deserialize(syncChannel);
                configDB.setSyncChannelConfig(syncChannelConfig);
            }
        }
    }

    public void parseSystemConfig(JSONObject sysConfig) {
        if (sysConfig != null) {
            SystemConfig systemConfig = new SystemConfig(sysConfig);
            configDB.setSystemConfig(systemConfig);
        }
    }

    /**
     * Each entry is copied as a string, in array order, into a new list. An empty array still sets
     * an empty list, while null leaves the test IPs unset.
     */
    public void parseTipsConfig(JSONArray tipsConfig) throws JSONException {

        if (tipsConfig != null) {
            ArrayList<String> testIPList = new ArrayList<>();

            for (int i = 0; i < tipsConfig.length(); i++) {
                testIPList.add(tipsConfig.getString(i));
            }
            configDB.setTestIPs(testIPList);
        }
    }

    public void parseUIConfig(JSONObject uiConfig) {
        if (uiConfig != null) {
            UIConfig config = new UIConfig(uiConfig);
            configDB.setUIConfig(config);
        }
    }
}
