package tv.belsario.config.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The keys of the cloud sync channel (PubNub): publish, subscribe and cipher keys.
 */
public class ChannelConfig {

    public String mPubKey;
    public String mSubKey;
    public String mEncryptionKey;

    public static ChannelConfig deserialize(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ChannelConfig config = new ChannelConfig();
        // Both keys are null when absent, so isIncomplete catches a missing key as well as an
        // empty one. The cipher key defaults to "". Text that isn't JSON throws JSONException.
        config.mPubKey = object.optString("pubKey", null);
        config.mSubKey = object.optString("subKey", null);
        config.mEncryptionKey = object.optString("encryptionKey", "");
        return config;
    }

    /** Without a publish and a subscribe key the channel can't be used. */
    public boolean isIncomplete() {
        return mPubKey == null || mPubKey.isEmpty() || mSubKey == null || mSubKey.isEmpty();
    }

    @Override
    public String toString() {
        return "ChannelConfig{pubKey=" + mPubKey + ", subKey=" + mSubKey + "}";
    }
}
