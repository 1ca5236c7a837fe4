/*
 * Asks the TV launcher to start an app by id, optionally with string parameters, and reports
 * whether the launch succeeded. The constructor stores the id and the parameter map, and
 * createPayload turns them into a system.launcher/launch request. handleResponse reads the reply
 * only after the inherited handling reports SUCCESS. A "response" whose returnValue is "true"
 * finishes with true; any other returnValue finishes with false.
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

public class LaunchAppCommand extends SsapCommand<Boolean> {

    public static final String LOG_TAG = "f";
    private String appId;
    private HashMap<String, String> params = null;

    public LaunchAppCommand(String appId, HashMap<String, String> params, ICommandCallback<Boolean> callback) {
        super(callback);
        this.appId = appId;
        this.params = params;
    }

    @Override
    public JSONObject createPayload() {
        JSONObject root = super.createPayload();
        JSONObject payload = new JSONObject();
        JSONObject paramsObject = new JSONObject();

        try {

            root.put("type", "request");
            root.put("uri", "ssap://system.launcher/launch");
            payload.put("id", this.appId);
            // The payload is attached before "params" is added. The root holds a reference to the
            // same object, so the later put still shows up in the root.
            root.put("payload", payload);
            // A null map leaves out "params" entirely. Example: id "a" with {"k":"v"} gives the
            // payload {"id":"a","params":{"k":"v"}}.
            if (this.params != null) {
                Set<String> keys = params.keySet();
                for (String t : keys) {
                    paramsObject.put(t, params.get(t));
                }

                payload.put("params", paramsObject);
            }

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
                        Logger.v(LOG_TAG, "onWSMessage [Start App] : app = " + this.appId + " launched successfully");
                        finishWith(true, true);
                        return WSCommand.CommandResult.SUCCESS;
                    } else {
                        finishWith(false, false);
                        return WSCommand.CommandResult.FAILURE;
                    }
                }
                else
                {
                    // Other message types leave the command open for a later reply.
                    return WSCommand.CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                // Missing keys end in FAILURE without finishing the command.
                return WSCommand.CommandResult.FAILURE;
            }
        }
        return result;
    }
}
