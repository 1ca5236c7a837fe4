package tv.belsario.sync.message.codec;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.sync.message.SyncMessage;

/**
 * Turns sync messages into the JSON that goes over a channel, and back.
 */
public interface ISyncMessageCodec {

    /**
     * The JSON must carry everything the same codec's decode needs to rebuild the message.
     */
    JSONObject encode(SyncMessage message) throws JSONException;

    /** The message, or null for JSON that is no message of this codec. */
    SyncMessage decode(JSONObject json) throws JSONException;
}
