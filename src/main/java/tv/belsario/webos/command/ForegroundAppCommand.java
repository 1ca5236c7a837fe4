/*
 * Asks the TV which application is in the foreground and returns its app id as a String.
 * createPayload builds a getForegroundAppInfo request with no payload of its own. handleResponse
 * examines a reply only after the inherited handling reports SUCCESS. A "response" with
 * returnValue "true" finishes with the reported appId; any other returnValue finishes with false
 * and "NONE".
 */
package tv.belsario.webos.command;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ForegroundAppCommand extends SsapCommand<String> {

    public static final String LOG_TAG = "e";
    private String appId = "NONE";

    public ForegroundAppCommand(ICommandCallback<String> callback) {
        super(callback);
    }

    @Override
    public JSONObject createPayload() {
        JSONObject root = super.createPayload();
        JSONObject payload = new JSONObject();

        try {

            root.put("type", "request");
            root.put("uri", "ssap://com.webos.applicationManager/getForegroundAppInfo");

        } catch (JSONException e) {
            fail(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }
        return root;
    }

    @Override
    public WSCommand.CommandResult handleResponse(JSONObject fullResponse) {
        // Results other than SUCCESS from the base handling are returned unchanged at the end.
        WSCommand.CommandResult result = super.handleResponse(fullResponse);
        if (result == WSCommand.CommandResult.SUCCESS) {
            try {
                JSONObject payload = fullResponse.getJSONObject("payload");
                if (fullResponse.getString("type").equalsIgnoreCase("response")) {
                    if (payload.getString("returnValue").equalsIgnoreCase("true")) {
                        // Example: returnValue "true" with appId "x" finishes with (true, "x").
                        String appId = payload.getString("appId");
                        if (appId != null) {
                            Logger.v(LOG_TAG, "appid = " + appId);
                            finishWith(true, appId);
                            return WSCommand.CommandResult.SUCCESS;
                        } else {
                            finishWith(false, "NONE");
                            return WSCommand.CommandResult.FAILURE;
                        }
                    } else {
                        finishWith(false, "NONE");
                        return WSCommand.CommandResult.FAILURE;
                    }
                }
                else
                {
                    // Messages of any other type are left for later handling and do not finish the
                    // command.
                    return WSCommand.CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                // A missing "payload", "type", "returnValue" or "appId" key reports FAILURE
                // without finishing the command.
                return WSCommand.CommandResult.FAILURE;
            }
        }
        return result;
    }

    public String getAppId() {
        return appId;
    }
}
