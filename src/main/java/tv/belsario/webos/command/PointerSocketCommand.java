/*
 * Requests the pointer input socket from the TV's network input service and hands back its
 * socketPath as a String. createPayload sets the request type and URI on top of the id from
 * SsapCommand, and handleResponse relies on the base checks before it reads the path.
 */
package tv.belsario.webos.command;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class PointerSocketCommand extends SsapCommand<String > {

    public static final String TAG = "i";

    public PointerSocketCommand(ICommandCallback<String> callback) {
        super(callback);
    }

    @Override
    public JSONObject createPayload() {
        JSONObject payload = super.createPayload();

        try {
            payload.put("type", "request");
            payload.put("uri", "ssap://com.webos.service.networkinput/getPointerInputSocket");
        } catch (JSONException e) {
            fail(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }

        return payload;
    }

    @Override
    public CommandResult handleResponse(JSONObject msg) {

        // Base handling fails the command on error replies or a missing payload and returns IGNORE
        // for other request ids, so only matching replies reach the parsing below.
        CommandResult result = super.handleResponse(msg);

        if (result == CommandResult.SUCCESS) {
            try {
                JSONObject payloadObj = msg.getJSONObject(KEY_PAYLOAD);
                // Both fields are required; getString throws if either is absent, which lands in
                // the catch and yields FAILURE without finishing the command.
                if (msg.getString(KEY_TYPE).equalsIgnoreCase(VALUE_RESPONSE) && payloadObj.getString("returnValue").equalsIgnoreCase("true")) {
                    String socketPath = payloadObj.getString("socketPath");
                    if (socketPath != null) {
                        finishWith(true, socketPath);
                    } else {
                        finish(false);
                        return CommandResult.FAILURE;
                    }
                } else {
                    // A matching reply that is not a successful response is ignored, so the
                    // command stays pending.
                    return CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                return CommandResult.FAILURE;
            }
        }

        return result;
    }
}
