/*
 * Completes pairing by sending the user's pin and the request token from PairingStartCommand to
 * /pairing/pair. On a 200 reply carrying an auth token, it stores that token under the device's
 * service UUID, where AppLaunchCommand and PairingStatusCommand read it back for their AUTH
 * header. The caller must set pairingToken after construction and before action, because the
 * default 0 makes action fail. The callback gets onSuccess(true) once the token is stored,
 * onSuccess(false) for a JSON object without a token or with a non-200 status, and onFailure for
 * bad input, HTTP errors, and array or string replies.
 */
package tv.belsario.smartcast.command;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.d.a.b.pairing.PairingResponseParser;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncJSONHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * This class contains business logic for pairing confirmation with a smartcast device
 */
public class PairingConfirmCommand extends SmartCastCommand<Boolean> {

    // The pin used to confirm the pairing
    private String pin;

    // The pairing request token
    public int pairingToken = 0;

    /**
     * Constructor
     * @param config The screen device configuration
     * @param device The discovered device
     * @param port The port used in the base url
     * @param pin The pin sent as the pairing response value
     */
    public PairingConfirmCommand(ScreenDeviceConfig config, SsdpInstance device, String port, String pin) {
        // Building the base URL happens here, in the superclass, before pin is assigned.
        super(config, device, port);
        // The pin is kept as given; a null pin is only rejected when action runs.
        this.pin = pin;
    }

    /**
     * Pair with smartcast device
     * @param callback Should return true if successful or false if unsuccessful
     */
    @Override
    public void action(final ICommandCallback<Boolean> callback) {

        // Argument problems are logged at warn level before failing, unlike in the other commands.
        if (isArgumentsInvalid()) {
            Logger.w(LOG_TAG, "Invalid args");
            callback.onFailure(BelsarioError.newError("BAD_ARGS", "Smartcast arguments are invalid."));
            return;
        }

        // Make sure we have a valid pin and pairing token
        if ((pin == null) || (pairingToken == 0)) {
            // A pairingToken of 0 means the caller never copied in the token from
            // PairingStartCommand, which itself reports 0 when it got no usable token.
            Logger.w(LOG_TAG, "Invalid pin or token");
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No pin or pairing request token"));
            return;
        }

        // Create a HashMap with headers
        HashMap<String, String> headers = new HashMap<String, String>();
        // No AUTH header is sent, since the device has not yet issued a code at this stage.
        headers.put("Accept", "*/*");

        // Create a json object with the request parameters
        JSONObject jsonData = null;
        try {

            jsonData = new JSONObject();
            // This is the same IDUtils device id that PairingStartCommand sends, so both steps
            // identify the same client.
            jsonData.put("DEVICE_ID", IDUtils.getMyDeviceID());
            jsonData.put("CHALLENGE_TYPE", 1);
            jsonData.put("RESPONSE_VALUE", pin);
            // The token is written as an integer, matching the int that PairingStartCommand
            // returned.
            jsonData.put("PAIRING_REQ_TOKEN", pairingToken);

        } catch (JSONException e) {
            callback.onFailure(BelsarioError.newError("JSON_ERROR", "Smartcast error creating JSON params."));
            return;
        }

        // Pairing confirm url
        String url = getBaseUrl() + "/pairing/pair";

        Logger.v(LOG_TAG, "Confirm pairing URL = " + url);
        Logger.v(LOG_TAG, "Confirm pairing JSON = " + jsonData.toString());

        // Handler for the server response
        AsyncJSONHttpResponseHandler responseHandler = new AsyncJSONHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject jsonResponse) {

                Logger.v(LOG_TAG, "Got success with statuscode = " + statusCode);
                // A null response is logged as "NULL" so that toString is never called on null
                // here.
                Logger.v(LOG_TAG, "Got success with json object = " + (jsonResponse == null ? "NULL" : jsonResponse.toString()));

                // Both a 200 status and a non-null token from the parser are required; the token
                // is stored before the callback fires, so a status check started from the callback
                // already finds it.
                if (statusCode == 200) {
                    PairingResponseParser responseParser = new PairingResponseParser();
                    String authToken = responseParser.getAuthToken(jsonResponse);
                    // A 200 reply without a token is reported as a failed pairing through
                    // onSuccess(false), not onFailure.
                    if (null != authToken) {
                        BelsarioStorage.putSmartcastAuth(device.serviceUuid, authToken);
                        callback.onSuccess(true);
                        return;
                    }
                }

                Logger.w(LOG_TAG, "Returning success with FALSE");
                callback.onSuccess(false);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, JSONArray errorResponse) {
                // Client error message
                final String LOC_ERR_MSG = "SmartCast pairing pair error";
                // Uses the throwable's localized message when present, otherwise the fixed pairing
                // error text; the other failure overloads repeat this.
                String localizedErrorMessage = ((null != error) ? error.getLocalizedMessage() : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, JSONObject errorResponse) {
                // Client error message
                final String LOC_ERR_MSG = "SmartCast pairing pair error";
                String localizedErrorMessage = ((null != error) ? error.getLocalizedMessage() : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray responseObj) {
                // Unlike AppLaunchCommand, an array reply here is treated as an error, because no
                // auth token can be taken from it.
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Got Json array"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable e) {
                // Client error message
                final String LOC_ERR_MSG = "SmartCast pairing pair error";
                String localizedErrorMessage = ((null != e) ? e.getLocalizedMessage() : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                // A plain string reply is also an error, for the same reason.
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Got string"));
            }
        };

        // Sends the body as a PUT, passing the same final flag the other commands pass.
        AsyncHttp.getInstance().putJSON(url, headers, jsonData, responseHandler, true);

    }
}
