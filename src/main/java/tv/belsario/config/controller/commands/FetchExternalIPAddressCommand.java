/*
 * Requests a URL asynchronously and expects a JSON object body whose "externalIpAddress" field is
 * passed to the callback as a string. A body that fails to parse or lacks that field ends in a
 * callback failure, and so does any HTTP failure, whose message is the error body or "UNKNOWN".
 */
package tv.belsario.config.controller.commands;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Fetches external IP address using a URL
 */
public class FetchExternalIPAddressCommand extends Command<String> {

    private static final String LOG_TAG = "FetchExternalIPAddressCommand";

    private String mURL;

    // Constructor
    public FetchExternalIPAddressCommand(String url) {
        mURL = url;
    }

    @Override
    public void action(final ICommandCallback<String> callback) {
        // Make an async http request
        AsyncHttp.getInstance().get(mURL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject rspJSONObj = new JSONObject(new String(responseBody));
                    // getString throws JSONException when the key is absent, and the catch turns
                    // that into a failure carrying the parser's message instead of a success.
                    String externalIPAddress = rspJSONObj.getString("externalIpAddress");
                    callback.onSuccess(externalIPAddress);
                } catch (JSONException e) {
                    Logger.d(FetchExternalIPAddressCommand.LOG_TAG, "Ext IP Address JSON response processing failed");
                    callback.onFailure(BelsarioError.newError(e.getMessage()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                String error;
                // Unlike the config fetch, the status code is not inspected here, so every HTTP
                // failure gets the default error type with only a message.
                if (errorResponse != null) {
                    error = new String(errorResponse);
                } else {
                    error = "UNKNOWN";
                }
                Logger.d(FetchExternalIPAddressCommand.LOG_TAG, "Ext IP Address fetch failed for url = " + mURL + " with error = " + error);
                callback.onFailure(BelsarioError.newError(error)); // use default error type
            }
        });
    }
}
