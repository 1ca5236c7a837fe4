/*
 * Starts pairing by sending this device's id and name to /pairing/start and returning the pairing
 * request token found in the reply. The caller then shows a pin prompt, sets the token on
 * PairingConfirmCommand.pairingToken and runs that command with the pin. No AUTH header is sent,
 * since no code exists yet. A positive token from a 200 reply goes to onSuccess; any other JSON
 * object reply gives onSuccess(0), which PairingConfirmCommand refuses as a missing token, while
 * HTTP errors and array or string replies go to onFailure.
 */
package tv.belsario.smartcast.command;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.d.a.b.pairing.PairingResponseParser;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncJSONHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * This class contains business logic for starting smartcast pairing
 */
public class PairingStartCommand extends SmartCastCommand<Integer> {

    /**
     * Constructor
     * @param config The screen device configuration
     * @param device The discovered device
     * @param port The port used in the base url
     */
    public PairingStartCommand(ScreenDeviceConfig config, SsdpInstance device, String port) {
        // The superclass builds the base URL immediately; no extra state is needed for this step.
        super(config, device, port);
    }

    /**
     * Start pairing
     * @param callback Should return a pairing token if successful or 0 if unsuccessful
     */
    @Override
    public void action(final ICommandCallback<Integer> callback) {

        // Fails early when config, app store id, package name, device or port is missing, which
        // also means baseUrl is empty.
        if (isArgumentsInvalid()) {
            callback.onFailure(BelsarioError.newError("BAD_ARGS", "Smartcast arguments are invalid."));
            return;
        }

        // Create a HashMap with headers
        HashMap<String, String> headers = new HashMap<String, String>();
        // Only Accept is set; the body carries the identity fields instead of an auth code.
        headers.put("Accept", "*/*");

        // Create a json object with the request parameters
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject();
            jsonData.put("DEVICE_ID", IDUtils.getMyDeviceID());
            // The device name is sent alongside the id so the device can show a readable name
            // during pairing.
            jsonData.put("DEVICE_NAME", IDUtils.getMyDeviceName());
        } catch (JSONException e) {
            callback.onFailure(BelsarioError.newError("JSON_ERROR", "Smartcast error creating JSON params."));
            return;
        }

        // Pairing start url
        String url = getBaseUrl() + "/pairing/start";

        Logger.v(LOG_TAG, "Start pairing URL = " + url);
        Logger.v(LOG_TAG, "Start pairing JSON = " + jsonData.toString());

        // The handler for the server response
        AsyncJSONHttpResponseHandler responseHandler = new AsyncJSONHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject jsonResponse) {

                Logger.v(LOG_TAG, "Got success with statuscode = " + statusCode);
                // A null response is logged as "NULL" so that toString is never called on null.
                Logger.v(LOG_TAG, "Got success with json object = " + (jsonResponse == null ? "NULL" : jsonResponse.toString()));

                // Only a 200 reply is parsed; any other status falls through to the 0 result
                // below.
                if (statusCode == 200) {
                    // Parse the response and get the pairing token
                    PairingResponseParser responseParser = new PairingResponseParser();
                    int token = responseParser.getPairingToken(jsonResponse);
                    // Zero and negative values both count as no token, so the caller gets 0 for
                    // either.
                    if (token > 0) {
                        callback.onSuccess(token);
                        return;
                    }
                }

                // Reporting 0 through onSuccess keeps "request answered, no token" separate from
                // transport errors, which go to onFailure.
                callback.onSuccess(0);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, JSONArray errorResponse) {

                final String LOC_ERR_MSG = "SmartCast pairing start error";
                // Uses the throwable's localized message when present, otherwise the fixed start
                // error text; the other failure overloads do the same.
                String localizedErrorMessage = ((null != error) ? error.getLocalizedMessage() : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, JSONObject errorResponse) {

                final String LOC_ERR_MSG = "SmartCast pairing start error";
                String localizedErrorMessage = ((null != error) ? error.getLocalizedMessage() : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray responseObj) {
                // An array reply cannot carry the token, so it is reported as a command failure.
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Got Json array"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable e) {

                final String LOC_ERR_MSG = "SmartCast pairing start error";
                String localizedErrorMessage = ((null != e) ? e.getLocalizedMessage() : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                // A plain string reply is rejected for the same reason.
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Got string"));
            }
        };

        // Initiate http for the put json
        AsyncHttp.getInstance().putJSON(url, headers, jsonData, responseHandler, true);

    }
}
