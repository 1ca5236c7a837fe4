package tv.belsario.utils.Async;

import java.io.UnsupportedEncodingException;

import tv.belsario.utils.Logger;

/**
 * Used to intercept and handle the responses from requests made using {@link AsyncHttp}: the body
 * is handed on as a string in the response charset.
 */
public abstract class AsyncTextHttpResponseHandler extends AsyncHttpResponseHandler {

    private static final String LOG_TAG = "AsyncTextHttpResponseHandler";

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    /**
     * Success and failure bodies are both decoded with the response charset, so subclasses only
     * see strings.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, getResponseString(responseBody, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, getResponseString(responseBody, getCharset()), error);
    }

    /**
     * The body as a string without a UTF-8 byte order mark, or null for a null body.
     */
    public static String getResponseString(byte[] stringBytes, String charset) {
        // A null body gives null, not an empty string.
        if (stringBytes == null) {
            return null;
        }
        try {
            String s = new String(stringBytes, charset);
            // One leading character is dropped when the text starts with UTF8_BOM, so parsers of
            // the string don't see it.
            return s.startsWith(UTF8_BOM) ? s.substring(1) : s;
        } catch (UnsupportedEncodingException e) {
            Logger.e(LOG_TAG, "Encoding response into string failed", e);
            return null;
        }
    }
}
