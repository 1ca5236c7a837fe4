/*
 * Base for SSAP commands sent over the WebSocket: each instance takes the next number from a
 * static counter as its request id, adds it to the outgoing payload and checks replies against it.
 * Subclasses call createPayload and parseResponse from here and add their own fields and result
 * handling. Replies pass through WSCommand's handling first and are then sorted into FAILURE for
 * error messages or missing payloads, IGNORE for replies carrying another id, or SUCCESS.
 */
package tv.belsario.webos.command;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SsapCommand<T> extends WSCommand<T > {

    public static final String TAG = "k";

    /**
     * Shared by all instances; it starts at 1, so the first command created sends id "1".
     */
    private static long nextId = 1;

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_APPS = "apps";
    public static final String KEY_CLIENT_KEY = "client-key";
    public static final String KEY_DEVICE_OS_VERSION = "deviceOSVersion";
    public static final String KEY_ERROR = "error";
    public static final String KEY_ID = "id";
    public static final String KEY_PAIRING_TYPE = "pairingType";
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_RETURN_VALUE = "returnValue";
    public static final String KEY_SOCKET_PATH = "socketPath";
    public static final String KEY_TYPE = "type";

    public static final String VALUE_PIN = "PIN";
    public static final String VALUE_REGISTERED = "registered";
    public static final String VALUE_RESPONSE = "response";
    public static final String VALUE_HELLO = "hello";

    /**
     * Assigned once in the constructor, so the third command created gets 3; it is sent and
     * compared as a string.
     */
    private long requestId;

    public SsapCommand(ICommandCallback<T> callback) {
        super(callback);

        requestId = nextId ++;
    }

    @Override
    public JSONObject createPayload() {
        JSONObject payload = super.createPayload();

        try {
            // If adding the id fails, the error is only logged and the payload goes out without an
            // id.
            payload.put(KEY_ID, String.valueOf(requestId));
        } catch (JSONException e) {
            Logger.e(TAG, e.getLocalizedMessage());
        }

        return payload;
    }

    @Override
    public CommandResult handleResponse(JSONObject msg) {
        // Default handling compares ids and reports errors through fail.
        return parseResponse(false, true, msg);
    }

    /**
     * When the first flag is true, SUCCESS is returned as soon as a payload is present, without
     * comparing ids; the second flag decides whether error replies are passed to fail or only
     * returned as FAILURE.
     */
    public CommandResult parseResponse(boolean skipIdMismatchCheckOnMismatch, boolean handleErrors, JSONObject msg) {
        CommandResult result = super.handleResponse(msg);

        Logger.v(TAG, "Received response " + msg);

        if (result == CommandResult.SUCCESS) {
            String msgType = msg.optString(KEY_TYPE);

            // An error is signalled by a message type equal to "error", and its text comes from
            // the error field.
            if (!TextUtils.isEmpty(msgType) && msgType.equalsIgnoreCase(KEY_ERROR)) {
                BelsarioError error = BelsarioError.newError("WEB_SOCKET_ERROR", msg.optString(KEY_ERROR));
                if (handleErrors) {
                    fail(error);
                }
                return CommandResult.FAILURE;
            } else {
                JSONObject payload = msg.optJSONObject(KEY_PAYLOAD);
                if (payload == null) {
                    BelsarioError error = BelsarioError.newError("WEB_SOCKET_ERROR", "Payload not found");
                    if (handleErrors) {
                        fail(error);
                    }
                    return CommandResult.FAILURE;
                } else {
                    String msgId = msg.optString(KEY_ID);
                    if (skipIdMismatchCheckOnMismatch) {
                        return CommandResult.SUCCESS;
                    }
                    // Ids are compared as strings ignoring case, so a reply with id "4" to request
                    // 3, or with no id, gives IGNORE.
                    if (TextUtils.isEmpty(msgId) || !msgId.equalsIgnoreCase(String.valueOf(requestId))) {
                        return CommandResult.IGNORE;
                    }
                    Logger.v(TAG, "Msg ID = " + msgId + " myID = " + requestId);
                }
            }
        }

        // Results other than SUCCESS from WSCommand are returned unchanged.
        return result;
    }

}
