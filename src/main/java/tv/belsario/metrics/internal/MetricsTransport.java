package tv.belsario.metrics.internal;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * This class is the transport mechanism used for sending metrics out
 */
public class MetricsTransport {

    // ------------------------------------------------------------------------
    // Private static constants
    // ------------------------------------------------------------------------
    private static final String LOG_TAG = "MetricsTransport";

    public MetricsTransport() {
    }

    /**
     * Nothing is sent if encoding fails; the callback is then never called.
     */
    public void encodeAndTransmitData(@NonNull MetricsEvent event,
                                      @NonNull MetricsProperties properties,
                                      @NonNull String url,
                                      @Nullable final ICommandCallback<Boolean> callback) {

        String encodedUrl = encodeData(event, properties, url);
        if (!TextUtils.isEmpty(encodedUrl))
            transmit(encodedUrl, callback);

    }

    // ------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------
    /**
     * Encodes data and constructs a url with the base 64 encoded data.
     *
     * @param event metrics event
     * @param properties json object with metrics properties
     * @return A url with the base64 encoded data
     */
    @Nullable
    private String encodeData(@NonNull MetricsEvent event, @NonNull MetricsProperties properties, @NonNull String inURL) {

        // Create json data object
        //
        JSONObject jsonData = new JSONObject();
        try {
            // The event is stored as an object; JSONObject serializes it through toString.
            jsonData.put("event", event);
            jsonData.put("properties", properties.getProperties());
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error creating metrics json data", e);
            // Returning null makes the caller skip transmission.
            return null;
        }

        // Base64 encode data
        //
        String jsonStrData = jsonData.toString();
        Logger.d(LOG_TAG, "Before encoding = " + jsonStrData + ",\t Sending to the url: = " + inURL);
        // NO_WRAP keeps the Base64 text on one line. The standard alphabet's '+', '/' and '=' are
        // URL-encoded before being placed in the query.
        String paramStr = "?data=" + Uri.encode(Base64.encodeToString(jsonStrData.getBytes(), Base64.NO_WRAP));
        // The input URL is assumed to have no query string yet, since "?data=" is appended
        // directly.
        String url = inURL + paramStr;
        Logger.v(LOG_TAG, "EncodedURL = " + url);
        return url;
    }

    private void transmit(@NonNull String url, @Nullable final ICommandCallback<Boolean> callback) {
        Logger.d(LOG_TAG, "HTTP GET " + url);
        // The request is asynchronous; the callback runs later, on whatever thread AsyncHttp uses
        // for responses.
        AsyncHttp.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                if (callback != null) {
                    // The status code and cause are dropped; the callback gets only a generic
                    // error.
                    callback.onFailure(BelsarioError.newError("Error transmitting metrics event"));
                }
            }
        });
    }
}
