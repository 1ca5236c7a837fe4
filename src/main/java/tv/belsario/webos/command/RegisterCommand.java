/*
 * Builds the SSAP "register" message that asks the TV for PIN pairing, and turns the TV's replies
 * into a Boolean paired result. setClientKey can name a storage key before the message is built. A
 * client key saved earlier under that key is then sent along, and a new key from a "registered"
 * reply is saved under it. A "response" confirming PIN pairing finishes with false because pairing
 * is not yet complete, while a "registered" reply finishes with true. Error replies are sorted by
 * their text: one is ignored, one is a handled false outcome, and the rest fail the command.
 */
package tv.belsario.webos.command;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class RegisterCommand extends SsapCommand<Boolean> {

    public static final String LOG_TAG = "a";

    /**
     * Key into BelsarioStorage for the saved client key, not the key itself. While null, no saved
     * key is looked up and the new key from "registered" is not stored.
     */
    private String clientKey = null;

    public RegisterCommand(ICommandCallback<Boolean> callback) {
        super(callback);
    }

    @Override
    public JSONObject createPayload() {
        JSONObject root = super.createPayload();
        JSONObject payload = new JSONObject();
        JSONObject manifest = new JSONObject();
        JSONArray permissions = new JSONArray();

        try {
            root.put("type", "register");

            // Requests PIN pairing; the reply check below expects the same pairingType to be
            // echoed back.
            payload.put("pairingType", "PIN");

            //check if we have saved client key
            if (clientKey != null) {
                Logger.v(LOG_TAG, "Looking for saved client key for serviceID=" + clientKey);
                // "NONE" marks that nothing was saved under the storage key; only other values are
                // sent as "client-key".
                String cKey = BelsarioStorage.getWebosPin(clientKey);
                if (!cKey.equalsIgnoreCase("NONE")) {
                    Logger.v(LOG_TAG, "Found saved client key =" + cKey);
                    payload.put("client-key", cKey);
                }
                else {
                    Logger.v(LOG_TAG, "Did not find client key =" + cKey);
                }
            }

            //specify permissions to use the APIs
            manifest.put("manifestVersion", "1");
            
            permissions.put("LAUNCH");
            permissions.put("LAUNCH_WEBAPP");
            permissions.put("APP_TO_APP");
            permissions.put("READ_INSTALLED_APPS");
            permissions.put("READ_RUNNING_APPS");
            permissions.put("CONTROL_INPUT_TEXT");
            permissions.put("CONTROL_MOUSE_AND_KEYBOARD");
            permissions.put("CONTROL_DISPLAY");
            permissions.put("CONTROL_INPUT_JOYSTICK");
            permissions.put("CONTROL_INPUT_TV");

            manifest.put("permissions", permissions);

            payload.put("manifest", manifest);

            root.put("payload", payload);
        } catch (JSONException e) {
            // Any JSON error fails the command with GENERIC_ERROR and returns null instead of a
            // partial message.
            fail(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
            return null;
        }
        return root;
    }

    @Override
    public WSCommand.CommandResult handleResponse(JSONObject fullResponse) {

        WSCommand.CommandResult result = parseResponse(false, false, fullResponse);
        Logger.v(LOG_TAG, "In handleJSONResponse " + fullResponse.toString());


        //we ignore response or errors that we do not understand!!
        if (result == WSCommand.CommandResult.IGNORE) {
            return result;
        }

        if (result == WSCommand.CommandResult.FAILURE) {
            try {
                // A missing "error" field throws and fails the command in the catch below.
                String webOsError = fullResponse.getString("error");
                if(webOsError != null && webOsError.equalsIgnoreCase("409 register already in progress"))
                {
                    Logger.v(LOG_TAG, "Registration already in progress!");
                    // A registration already underway is treated as a handled outcome: the result
                    // is false, and SUCCESS marks the message as consumed.
                    finishWith(false, false);
                    return WSCommand.CommandResult.SUCCESS;
                }
                else if(webOsError != null && webOsError.equalsIgnoreCase("403 User denied access"))
                {
                    //ignore redundant user-denied messages
                    Logger.v(LOG_TAG, "Ignoring redundant message = " + webOsError);
                    // IGNORE keeps the command open for a later reply.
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

                // All three conditions must hold. Example:
                // {"type":"response","payload":{"returnValue":"true","pairingType":"PIN"}}
                // matches, while a "response" lacking pairingType throws and returns FAILURE.
                if (fullResponse.getString("type").equalsIgnoreCase("response") && payload.getString("returnValue").equalsIgnoreCase("true") && payload.getString("pairingType").equalsIgnoreCase("PIN")) {

                    //register command completed
                    Logger.v(LOG_TAG, "Got pairing response with pairingType = pin");
                    // False here means a PIN prompt is pending, not that registration failed; the
                    // PIN itself goes through a separate setPin request such as the one
                    // ConfirmPinCommand builds.
                    finishWith(false, false);
                    return WSCommand.CommandResult.SUCCESS;

                } else if (fullResponse.getString("type").equalsIgnoreCase("registered")) {

                   
                    // This local clientKey holds the key from the TV and shadows the field, which
                    // holds the storage key.
                    String clientKey = payload.getString("client-key");

                    //as pairing was success, save the clientKey
                    if (this.clientKey != null) {
                        // With no storage key set, the new client key is not saved, and only the
                        // result is reported.
                        BelsarioStorage.putWebosPin(this.clientKey, clientKey);
                    }
                    
                    Logger.v(LOG_TAG, "Already paired; saving client-key = " + clientKey);
                    finishWith(true, true);
                    return WSCommand.CommandResult.SUCCESS;
                }
                else
                {
                    return WSCommand.CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                // Missing keys give FAILURE without calling finishWith.
                return WSCommand.CommandResult.FAILURE;
            }

        }
        return result;
    }

    /**
     * Must be called before createPayload for a saved key to be sent, and before the "registered"
     * reply for the new key to be stored.
     */
    public void setClientKey(String clientKey)
    {
        this.clientKey = clientKey;
    }
}
