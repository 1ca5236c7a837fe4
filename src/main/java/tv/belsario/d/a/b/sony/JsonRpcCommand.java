/*
 * Sends one JSON-RPC request per instance as an HTTP POST and turns the reply into a Boolean
 * result or an error for the caller. action asks getHeaders for headers and buildRequestBody for
 * the body, then posts to url, and the reply comes back through handleSuccess or handleFailure.
 * Subclasses override these hooks: the base versions only check the reply or keep the error body,
 * and the override reports the outcome while cancelled is still false. notifyFailure sets
 * cancelled, the shared flag that stops every later step. setUrl, and setAuthCookie where cookie
 * headers are used, must be called before action.
 */
package tv.belsario.d.a.b.sony;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class JsonRpcCommand extends Command<Boolean> {

	/**
	 * Shared counter for request ids: the first instance gets 1 and leaves this at 2, the next
	 * gets 2, and so on.
	 */
	static int nextId = 1;

	// Error messages
	static final String MSG_APP_NOT_FOUND = "App does not exist!";
	static final String MSG_NULL_COOKIE = "Null auth cookie";
	static final String MSG_UNEXPECTED_CODE = "Unexpected success code";

	static final String KEY_CLIENT_ID = "clientid";
	static final String KEY_NICKNAME = "nickname";
	static final String KEY_FUNCTION = "function";
	static final String KEY_VALUE = "value";
	static final String KEY_LEVEL = "level";
	static final String KEY_METHOD = "method";
	static final String KEY_PARAMS = "params";
	static final String KEY_COOKIE = "cookie";
	static final String KEY_ID = "id";
	static final String KEY_VERSION = "version";
	static final String KEY_URI = "uri";
	static final String KEY_DATA = "data";

	static final String CONTENT_TYPE_JSON = "application/json";

	static final String METHOD_ACT_REGISTER = "actRegister";
	static final String METHOD_SET_ACTIVE_APP = "setActiveApp";
	static final String METHOD_GET_SYSTEM_INFO = "getSystemInformation";
	static final String METHOD_GET_NETWORK_SETTINGS = "getNetworkSettings";
	static final String METHOD_SET_WOL_MODE = "setWolMode";
	static final String METHOD_GET_WOL_MODE = "getWolMode";
	static final String METHOD_TERMINATE_APPS = "terminateApps";
	static final String METHOD_GET_PLAYING_CONTENT_INFO = "getPlayingContentInfo";

	static final String CLIENT_NICKNAME = "Demo Controller";
	static final String DEVICE_NAME = "Demo Controller";

	/**
	 * Sent as the cookie header by getAuthHeaders; the registration replies in this package
	 * overwrite it with the auth segment of Set-Cookie.
	 */
	String authCookie;
	String appUri;
	String responseBody;
	/**
	 * Parsed reply, set by handleSuccess only after the status and body checks pass; subclasses
	 * read it while cancelled is still false.
	 */
	JSONObject responseJson;
	/**
	 * Body of a failed reply as text, or null when the failure had none; subclasses parse it after
	 * calling super.handleFailure.
	 */
	String errorBody;
	
	// Async http call 
	String url;
	int transactionId;
	ICommandCallback<Boolean> callback;
	/**
	 * Set by notifyFailure and checked after each build step and in subclass overrides, so nothing
	 * runs after an error has been reported.
	 */
	boolean cancelled;

	private final String TAG = "g";

	public JsonRpcCommand() {	
		// Id used to identify a particular transaction.
		transactionId = nextId++;
	}

	@Override
	public void action(ICommandCallback<Boolean> callback) {
		this.callback = callback;

		// Get the auth headers for the call
		HashMap<String, String> headers = getHeaders();
		// getHeaders may already have reported a failure, such as a missing cookie, and then no
		// request is sent.
		if (cancelled)
			return;

		// Get the string for the request body
		JSONObject jsonRequest = buildRequestBody();
		if (cancelled)
				return;

		// Call the endpoint
		Logger.v(TAG, "Action: sending message =" + jsonRequest.toString());
		// Both handler methods call back into this instance, so overriding handleSuccess or
		// handleFailure changes how each reply is processed.
		AsyncHttp.getInstance().postJSON(url, headers, jsonRequest,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						JsonRpcCommand.this.handleFailure(statusCode, headers, body, error);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] body) {
						JsonRpcCommand.this.handleSuccess(statusCode, headers, body);
					}
				});
	}
	
	/**
	 * Hook for subclasses; the base uses cookie auth, and a null return together with cancelled
	 * means the call is aborted.
	 */
	public HashMap<String, String> getHeaders() {
		return getAuthHeaders();
	}
	
	/**
	 * Starts the body with only the id; subclasses call this first and then add method and params
	 * through wrapRpc.
	 */
	public JSONObject buildRequestBody() {
		JSONObject jsonRpc = new JSONObject();

		try {
			jsonRpc.put(KEY_ID, transactionId);
		} catch (JSONException e) {
			Logger.w(TAG, "JSONException = " + e.toString());
			notifyFailure(e);
			return null;
		}

		return jsonRpc;
	}

	/**
	 * Returns the first ;-separated segment that starts with auth, e.g. auth=abc;Path=/ gives
	 * auth=abc, or null when no segment matches.
	 */
	public String extractAuthCookie(String cookieString) {
		String[] cookies = cookieString.split(";");
		for (String cookie : cookies) {
			if (cookie.startsWith("auth")) {
				// Found the cookie
				Logger.v(TAG, "Cookie found");
				return cookie;
			}

		}

		return null;

	}

	/**
	 * Adds method, params and version to body in place and returns that same object; a null method
	 * becomes an empty string and null params an empty array.
	 */
	public JSONObject wrapRpc(JSONObject body, String method, JSONArray params) {
		try {

			if (method == null)
				method = "";

			if (params == null)
				params = new JSONArray();

			// Add method and params
			body.put(KEY_METHOD, method);
			body.put(KEY_PARAMS, params);

			// Version is always 1.0
			body.put(KEY_VERSION, "1.0");

		} catch (JSONException e) {
			e.printStackTrace();
			notifyFailure(e);
		}

		// Return the new object.
		return body;
	}

	public HashMap<String, String> getDefaultHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", CONTENT_TYPE_JSON);
		return headers;
	}


	public JsonRpcCommand setUrl(String url) {
		this.url = url;
		return this;
	}

	public JsonRpcCommand setAuthCookie(String authCookie) {
		this.authCookie = authCookie;
		return this;
	}
	
	public JsonRpcCommand setAppUri(String appUri) {
		this.appUri = appUri;
		return this;
	}

	/**
	 * With no cookie the failure is reported here and null is returned, which action detects
	 * through cancelled.
	 */
	public HashMap<String, String> getAuthHeaders() {
		// Authentication is cookie based.
		if (authCookie == null) {
			// Did not find auth cookie.
			Logger.v(TAG, "No cookie to set in header!");
			notifyFailure(new Exception(MSG_NULL_COOKIE));
			return null;
		}

		// Get the default headers and add the right cookie.
		HashMap<String, String> headers = getDefaultHeaders();
		headers.put(KEY_COOKIE, authCookie);
		return headers;

	}

	/**
	 * On a valid reply this leaves responseJson set and cancelled false without calling the
	 * callback, so the subclass decides the Boolean.
	 */
	public void handleSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {

		// See if we have a response
		this.responseBody = null;
		if (responseBody != null) {
			this.responseBody = new String(responseBody);
			Logger.v(TAG, "onSuccess: response = " + this.responseBody);
		}

		Logger.v(TAG, "onSuccess: status code = " + statusCode);
		for (Header header : headers) {
			// Log the header for debugging purposes.
			Logger.v(TAG, "onSuccess: header name=" + header.getName()
					+ " value=" + header.getValue());
		}

		// We should have a 200 response code and a valid data block in body.
		if ((statusCode != 200) || (this.responseBody == null)) {
			// A non-200 status such as 204, or a missing body, ends here as an error naming the
			// status.
			notifyFailure(new Exception(String.format("%s : %d",
					MSG_UNEXPECTED_CODE, statusCode)));
			return;
		} else {
			try {
				// Convert the return string to a JSON object.
				this.responseJson = new JSONObject(this.responseBody);

				// Validate Id in the response matches what we sent!
				// This tells us we are talking to the same transaction!
				if (this.responseJson.has(KEY_ID)) {
					// A reply whose id differs from transactionId, e.g. 2 when 1 was sent, belongs
					// to another request and is rejected.
					if (transactionId != this.responseJson.getInt(KEY_ID)) {
						// Bad ID!
						Logger.v(TAG,
								"Did not find correct ID value in response!");
						notifyFailure(new Exception("Wrong ID"));
						return;
					}
				} else {
					// No ID found!
					Logger.v(TAG, "Did not find ID key in response!");
					notifyFailure(new Exception("No ID"));
					return;

				}
			} catch (JSONException e) {
				notifyFailure(e);
				return;
			}

		}

	}

	/**
	 * Only logs and keeps the body; passing the failure to the callback is left to subclasses.
	 */
	public void handleFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Logger.v(TAG, "onFailure: status code = " + statusCode);
		if (headers != null) {
			for (Header header : headers) {
				// Log the header for debugging purposes.
				Logger.v(TAG, "onFailure: header name=" + header.getName()
						+ " value=" + header.getValue());
			}
		}

		// Keep the error body, if any.
		this.errorBody = null;
		if (responseBody != null) {
			this.errorBody = new String(responseBody);
			Logger.v(TAG, "onFailure: error = " + this.errorBody);
		}

	}
	
	/**
	 * cancelled is set before the callback so overrides that check it afterwards do not report a
	 * second outcome.
	 */
	public void notifyFailure(Throwable error) {
		// Cancel this.
		cancelled = true;
		
		// Return error to caller.
		if (callback != null)
			callback.onFailure(BelsarioError.newError("COMMAND_FAILED",
					error.getLocalizedMessage()));
	}

}
