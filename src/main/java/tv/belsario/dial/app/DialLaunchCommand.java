/*
 * Sends a DIAL launch request. It POSTs the given parameters to the control URL with the app name
 * appended as a path segment, then maps the HTTP result onto the command callback, where only a
 * 2xx status counts as success.
 */
package tv.belsario.dial.app;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class DialLaunchCommand  extends Command {

    private String appName;
    private String baseUrl;
    private Map<String, String> params;

    private static final String LAUNCH_URL_FORMAT = "%slaunch/%s"; ///< Format for launching apps

    public DialLaunchCommand(String appName, String baseUrl, Map<String, String> params) {
        this.appName = appName;
        this.baseUrl = baseUrl;
        this.params = params;
    }

    @Override
    public void action(final ICommandCallback callback) {

        Uri uri = Uri.parse(baseUrl);
        uri = uri.buildUpon().appendEncodedPath(appName).build();
        String url = uri.toString();

        logging.ResponseLogger.log("Launching app with DIAL URL: ", url, LOG_TAG);

        // A null map is replaced by an empty one so that the logging loop and the POST still run.
        // The replacement stays in the field for later calls.
        if (params == null) {
            params = new HashMap<String, String>();
            Logger.w(LOG_TAG, "Launch command params are empty");
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            Logger.v(LOG_TAG, String.format("Launching app with param: %s = %s", entry.getKey(), String.valueOf(entry.getValue())));
        }

        AsyncHttp.getInstance().postText(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode,
                                  Header[] headers,
                                  byte[] bytes,
                                  Throwable throwable) {
                Logger.w(LOG_TAG, "DIAL launch failed with statusCode=" + statusCode);
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Dial launch error"));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Only 200 to 299 count as success. For example, 204 succeeds, while a 304
                // delivered as success is reported as a failure.
                if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < 300) {
                    Logger.d(LOG_TAG, "DIAL launch succeeded with statusCode=" + statusCode);
                    callback.onSuccess(true);
                } else {
                    Logger.w(LOG_TAG, "DIAL launch failed (got success but status code > 300)");
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Dial launch error unknown"));
                }
            }
        });
    }
}
