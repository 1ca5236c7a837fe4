/*
 * Builds SyncChannelConfig objects for each channel type, then fills their ids and WebSocket URLs
 * from a caller-supplied data map. The static create methods assemble a JSON object holding the
 * type and string options, then pass it to SyncChannelConfig.deserialize. The instance method
 * getEnrichedSyncChannelConfig later changes such a config in place. For id-based types, the
 * colon-separated parts of the "id" option are replaced from the data map, and ConfigManager turns
 * the result into the channel id. Samsung WebSocket configs then get that new id put into their
 * wsURL, so the id step must come first. Dual configs have each nested config enriched the same
 * way.
 */
package tv.belsario.sync.channel.factory;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.utils.Logger;

public class SyncChannelConfigFactory {

    private static String LOG_TAG = SyncChannelConfigFactory.class.getSimpleName();

    // Custom Google Cast Channel namespace
    public static final String GOOGLECAST_CUSTOM_CHANNEL_NAMESPACE = "urn:x-cast:tv.belsario.sync";

    public static final String INT_IP = "int_ip";
    public static final String EXT_IP = "ext_ip";
    public static final String DEVICE_ID = "device_id";
    public static final String FRIENDLY_NAME = "friendly_name";
    public static final String SERIAL_NUMBER = "serial_number";
    /**
     * APP_ID and DEVICE_TYPE are the only two of these keys that setChannelId reads from the data
     * map; a missing key contributes an empty string.
     */
    public static final String APP_ID = "app_id";
    public static final String DEVICE_TYPE = "device_type";
    public static final String SESSION_ID = "session_id";
    /**
     * enrichWSURL replaces both placeholders inside the wsURL option; WS_BASE_URL_PLACEHOLDER is
     * also the data-map key whose value supplies the base.
     */
    public static final String CHANNEL_ID_PLACEHOLDER = "<channel_id>";
    public static final String WS_BASE_URL_PLACEHOLDER = "<ws_base_url>";

    /**
     * getEnrichedSyncChannelConfig calls getData once for a single channel, and once per nested
     * channel of a dual config.
     */
    public interface ChannelConfigDataProvider {
        @NonNull
        HashMap<String, String> getData ();
    }

    /**
     * Produces JSON like {"type": channelType, "options": {key: value, ...}} and deserializes it;
     * a null map writes no "options" entry. An exception from put is swallowed, so whatever was
     * added before the failure is still deserialized.
     */
    private static SyncChannelConfig createChannelConfig (String channelType, @Nullable HashMap<String,String> optionsMap) {
        JSONObject channelConfigJSON = new JSONObject();
        try {
            channelConfigJSON.put("type", channelType);
            if (optionsMap != null) {
                JSONObject optionsJSON = new JSONObject();
                Iterator<String> keysIter = optionsMap.keySet().iterator();
                while (keysIter.hasNext()) {
                    String key = keysIter.next();
                    String val = optionsMap.get(key);
                    optionsJSON.put(key, val);
                }
                channelConfigJSON.put("options", optionsJSON);
            }
        } catch (Exception e) {
            // Do nothing
        }
        SyncChannelConfig channelConfig = SyncChannelConfig.deserialize(channelConfigJSON);
        return channelConfig;
    }

    /**
     * The Google Cast config has no options. Its channel id is set after deserialization to the
     * fixed namespace constant, and getEnrichedSyncChannelConfig leaves this type unchanged.
     */
    public static SyncChannelConfig createGoogleCastChannelConfig () {
        SyncChannelConfig channelConfig = createChannelConfig("google_cast", null);
        channelConfig.setChannelId(GOOGLECAST_CUSTOM_CHANNEL_NAMESPACE);
        return channelConfig;
    }

    public static SyncChannelConfig createPubnubChannelConfig (String id) {
        HashMap<String,String> optionsMap = new HashMap<>();
        optionsMap.put("id", id);
        return createChannelConfig("pubnub", optionsMap);
    }

