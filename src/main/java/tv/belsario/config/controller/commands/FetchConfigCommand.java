/*
 * Runs one asynchronous GET to a fixed URL and hands the response body, decoded as text, to the
 * command callback. On HTTP failure it builds an error whose code separates client-side 4xx
 * statuses from all others, and whose message is the error body or "unknown".
 */
package tv.belsario.config.controller.commands;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Fetches the config from a URL.
 */
public class FetchConfigCommand extends Command<String> {

    private static final String LOG_TAG = "FetchConfigCommand";

    /**
     * Set once by the constructor, then read when the request starts and again inside the failure
     * handler for logging.
     */
    private String mURL;

    public FetchConfigCommand(String url) {
        mURL = url;
    }

    @Override
    public void action(final ICommandCallback<String> callback) {

        Logger.v(LOG_TAG, "fetch url = " + mURL);

        AsyncHttp.getInstance().get(mURL, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Logger.d(FetchConfigCommand.LOG_TAG, "JSON Response " + response);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                String errorCode = "GENERIC_ERROR";

                // Only statuses 400 through 499 get the 4xx code: 404 yields HTTP_4XX_ERROR, while
                // 500 or a status of 0 keeps GENERIC_ERROR.
                if (statusCode >= 400 && statusCode < 500) {
                    errorCode = "HTTP_4XX_ERROR";
                }

                String error;

                if (errorResponse != null) {
                    error = new String(errorResponse);
                } else {
                    error = "unknown";
                }
                Logger.d(FetchConfigCommand.LOG_TAG, "Config fetch failed for url= " + mURL + " with error=" + error.toString() + "and status code=" + statusCode);
                callback.onFailure(BelsarioError.newError(errorCode, error));
            }
        });
    }
}
