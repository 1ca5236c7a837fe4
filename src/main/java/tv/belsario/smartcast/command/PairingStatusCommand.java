/*
 * Checks whether the device still accepts the stored auth code by sending a GET to /pairing/status
 * with that code in the AUTH header. If no code is stored for the device's service UUID, it
 * answers false without sending any request. A 200 JSON object means paired (true). A 403 on any
 * failure path, and every other success shape, means not paired (false). Other failures go to
 * onFailure with the throwable's message.
 */
package tv.belsario.smartcast.command;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncJSONHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * This class contains business logic for pairing status with a smartcast device
 */
public class PairingStatusCommand extends SmartCastCommand<Boolean> {

    /**
     * Constructor
     * @param config The screen device configuration
     * @param device The discovered device
     * @param port The port used in the base url
     */
    public PairingStatusCommand(ScreenDeviceConfig config, SsdpInstance device, String port) {
        // The base URL is built by the superclass from these three values.
        super(config, device, port);
    }

    @Override
    public void action(final ICommandCallback<Boolean> callback) {

        // Invalid arguments are reported as BAD_ARGS even though a missing auth code is not
        // treated as an error.
        if (isArgumentsInvalid()) {
            callback.onFailure(BelsarioError.newError("BAD_ARGS", "Smartcast arguments are invalid."));
            return;
        }

        String auth = null;
        // The code is looked up under the same service UUID key that PairingConfirmCommand stores
        // it under.
        if ((device != null) && (device.serviceUuid != null)) {
            auth = BelsarioStorage.getSmartcastAuth(device.serviceUuid);
        }
        // With no stored code the device cannot be paired from this client's side, so the answer
        // is false and no network call is made.
        if (auth == null) {
            callback.onSuccess(false);
            return;
        }

        // Check pairing url
        String url = getBaseUrl() + "/pairing/status";


        // Only the URL is logged; this GET has no body.
        Logger.v(LOG_TAG, "Pairing status URL = " + url);

        // Create a HashMap with headers
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "*/*");
        // The stored code is the only credential the status check sends.
        headers.put("AUTH", auth);

        // Handler for the server response
        AsyncJSONHttpResponseHandler responseHandler = new AsyncJSONHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject responseObj) {

                // Any other success status on a JSON object is reported as false, not as an error.
                if (statusCode == 200) {
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable e, JSONArray responseObj) {

                // A 403 response is reported as not paired
                if (statusCode == 403) {
                    // 403 counts as not paired in all three failure overloads, so a rejected auth
                    // code reads as false rather than an error.
                    callback.onSuccess(false);
                } else {

                    // Non-403 failures are logged with their status before being passed on to
                    // onFailure.
                    Logger.v(LOG_TAG, "Check pairing failure with statusCode = " + statusCode + " and JSONArray");

                    final String LOC_ERR_MSG = "SmartCast pairing status error";
                    // Uses the throwable's localized message when present, otherwise the fixed
                    // status error text.
                    String localizedErrorMessage = ((null != e) ? e
                            .getLocalizedMessage() : LOC_ERR_MSG);
                    callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray response) {
                // A JSON array reply is answered with false regardless of its status code.
                callback.onSuccess(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable e, JSONObject errorResponse) {

                // A 403 response is reported as not paired
                if (statusCode == 403) {
                    // Same 403 rule for failures that carry a JSON object body.
                    callback.onSuccess(false);
                } else {
                    Logger.v(LOG_TAG, "Check pairing failure with statusCode = " + statusCode + " and JSONObject");

                    final String LOC_ERR_MSG = "SmartCast pairing status error";
                    String localizedErrorMessage = ((null != e) ? e.getLocalizedMessage() : LOC_ERR_MSG);
                    callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable e) {

                // A 403 response is reported as not paired
                if (statusCode == 403) {
                    callback.onSuccess(false);
                } else {
                    // The string overload also logs the raw response body, which the JSON
                    // overloads do not.
                    Logger.v(LOG_TAG, "Check pairing failure with statusCode = " + statusCode + " and responseString = " + response);

                    final String LOC_ERR_MSG = "SmartCast pairing status error";
                    String localizedErrorMessage = ((null != e) ? e.getLocalizedMessage() : LOC_ERR_MSG);
                    callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                // A plain string success reply is likewise treated as not paired.
                callback.onSuccess(false);
            }

        };

        // Initiate http for the get
        AsyncHttp.getInstance().get(url, headers, responseHandler, true);

    }

}
