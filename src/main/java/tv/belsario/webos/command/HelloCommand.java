/*
 * Sends the SSAP "hello" handshake and hands back the TV's whole reply once it looks like a valid
 * hello answer. The request carries only type "hello" on top of the base payload. A reply counts
 * only if its type is "hello" and its payload has a non-empty deviceOSVersion; other messages are
 * ignored. An error reply fails the command with the reply's error text.
 */
package tv.belsario.webos.command;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class HelloCommand extends SsapCommand<JSONObject> {

    public static final String LOG_TAG = "d";

    public HelloCommand(ICommandCallback<JSONObject> callback) {
        super(callback);
    }

    @Override
    public JSONObject createPayload() {
        JSONObject root = super.createPayload();
        try {

            root.put("type", "hello");

        } catch (JSONException e) {
            // Unlike the other builders in these commands, a JSON error is only logged, and the
            // root is still returned, possibly without its type.
            Logger.e(LOG_TAG, e.getLocalizedMessage());
        }
        Logger.v(LOG_TAG, "LG Hello request = " + root);
        return root;
    }

    @Override
    public WSCommand.CommandResult handleResponse(JSONObject fullResponse) {
        WSCommand.CommandResult result = parseResponse(true, false, fullResponse);

        //we ignore response or errors that we do not understand!!
        if (result == WSCommand.CommandResult.IGNORE) {
            return result;
        }

        if (result == WSCommand.CommandResult.FAILURE) {

            Logger.v(LOG_TAG, "Got unknown error during get device info");
            // optString gives "" instead of throwing when "error" is missing.
            fail(BelsarioError.newError("WEB_SOCKET_ERROR", fullResponse.optString("error")));
            return WSCommand.CommandResult.FAILURE;
        }
        String type = getType(fullResponse);
        String version = getDeviceOSVersion(fullResponse);

        // Example: {"type":"hello","payload":{"deviceOSVersion":"4.0"}} finishes with the full
        // object, while the same reply with an empty or absent deviceOSVersion is ignored.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(version) || !type.equalsIgnoreCase("hello")) {
            Logger.w(LOG_TAG, "Unexpected case for response=" + fullResponse);
            return WSCommand.CommandResult.IGNORE;

        } else {

            finishWith(true, fullResponse);
            return WSCommand.CommandResult.SUCCESS;
        }
    }

    private String getType(JSONObject root) {
        return root.optString("type");
    }
    private String getDeviceOSVersion(JSONObject root) {
        // optJSONObject returns null when "payload" is missing or not an object; that case maps to
        // "", which the caller treats like a missing version.
        JSONObject payload = root.optJSONObject("payload");

        if (payload != null) {
            String version = payload.optString("deviceOSVersion");
            return version;
        }
        return "";
    }
}