    /**
     * wsUrl may hold the two placeholders, which are filled only when the config later passes
     * through getEnrichedSyncChannelConfig.
     */
    @VisibleForTesting
    public static SyncChannelConfig createSamsungWebSocketChannelConfig (@NonNull String id, @NonNull String wsUrl) {
        HashMap<String,String> optionsMap = new HashMap<>();
        optionsMap.put("id", id);
        optionsMap.put("wsURL", wsUrl);
        return createChannelConfig("samsung_websocket", optionsMap);
    }

    public static SyncChannelConfig createSenderTestChannelConfig (String id) {
        HashMap<String,String> optionsMap = new HashMap<>();
        optionsMap.put("id", id);
        return createChannelConfig("sender_test", optionsMap);
    }

    /**
     * Rewrites wsURL inside the config's own options map; a config without that option is left
     * alone. It reads the current channel id, so it must run after setChannelId has stored the
     * enriched one.
     */
    private void enrichAndUpdateWSUrl(SyncChannelConfig channelConfig, HashMap<String, String> dataMap) {
        ConcurrentHashMap<String, Object> optionsMap = channelConfig.getOptions();
        if (null != optionsMap && optionsMap.containsKey("wsURL")) {
            String wsURL = (String) optionsMap.get("wsURL");
            wsURL = enrichWSURL(wsURL,dataMap,channelConfig.getChannelId());
            optionsMap.put("wsURL", wsURL);
        }
    }

    /**
     * Splits id on ':' and replaces each part that is a key in dataMap, keeping unknown parts as
     * written. Example: id "app_id:room" with {app_id=A1} gives "A1:room". A null or empty dataMap
     * yields "", not the original id. A separator is added only after something non-empty was
     * appended, so ":a" becomes "a".
     */
    private String enrichPubnubId(String id, HashMap<String, String> dataMap) {

        Logger.i(LOG_TAG, "enrichPubnubId");

        String enrichedId = "";

        if (null != dataMap && dataMap.size() > 0) {
            String[] arr = id.split(":");
            for (String ch : arr) {
                if (enrichedId.length() > 0) {
                    enrichedId += ":";
                }
                String _ch = dataMap.get(ch);
                if (_ch == null) {
                    _ch = ch;
                }
                enrichedId += _ch;
            }

            Logger.d(LOG_TAG, "dataMap:" + dataMap.toString());

        }

        Logger.d(LOG_TAG, "id:" + id + "\n enrichedId:" + enrichedId);

        return enrichedId;
    }

    /**
     * The order is required: enrichSyncChannelConfig stores the new channel id, which
     * enrichAndUpdateWSUrl then puts in place of CHANNEL_ID_PLACEHOLDER.
     */
    private void enrichSamsungWebSocketChannelConfig(@NonNull SyncChannelConfig channelConfig, HashMap<String, String> dataMap) {

        enrichSyncChannelConfig(channelConfig, dataMap);

        enrichAndUpdateWSUrl(channelConfig, dataMap);
    }

    private void enrichSyncChannelConfig(@NonNull SyncChannelConfig channelConfig, HashMap<String, String> dataMap) {

        // Enrich pubnub channel
        String channelType = channelConfig.getChannelType();
        // Matching here ignores case, unlike the exact comparisons in
        // getEnrichedSyncChannelConfig.
        if (channelType.equalsIgnoreCase("pubnub") ||
                channelType.equalsIgnoreCase("samsung_websocket") ||
                channelType.equalsIgnoreCase("sender_test")) {
            String enrichedPubnubId = getEnrichedPubnubId(channelConfig, dataMap);
            setChannelId(channelConfig, enrichedPubnubId, dataMap);
        }
    }

    /**
     * Returns "" when dataMap is null or empty, or has no non-empty base URL; SyncChannelFactory
     * then treats the config as invalid and builds a Pubnub channel. Example:
     * "<ws_base_url>/sync/<channel_id>" with base "B" and channel id "C" becomes "B/sync/C".
     */
    private String enrichWSURL(String wsURL, HashMap<String, String> dataMap, String channelID) {
        Logger.i(LOG_TAG, "enrichWSURL wsURL = " + wsURL + " channelID = " + channelID);
        String enrichedWSURL = "";
        if (null != dataMap && dataMap.size() > 0) {
            String wsBaseUrl = dataMap.get(WS_BASE_URL_PLACEHOLDER);
            if (TextUtils.isEmpty(wsBaseUrl)) {
                return "";
            }
            enrichedWSURL = wsURL.replace(WS_BASE_URL_PLACEHOLDER, wsBaseUrl).replace(CHANNEL_ID_PLACEHOLDER,channelID);
        }

        Logger.d(LOG_TAG, "wsURL:" + wsURL + "\n enrichedWSURL:" + enrichedWSURL);

        return enrichedWSURL;
    }

