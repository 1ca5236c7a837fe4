/*
 * Sends a user-entered PIN to the TV as an SSAP pairing request and turns the TV's replies into a
 * Boolean result. createPayload builds the outgoing JSON on top of the base payload.
 * handleResponse is fed each incoming message and returns IGNORE for messages it does not act on,
 * SUCCESS once it has produced an outcome, and FAILURE on errors. setServiceId must be called
 * before a "registered" reply arrives, because its value is the storage key under which the new
 * client key is saved.
 */
package tv.belsario.webos.command;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ConfirmPinCommand extends SsapCommand<Boolean> {

    public static final String LOG_TAG = "b";
    private String pin;
    /**
     * Storage key for the client key returned on successful pairing; stays null unless
     * setServiceId is called.
     */
    private String serviceId = null;

    public ConfirmPinCommand(String pin, ICommandCallback<Boolean> callback) {
        super(callback);
        this.pin = pin;
    }

    @Override
    public JSONObject createPayload() {
        JSONObject root = super.createPayload();
        JSONObject payload = new JSONObject();
        try {

            root.put("type", "request");
            root.put("uri", "ssap://pairing/setPin");
            payload.put("pin", this.pin);

            root.put("payload", payload);
        } catch (JSONException e) {
            // On a JSON error the command is failed and null is returned instead of a half-built
            // message.
            fail(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }
        return root;
    }

    @Override
    public WSCommand.CommandResult handleResponse(JSONObject fullResponse) {
        Logger.v(LOG_TAG, "In handleJSONResponse " + fullResponse.toString());

        WSCommand.CommandResult result = super.parseResponse(true, false, fullResponse);


        //we ignore response or errors that we do not understand!!
        if (result == WSCommand.CommandResult.IGNORE) {
            return result;
        }

        if (result == WSCommand.CommandResult.FAILURE) {
            try {
                // getString throws JSONException when "error" is absent, which lands in the catch
                // below and fails the command.
                String webOsError = fullResponse.getString("error");
                if (webOsError != null && webOsError.equalsIgnoreCase("500 Application error")) {
                    //this means user may have entered a wrong pin
                    Logger.v(LOG_TAG, "Pin entry failed");
                    // A wrong PIN is a handled outcome, not an error: the result is false, and
                    // SUCCESS marks the message as consumed.
                    finishWith(false, false);
                    return WSCommand.CommandResult.SUCCESS;
                }
                else if(webOsError != null && webOsError.equalsIgnoreCase("403 User denied access"))
                {
                    //ignore redundant user-denied messages
                    Logger.v(LOG_TAG, "Ignoring redundant message - " + webOsError);
                    // Returning IGNORE leaves the command unfinished, so a later message can still
                    // finish it.
                    return WSCommand.CommandResult.IGNORE;
                }
                else
                {
                    Logger.v(LOG_TAG, "Got unknown error during confirm pairing");
                    fail(BelsarioError.newError("COMMAND_FAILED", "Unknown error during confirm pairing"));
                    return WSCommand.CommandResult.FAILURE;
                }
            } catch (JSONException e) {
                fail(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
                return WSCommand.CommandResult.FAILURE;
            }
        }
        if (result == WSCommand.CommandResult.SUCCESS) {
            try {

                JSONObject payload = fullResponse.getJSONObject("payload");

                // Both checks must hold. A "response" whose returnValue is not "true" falls
                // through to the "registered" test and, failing that too, is ignored.
                if (fullResponse.getString("type").equalsIgnoreCase("response") && payload.getString("returnValue").equalsIgnoreCase("true")) {

                    //sending pin request completed - response received from LG
                    //nothing further to do
                    Logger.v(LOG_TAG, "[Confirm Pairing] : got success response to send pin");
                    // This acknowledgement only confirms that the PIN was received; the command
                    // stays open until a "registered" message carries the client key.
                    return WSCommand.CommandResult.IGNORE;

                } else if (fullResponse.getString("type").equalsIgnoreCase("registered")) {

                    //pairing complete
                    String clientKey = payload.getString("client-key");

                    // If setServiceId was never called, the key is handed to storage with a null
                    // serviceId.
                    BelsarioStorage.putWebosPin(this.serviceId, clientKey);
                    Logger.v(LOG_TAG, "[Confirm Pairing] : paired successfully; saving client-key = " + clientKey + " with serviceId=" + this.serviceId);

                    finishWith(true, true);
                    return WSCommand.CommandResult.SUCCESS;
                }
                else
                {
                    return WSCommand.CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                // A "registered" message missing "payload" or "client-key" ends here without
                // calling fail or finishWith.
                return WSCommand.CommandResult.FAILURE;
            }

        }
        return result;

    }

    public void setServiceId(String s) {
        this.serviceId = s;
    }
}
