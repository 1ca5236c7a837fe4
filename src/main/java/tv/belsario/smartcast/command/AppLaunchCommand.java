/*
 * Launches the configured app on a SmartCast device by sending an HTTPS PUT to the device's
 * /app/launch endpoint, then reports through the callback whether the device accepted the request.
 * action checks the inherited arguments and looks up an auth code stored under the device's
 * service UUID, which the caller may require. It then builds the headers and a JSON body and hands
 * both to AsyncHttp with an anonymous response handler. Setting the public queryParams before
 * calling action appends them to the URL. The callback gets onSuccess(true) only for a 200 JSON
 * object that PairingResponseParser accepts, onSuccess(false) for every other successful reply,
 * and onFailure for bad input or HTTP failures.
 */
package tv.belsario.smartcast.command;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ScreenDeviceConfig;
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
 * This class contains business logic to launch a dial application on a smartcast device
 */
public class AppLaunchCommand extends SmartCastCommand<Boolean> {

    // Optional query params to pass to the app launch command
    public String queryParams = "";

    /**
     * When true, action fails with GENERIC_ERROR if no auth code is stored for the device; when
     * false it falls back to a fixed token instead.
     */
    private Boolean requireAuth;

    /**
     * The superclass constructor builds baseUrl from config, device and port right away, so
     * changing these fields later has no effect on the URL unless buildBaseUrl is called again.
     */
    public AppLaunchCommand(ScreenDeviceConfig config, SsdpInstance device, String port, Boolean requireAuth) {
        super(config, device, port);
        this.requireAuth = requireAuth;
    }

    @Override
    public void action(final ICommandCallback<Boolean> callback)
    {

        // Rejects a null config, an empty app store id or package name, a null device or a null
        // port; in those cases baseUrl is also empty, so no request could be formed.
        if (isArgumentsInvalid()) {
            callback.onFailure(BelsarioError.newError("BAD_ARGS", "Smartcast arguments are invalid."));
            return;
        }

        // Create a HashMap with headers
        String auth = null;
        // The auth code is looked up by the device's service UUID, which is the key
        // PairingConfirmCommand stores it under after a successful pairing; without a UUID, auth
        // stays null.
        if ((device != null) && (device.serviceUuid != null)) {
            auth = BelsarioStorage.getSmartcastAuth(device.serviceUuid);
        }
        // A missing code is fatal only when requireAuth is set; otherwise the launch is still
        // attempted with the fallback token.
        if (auth == null) {
            if (requireAuth) {
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No auth code"));
                return;
            } else {
                // Fallback auth code used when the device has not been paired
                auth = "DEFAULT_AUTH_TOKEN";
            }
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "*/*");
        // The auth code or fallback token travels in the AUTH header, not in the body.
        headers.put("AUTH", auth);

        // Create a json object with the request parameters
        JSONObject jsonData = null;
        // NAME_SPACE stays 4 unless mDialName is set; for example, mDialName "3" parses to 3 and
        // is written into the JSON as an integer, not a string.
        int nameSpace = 4;
        String appStoreId = "15";
        // The package name is sent unchanged as the MESSAGE value.
        String msg = config.mPackageName;
        try {
            // A non-numeric dial name throws NumberFormatException, which is reported below as
            // bad arguments.
            if (!TextUtils.isEmpty(config.mDialName)) {
                nameSpace = Integer.parseInt(config.mDialName);
            }

            if (!TextUtils.isEmpty(config.mAppStoreId)) {
                appStoreId = config.mAppStoreId;
            }

            JSONObject params = new JSONObject();
            params.put("NAME_SPACE", nameSpace);
            params.put("APP_ID", appStoreId);
            params.put("MESSAGE", msg);

            jsonData = new JSONObject();
            // The body is nested one level deep:
            // {"VALUE":{"NAME_SPACE":4,"APP_ID":...,"MESSAGE":...}}.
            jsonData.put("VALUE", params);

        }
        catch (JSONException e) {
            callback.onFailure(BelsarioError.newError("JSON_ERROR", "Smartcast error creating JSON params."));
            return;
        }
        catch (NumberFormatException e) {
            callback.onFailure(BelsarioError.newError("BAD_ARGS", "Smartcast dial name is not a number."));
            return;
        }

        String url = getBaseUrl() + "/app/launch";
        if (!TextUtils.isEmpty(queryParams)) {
            url += "?" + queryParams;
        }
        // This refers to the same object as jsonData; only the log lines below use it.
        JSONObject finalJsonData = jsonData;

        Logger.v(LOG_TAG, "App launch URL = " + url);
        Logger.v(LOG_TAG, "App launch JSON = " + finalJsonData.toString());

        // Each handler method ends in exactly one callback call, so the caller hears back once per
        // request whichever reply shape arrives.
        AsyncJSONHttpResponseHandler responseHandler = new AsyncJSONHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonResponse) {

                Logger.v(LOG_TAG, "App launch success with JSON = " + jsonResponse.toString());

                // A non-200 status, or a 200 reply the parser rejects, falls through to
                // onSuccess(false) rather than onFailure.
                if (statusCode == 200) {

                    // Parse the response
                    PairingResponseParser responseParser = new PairingResponseParser();
                    if (responseParser.isSuccess(jsonResponse)) {
                        callback.onSuccess(true);
                        return;
                    }
                }

                callback.onSuccess(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray errorResponse) {
                final String LOC_ERR_MSG = "SmartCast app launch error";
                // Uses the throwable's localized message when one is present, otherwise the fixed
                // text; the same rule applies in the other two failure overloads.
                String localizedErrorMessage = ((null != error) ? error.getLocalizedMessage() : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  JSONObject errorResponse) {
                final String LOC_ERR_MSG = "SmartCast app launch error";
                String localizedErrorMessage = ((null != error) ? error.getLocalizedMessage()
                        : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            // A JSON array reply counts as a completed request that did not launch the app.
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray responseObj) {
                callback.onSuccess(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String response, Throwable e) {
                final String LOC_ERR_MSG = "SmartCast app launch error";
                String localizedErrorMessage = ((null != e) ? e
                        .getLocalizedMessage() : LOC_ERR_MSG);
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED", localizedErrorMessage));
            }

            // A plain string reply is likewise reported as false, not as an error.
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                callback.onSuccess(false);
            }
        };

        // Initiate http for the put json
        AsyncHttp.getInstance().putJSON(url, headers, jsonData, responseHandler, true);
    }
}
