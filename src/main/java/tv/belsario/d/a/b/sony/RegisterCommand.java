package tv.belsario.d.a.b.sony;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Logger;

/**
 * Sends actRegister without a cookie; true means a Set-Cookie came back, false means the TV is
 * waiting for user approval.
 */
public class RegisterCommand extends JsonRpcCommand {

	private final String TAG = "b";

	@Override
	public JSONObject buildRequestBody() {
		try {
			JSONObject jsonRpc = super.buildRequestBody();
			
			if (!cancelled) {
				// HTTP Call is not cancelled, go ahead build the body.
				
				JSONObject jsonObjClientId = new JSONObject();
				jsonObjClientId.put(KEY_CLIENT_ID, CLIENT_NICKNAME);
				jsonObjClientId.put(KEY_NICKNAME, CLIENT_NICKNAME);
				jsonObjClientId.put(KEY_LEVEL, "private");

				JSONObject jsonObjFunction = new JSONObject();
				jsonObjFunction.put(KEY_FUNCTION, "WOL");
				jsonObjFunction.put(KEY_VALUE, "no");

				JSONArray jsonFunctionArray = new JSONArray();
				// params layout is [client object, [function objects]] and the order is kept by
				// the explicit indexes.
				jsonFunctionArray.put(0, jsonObjFunction);

				JSONArray jsonParams = new JSONArray();
				jsonParams.put(0, jsonObjClientId);
				jsonParams.put(1, jsonFunctionArray);

				jsonRpc = wrapRpc(jsonRpc, METHOD_ACT_REGISTER, jsonParams);
				
			} 	
			
			return jsonRpc;

		} catch (JSONException e) {
			Logger.w(TAG, "JSONException = " + e.toString());
			notifyFailure(e);
			return null;
		}
	}
	
	@Override
	public void handleSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		
		super.handleSuccess(statusCode, headers, responseBody);
		
		if (!cancelled) {
			
			// The callback is called when a Set-Cookie header is present; a 200 reply without
			// one reports failure.
			if (headers != null) {
				for (Header header : headers) {
					Logger.v(TAG, "header name=" + header.getName()
							+ " value=" + header.getValue());

					if (header.getName().equalsIgnoreCase("Set-Cookie")) {
						// May store null if the cookie has no "auth" piece, yet true is still
						// reported.
						this.authCookie = extractAuthCookie(header.getValue());
						Logger.v(TAG, "onSuccess: found AuthCookie");
						
						// Return TRUE from callback.
						callback.onSuccess(true);
						return;
					}
				}
			}	
			notifyFailure(new Exception("No Set-Cookie header"));
		}

	}
	
	@Override
	public void handleFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		
		super.handleFailure(statusCode, headers, responseBody, error);
		
		if (!cancelled) {

			// Look into the response to check for an "Pending User Approval" response;
			if ((statusCode == 401) && (this.errorBody != null)) {

				try {
					// Convert the return string to a JSON object.
					JSONObject errorObj = new JSONObject(this.errorBody);
					Logger.v(TAG, "Error =" + this.errorBody);
					// A wrong id reports failure and stops.
					if (transactionId != errorObj.getInt(KEY_ID)) {
						// Bad ID!
						Logger.v(TAG, "Not our transaction ID!");
						notifyFailure(new Exception("Wrong ID"));
						return;

					} else {
						Logger.v(TAG, "Found my transaction ID!");
					}

					int errorCode = errorObj.getJSONArray("error").getInt(0);

					if (401 != errorCode) {
						Logger.v(TAG, "Didn't find error code 401"
								+ " but got error=" + errorCode);
						String errorCodeStr = "Unkown Error Code " + errorCode;
						notifyFailure(new Exception(errorCodeStr));
						return;

					} else {
						// We got 401 error code, which is what we expected.
						Logger.v(TAG, "Found error code 401!");
					}

					// Return false to caller to signify
					// that pending user approval is required.
					callback.onSuccess(false);

				} catch (JSONException e) {
					notifyFailure(e);
				}
			}	

		}
	}

	@Override
	public HashMap<String, String> getHeaders() {
		// Registration uses only Content-Type, since no cookie exists yet.
		return getDefaultHeaders();
	}

}
