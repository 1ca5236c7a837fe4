/*
 * Asks the TV to start a web app by its webAppId, optionally passing string URL parameters, and
 * reports whether the launch succeeded. createPayload builds a webapp/launchWebApp request from
 * the constructor's id and map. handleResponse examines a reply only after the inherited handling
 * reports SUCCESS. A "response" with returnValue "true" finishes with true, any other returnValue
 * finishes with false, and other message types are ignored.
 */
package tv.belsario.webos.command;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LaunchWebAppCommand extends SsapCommand<Boolean> {

    public static final String LOG_TAG = "h";
    private String webAppId;
    /**
     * May be null, in which case no "urlParams" key is sent.
     */
    private HashMap<String, String> urlParams = null;

    public LaunchWebAppCommand(String webAppId, HashMap<String, String> urlParams, ICommandCallback<Boolean> callback) {
        super(callback);
        this.webAppId = webAppId;
        this.urlParams = urlParams;
    }

    @Override
    public JSONObject createPayload() {
        JSONObject root = super.createPayload();
        JSONObject payload = new JSONObject();
        JSONObject paramsObject = new JSONObject();

        try {

            root.put("type", "request");
            root.put("uri", "ssap://webapp/launchWebApp");
            payload.put("webAppId", this.webAppId);

            // Example: webAppId "w" with {"q":"1"} yields the payload
            // {"webAppId":"w","urlParams":{"q":"1"}}, with each value put as the string it is in
            // the map.
            if (this.urlParams != null) {
                Set<String> keys = urlParams.keySet();
                for (String t : keys) {
                    paramsObject.put(t, urlParams.get(t));
                }

                payload.put("urlParams", paramsObject);
            }
            // The payload is attached here only after it is complete.
            root.put("payload", payload);

        } catch (JSONException e) {
            fail(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }
        return root;
    }

    @Override
    public WSCommand.CommandResult handleResponse(JSONObject fullResponse) {
        WSCommand.CommandResult result = super.handleResponse(fullResponse);
        if (result == WSCommand.CommandResult.SUCCESS) {
            try {
                JSONObject payload = fullResponse.getJSONObject("payload");
                if (fullResponse.getString("type").equalsIgnoreCase("response")) {
                    if (payload.getString("returnValue").equalsIgnoreCase("true")) {
                        Logger.v(LOG_TAG, "onWSMessage [Start App] : app = " + this.webAppId + " launched successfully");
                        finishWith(true, true);
                        return WSCommand.CommandResult.SUCCESS;
                    } else {
                        finishWith(false, false);
                        return WSCommand.CommandResult.FAILURE;
                    }
                }
                else
                {
                    return WSCommand.CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                // Missing keys in the reply give FAILURE without finishing the command.
                return WSCommand.CommandResult.FAILURE;
            }
        }
        return result;
    }
}
