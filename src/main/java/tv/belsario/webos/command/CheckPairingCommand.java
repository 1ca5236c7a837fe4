/*
 * Builds an SSAP register request that carries a stored client key and a fixed permission
 * manifest, then sorts the TV's replies into pin-prompt, already-registered, in-progress or
 * failure outcomes. createPayload adds the register fields on top of the id that SsapCommand puts
 * in the payload, but only when clientKey holds a usable value. handleResponse runs the base
 * parsing with error reporting off and the id check on, then settles the Boolean result itself.
 * clientKey has to be set before createPayload is called.
 */
package tv.belsario.webos.command;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class CheckPairingCommand extends SsapCommand<Boolean > {

    public static final String TAG = "tv.belsario.d.a.b.l.a.j";

    /**
     * Key from an earlier pairing; null, empty or "NONE" in any case leaves the payload as the
     * base object holding only the id, with no register type.
     */
    public String clientKey;

    public CheckPairingCommand(ICommandCallback<Boolean> callback) {
        super(callback);
    }

    @Override
    public JSONObject createPayload() {
        JSONObject payload = super.createPayload();

        if (clientKey == null || clientKey.isEmpty() || clientKey.equalsIgnoreCase("NONE")) {
            return payload;
        }
        try {
            payload.put(KEY_TYPE, "register");

            // create payload
            JSONObject registerPayload = new JSONObject();
            registerPayload.put(KEY_CLIENT_KEY, clientKey);

            // Manifest version is sent as the string "1", and the permission list below is fixed
            // whatever key is used.
            JSONObject manifest = new JSONObject();
            manifest.put("manifestVersion", "1");

            JSONArray permissions = new JSONArray();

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
            registerPayload.put("manifest", manifest);

            payload.put(KEY_PAYLOAD, registerPayload);

            Logger.i(TAG, "Check pairing request created");

        } catch (JSONException e) {
            // A JSON failure reports GENERIC_ERROR and returns null rather than a partly built
            // payload.
            fail(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
            return null;
        }

        return payload;
    }

    @Override
    public CommandResult handleResponse(JSONObject msg) {

        // Errors from the base parsing are not reported here; they are handled below.
        CommandResult result = super.parseResponse(false, false, msg);

        // ===========
        // RESULT: IGNORE

        if (result == CommandResult.IGNORE) {
            // The base returns IGNORE for replies whose id is not this request's, so they are
            // passed back untouched.
            return result;
        }

        // ===========
        // RESULT: FAILURE

        if (result == CommandResult.FAILURE) {
            String errorMsg = msg.optString("error");
            // A 409 means a registration was already under way; the command is finished with
            // false, and the method then reaches the SUCCESS return at the end.
            if ("409 register already in progress".equals(errorMsg)) {
                Logger.i(TAG, "Registration already in progress!");
                finishWith(false, false);
            } else if ("403 User denied access".equals(errorMsg)) {
                // A 403 is treated as a repeated message and ignored without finishing the
                // command.
                Logger.i(TAG, "Ignoring redundant message - " + errorMsg + "!");
                return CommandResult.IGNORE;
            } else {
                // Any other error text fails the command with COMMAND_FAILED.
                Logger.w(TAG, "Got unknown error during check pairing");
                fail(BelsarioError.newError("COMMAND_FAILED", "Unknown error during confirm pairing"));
                return CommandResult.FAILURE;
            }
        } else {
            // ===========
            // RESULT: SUCCESS

            JSONObject msgPayload = msg.optJSONObject(SsapCommand.KEY_PAYLOAD);
            if (msgPayload != null) {
                String msgType = msg.optString(SsapCommand.KEY_TYPE);
                String returnValue = msgPayload.optString(SsapCommand.KEY_RETURN_VALUE);
                String pairingType = msgPayload.optString(SsapCommand.KEY_PAIRING_TYPE);

                // A PIN prompt is recognised only when type is "response", returnValue is "true"
                // and pairingType is "pin", all compared without case; the command then finishes
                // with false.
                if ("response".equalsIgnoreCase(msgType) && returnValue.equalsIgnoreCase("true") && "pin".equalsIgnoreCase(pairingType)) {
                    Logger.i(TAG, "Pin shown on screen");
                    finishWith(false, false);
                } else if ("registered".equalsIgnoreCase(msgType)) {
                    Logger.i(TAG, "Already paired with client key");
                    finishWith(true, true);
                } else {
                    // Other reply shapes are logged and ignored, leaving the command open for a
                    // later reply.
                    Logger.w(TAG, "Unexpected case for response = " + msg);
                    return CommandResult.IGNORE;
                }
            } else {
                Logger.w(TAG, "Unexpected case for response = " + msg);
                return CommandResult.IGNORE;
            }
        }

        // Reached after finishWith in the 409, PIN and registered cases.
        return CommandResult.SUCCESS;
    }
}
