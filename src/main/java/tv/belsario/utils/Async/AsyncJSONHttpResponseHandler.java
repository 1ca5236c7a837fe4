package tv.belsario.utils.Async;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Used to intercept and handle the responses from requests made using
 * {@link AsyncHttp}, which is designed for
 * dealing with JSON (Javascript Object Notation) responses.
 * Response body is passed into {@link #onSuccess(int, Header[], org.json.JSONArray)}
 * or {@link #onSuccess(int, Header[], JSONObject)}
 * method by constructing instance of JSONTokener.
 * Contains parsing error handling method
 */
public class AsyncJSONHttpResponseHandler extends AsyncTextHttpResponseHandler {

    /**
     * Fired when a request returns successfully and contains a json object at the base of the
     * response string. Override to handle in your own code. You can get the response as another
     * JSONArray or JSONObject by calling methods on the supplied response object.
     *
     * @param statusCode the status code of the response
     * @param headers    the headers of the HTTP response
     * @param response   the parsed response, if any
     */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    /**
     * Fired when a request returns successfully and contains a json array at the base of the
     * response string. Override to handle in your own code. You can get the response as another
     * JSONArray or JSONObject by calling methods on the supplied response object.
     *
     * @param statusCode the status code of the response
     * @param headers    the headers of the HTTP response
     * @param response   the parsed response, if any
     */
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }


    /**
     * Fired when a request returns successfully and contains a string at the base of the response
     * string. Override to handle in your own code.
     *
     * @param statusCode the status code of the response
     * @param headers    the headers of the HTTP response
     * @param response   the parsed response, if any
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
    }

    /**
     * Fired when a request fails and the response contains a json object at the base of the
     * response string, or when the response could not be parsed. Override to handle in your own
     * code.
     *
     * @param statusCode the status code of the response
     * @param headers    the headers of the HTTP response
     * @param throwable  the underlying cause of the failure
     * @param response   the parsed response, if any
     */
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject response) {
    }

    /**
     * Fired when a request fails and the response contains a json array at the base of the
     * response string. Override to handle in your own code.
     *
     * @param statusCode the status code of the response
     * @param headers    the headers of the HTTP response
     * @param throwable  the underlying cause of the failure
     * @param response   the parsed response, if any
     */
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONArray response) {
    }

    /**
     * Fired when a request fails and the response contains a string at the base of the response
     * string. Override to handle in your own code.
     *
     * @param statusCode     the status code of the response
     * @param headers        the headers of the HTTP response
     * @param throwable      the underlying cause of the failure
     * @param responseString the parsed response, if any
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
    }

    /**
     * @param responseBody bytes received in response
     * @throws JSONException exception if thrown while parsing JSON
     */
    public Object parseResponse(byte[] responseBody) throws JSONException {
        // A null body is passed on as null, and onSuccess/onFailure then route it to a null-typed
        // callback.
        if (null == responseBody)
            return null;
        Object result = null;
        // Trim the string and only hand it to the parser if it looks like JSON; otherwise the raw string is returned
        String jsonString = getResponseString(responseBody, getCharset());
        if (jsonString != null) {
            jsonString = jsonString.trim();
            // Only text wrapped in {} or [] is tokenized, so "{abc" or "OK" is returned as a plain
            // string. A malformed body such as "{abc}" throws JSONException.
            if (jsonString.startsWith("{") && jsonString.endsWith("}") || jsonString.startsWith("[") && jsonString.endsWith("]")) {
                result = new JSONTokener(jsonString).nextValue();
            } else if (jsonString.startsWith("\"") && jsonString.endsWith("\"")) {
                result = jsonString.substring(1, jsonString.length() - 1);
            }
        }
        // Any body that is not a JSON object, array or quoted string comes back as the trimmed
        // text itself.
        if (result == null) {
            result = jsonString;
        }
        return result;
    }

    /**
     * Final, so subclasses receive results only through the typed onSuccess/onFailure overloads.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, final byte[] responseBody) {

        // A 204 response has no body, so it is reported as an empty JSONObject and never parsed.
        if (204 != statusCode) {
            try {
                Object jsonResponse = parseResponse(responseBody);
                // A null body reaches the JSONObject overload with null, not the String overload.
                if (jsonResponse == null) {
                    onSuccess(statusCode, headers, (JSONObject) null);
                } else if (jsonResponse instanceof JSONObject) {
                    onSuccess(statusCode, headers, (JSONObject) jsonResponse);
                } else if (jsonResponse instanceof JSONArray) {
                    onSuccess(statusCode, headers, (JSONArray) jsonResponse);
                } else if (jsonResponse instanceof String) {
                    onSuccess(statusCode, headers, (String) jsonResponse);
                } else {
                    // Reached only if the tokener returns another type, such as a number or
                    // boolean. This is reported as a failure even though the status was a success.
                    onFailure(statusCode, headers, new JSONException("Unexpected response type " + jsonResponse.getClass().getName()), (JSONObject) null);
                }
            } catch (JSONException ex) {
                // A parse error turns a successful response into an onFailure call carrying the
                // JSONException and a null object.
                onFailure(statusCode, headers, ex, (JSONObject) null);
            }
        } else {
            onSuccess(statusCode, headers, new JSONObject());
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) {
        // Without a body, the original error goes straight to the JSONObject overload with null.
        if (null != responseBody) {
            try {
                Object jsonResponse = parseResponse(responseBody);
                if (jsonResponse == null) {
                    onFailure(statusCode, headers, (String) null, error);
                } else if (jsonResponse instanceof JSONObject) {
                    onFailure(statusCode, headers, error, (JSONObject) jsonResponse);
                } else if (jsonResponse instanceof JSONArray) {
                    onFailure(statusCode, headers, error, (JSONArray) jsonResponse);
                } else if (jsonResponse instanceof String) {
                    onFailure(statusCode, headers, (String) jsonResponse, error);
                } else {
                    // Here and in the catch below, the JSONException replaces the transport error
                    // passed in, so that original error is not delivered.
                    onFailure(statusCode, headers, new JSONException("Unexpected response type " + jsonResponse.getClass().getName()), (JSONObject) null);
                }
            } catch (JSONException ex) {
                onFailure(statusCode, headers, ex, (JSONObject) null);
            }
        } else {
            onFailure(statusCode, headers, error, (JSONObject) null);
        }
    }

}
