package tv.belsario.d.a.b.sony;

import android.util.Base64;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Logger;

/**
 * Repeats actRegister with the PIN shown on the TV; true means a cookie was issued, false means no
 * cookie or a wrong PIN.
 */
public class PairingCommand extends JsonRpcCommand {

	private final String TAG = "c";

	// Pairing code, sent as the password of the Basic auth header.
	private String pairingCode;

	public PairingCommand(String pairingCode) {
		this.pairingCode = pairingCode;
	}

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

				JSONArray jsonFunctionArray = new JSONArray();

				JSONObject jsonObjFunction = new JSONObject();
				jsonObjFunction.put(KEY_FUNCTION, "WOL");
				jsonObjFunction.put(KEY_VALUE, "no");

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
		
		Logger.v(TAG, "Got success response");
		
		super.handleSuccess(statusCode, headers, responseBody);
		
		if (!cancelled) {
			
			if (headers != null) {
				for (Header header : headers) {
					Logger.v(TAG, "header name=" + header.getName()
							+ " value=" + header.getValue());

					// The first Set-Cookie header ends the handler with true, even when
					// extractAuthCookie returns null.
					if (header.getName().equalsIgnoreCase("Set-Cookie")) {
						this.authCookie = extractAuthCookie(header.getValue());
						Logger.v(TAG, "onSuccess: found AuthCookie");
						
						// Return TRUE from callback.
						callback.onSuccess(true);
						return;

					}
				}
				
				// Did not find the auth cookie, return false 
				callback.onSuccess(false);
			}	
		}

	}
	
	@Override
	public void handleFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		
		super.handleFailure(statusCode, headers, responseBody, error);
		
		if (!cancelled) {

			// Look into the response to check for an "Wrong Pin Code" response;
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

					// Expects the "error" array's first element to be the numeric code; a missing
					// key throws and becomes a failure.
					int errorCode = errorObj.getJSONArray("error").getInt(0);

					if (401 != errorCode) {
						Logger.v(TAG, "Didn't find error code 401"
								+ " but got error=" + errorCode);
						String errorCodeStr = "Unkown Error Code " + errorCode;
						notifyFailure(new Exception(errorCodeStr));

					} else {
						// We got 401 error code, which is what we expected.
						Logger.v(TAG, "Found error code 401!");

						// Found 401 error code, return false to caller to signify
						// that wrong PIN code was entered!
						callback.onSuccess(false);
					}

				} catch (JSONException e) {
					notifyFailure(e);
				}
			}	

		}
	}

	// Pairing uses Basic auth with an empty user name and the pairing code
	// as password.
	@Override
	public HashMap<String, String> getHeaders() {
		// Generate Basic auth header by converting pairingCode into a
		// base64 encoded string
		String base64 = Base64.encodeToString((":" + pairingCode).getBytes(),
				Base64.NO_WRAP);
		// Example: pairingCode "1234" encodes ":1234" to "OjEyMzQ=". NO_WRAP keeps the value on
		// one line. getBytes uses the platform charset.
		String authHeader = "Basic " + base64;
		Logger.v(TAG, "Pairing auth header built");

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", authHeader);
		// Only Authorization is set here; no Content-Type header is added, unlike
		// getDefaultHeaders.
		return headers;


	}

}
