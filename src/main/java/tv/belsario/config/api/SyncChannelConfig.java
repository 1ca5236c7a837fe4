/*
 * Builds a tree of sync-channel configs from JSON: deserialize reads the type, then walks every
 * option, turning each array into a list of nested configs made by the same method and each other
 * non-null value into its string form. The channel id is never read from JSON; it stays empty
 * until setChannelId sets it, and isValid depends on the type alone.
 */
package tv.belsario.config.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A sync channel from config: {"type": "pubnub" | "google_cast" | "samsung_websocket" |
 * "sender_test" | "local" | "dual_preferred" | "dual_redundant", "options": {"id": …, "wsURL": …,
 * "channels": [channel, …]}}. The channel id is worked out from the options when connecting.
 */
public class SyncChannelConfig {

    private String channelType;
    private String channelId = "";
    private final ConcurrentHashMap<String, Object> options = new ConcurrentHashMap<>();

    /**
     * Never returns null: a null object gives a config with a null type, which isValid rejects.
     */
    public static SyncChannelConfig deserialize(JSONObject json) {
        SyncChannelConfig config = new SyncChannelConfig();
        if (json == null) {
            return config;
        }
        config.channelType = json.optString("type", null);
        JSONObject options = json.optJSONObject("options");
        if (options != null) {
            Iterator<String> keys = options.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = options.opt(key);
                // Any array option, whatever its key, is treated as a list of channels.
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    ArrayList<SyncChannelConfig> channels = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element gives null from optJSONObject, so it becomes an
                        // empty, invalid config; for example [{"type":"local"}, 5] yields two
                        // entries, the second with a null type.
                        channels.add(deserialize(array.optJSONObject(i)));
                    }
                    config.options.put(key, channels);
                } else if (value != null && value != JSONObject.NULL) {
                    config.options.put(key, value.toString());
                }
            }
        }
        return config;
    }

    public String getChannelType() {
        return channelType;
    }

    /** A channel can be made from it: it names its type. */
    public boolean isValid() {
        return channelType != null && !channelType.isEmpty();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public ConcurrentHashMap<String, Object> getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "SyncChannelConfig{type=" + channelType + ", id=" + channelId + ", options=" + options + "}";
    }
}