    /**
     * Returns the list stored under "channels" itself, so enriching its elements changes the
     * parent config. Without that option it returns a new empty list. The stored value must be an
     * ArrayList of SyncChannelConfig to pass the cast.
     */
    public static List<SyncChannelConfig> getDualChannelsConfig(SyncChannelConfig channelConfig) {
        ConcurrentHashMap<String, Object> optionsMap = channelConfig.getOptions();
        if (null != optionsMap && optionsMap.containsKey("channels")) {
            List<SyncChannelConfig> channels = (ArrayList<SyncChannelConfig>) optionsMap.get("channels");
            return channels;
        }
        return new ArrayList<>();
    }

    /**
     * With a null dataMap the channel id is not changed. Otherwise the enriched id, app id and
     * device type go to ConfigManager.getChannelIDWithMD5Hash, and its result becomes the channel
     * id.
     */
    private void setChannelId(SyncChannelConfig channelConfig, String enrichedChannelId, HashMap<String, String> dataMap) {
        if (dataMap != null) {
            String appId = "";
            String deviceType = "";
            if (dataMap.containsKey(APP_ID)) {
                appId = dataMap.get(APP_ID);
            }
            if (dataMap.containsKey(DEVICE_TYPE)) {
                deviceType = dataMap.get(DEVICE_TYPE);
            }

            String channelId = ConfigManager.getInstance().getChannelIDWithMD5Hash(appId, deviceType, enrichedChannelId);
            channelConfig.setChannelId(channelId);
            Logger.d(LOG_TAG, "channelId:"+channelId);
        }
    }

    /**
     * A config without an "id" option is enriched from the empty string.
     */
    public String getEnrichedPubnubId(SyncChannelConfig channelConfig, HashMap<String, String> dataMap) {

        String id = "";
        ConcurrentHashMap<String, Object> optionsMap = channelConfig.getOptions();
        if (null != optionsMap && optionsMap.containsKey("id")) {
            id = (String) optionsMap.get("id");
        }

        return enrichPubnubId(id,dataMap);
    }

    /**
     * Changes channelConfig and its nested configs in place and returns the same object;
     * google_cast and unmatched types come back unchanged.
     */
    public SyncChannelConfig getEnrichedSyncChannelConfig(SyncChannelConfig channelConfig, @NonNull ChannelConfigDataProvider dataProvider) {

        String channelType = channelConfig.getChannelType();
        if (channelType == null) {
            // Bad. Should not happen
        } else if (channelType.equals("pubnub") || channelType.equals("sender_test")) {
            enrichSyncChannelConfig(channelConfig, dataProvider.getData());
        } else if (channelType.equals("samsung_websocket")) {
            enrichSamsungWebSocketChannelConfig(channelConfig, dataProvider.getData());
        } else if (channelType.equals("dual_redundant")
                || channelType.equals("dual_preferred")) {
            // No channelID for dual channels directly
            channelConfig.setChannelId("");
            // Each nested config gets a fresh getData result and is enriched by its own type; only
            // samsung_websocket also has its wsURL filled.
            List<SyncChannelConfig> channels = getDualChannelsConfig(channelConfig);
            if (channels != null) {
                for (SyncChannelConfig _channelConfig : channels) {
                    HashMap<String, String> data = dataProvider.getData();
                    if ("samsung_websocket".equals(_channelConfig.getChannelType())) {
                        enrichSamsungWebSocketChannelConfig(_channelConfig, data);
                    } else {
                        enrichSyncChannelConfig(_channelConfig, data);
                    }
                }
            }
        }

        return channelConfig;
    }

    
}
