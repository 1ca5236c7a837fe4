package tv.belsario.sync.message.codec;

import org.json.JSONObject;

/**
 * Picks the codec of a received message by its "version" (1 when absent); null for an unknown one.
 */
public class SyncCodecFactory {

    public static ISyncMessageCodec getCodec(JSONObject json) {
        // A null object or any version other than 1 gets no codec, so callers must check for null.
        // A missing "version" counts as 1.
        if (json != null && json.optInt("version", SyncMessageCodecV1.VERSION) == SyncMessageCodecV1.VERSION) {
            return SyncMessageCodecV1.getInstance();
        }
        return null;
    }
}
