/*
 * Requests system information from the device and keeps the MAC address from the reply. The
 * callback receives true only when the first result object carries macAddr. getMacAddress returns
 * that value afterwards, and null before the reply or when it was missing.
 */
package tv.belsario.d.a.b.sony;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Logger;

public class SystemInfoCommand extends JsonRpcCommand {

	private final String TAG = "e";

	/**
	 * Set only when the reply carried macAddr.
	 */
	private String macAddress;
	
	public SystemInfoCommand() {
		macAddress = null;
	}
	
	@Override
	public JSONObject buildRequestBody() {
		try {
			JSONObject jsonRpc = super.buildRequestBody();
			
			if (!cancelled) {
				// HTTP Call is not cancelled, go ahead build the body.
				
				JSONObject jsonOptionObject = new JSONObject();

				JSONArray jsonParams = new JSONArray();
				// The single params entry is an empty options object.
				jsonParams.put(0, jsonOptionObject);
				
				jsonRpc = wrapRpc(jsonRpc, METHOD_GET_SYSTEM_INFO, jsonParams);
				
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
			
			try {

				// An error key wins even if result is also present.
				if (this.responseJson.has("error")) {
					Logger.v(TAG, "onSuccess: Got error");
					callback.onSuccess(false);
				} else if (this.responseJson.has("result")) {
					// Parse out the body.
					JSONArray responseArray = this.responseJson
							.getJSONArray("result");
					if (responseArray != null) {
						// Only the first element of result is examined; getJSONObject throws on an
						// empty array or a non-object, which goes to notifyFailure.
						JSONObject responseObj = responseArray.getJSONObject(0);
						if ((responseObj != null)
								&& (responseObj.has("macAddr"))) {
							this.macAddress = responseObj
									.getString("macAddr");
							Logger.v(TAG, "onSuccess: getNetworkSettings SUCCESS!");
							callback.onSuccess(true);
						} else {
							// No mac address!
							Logger.v(TAG, "onSuccess: unknown error!");
							callback.onSuccess(false);					
						}
					} else {
						// No valid result
						Logger.v(TAG, "onSuccess: unknown error!");
						callback.onSuccess(false);
					}
				} else {
					Logger.v(TAG, "onSuccess: unknown error!");
					callback.onSuccess(false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				notifyFailure(e);
			}				
		}

	}
	
	@Override
	public void handleFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		
		// Failures reach the callback unchanged unless an error was already reported.
		super.handleFailure(statusCode, headers, responseBody, error);
		
		if (!cancelled) {
			notifyFailure(error);
		}
	}
	
	/**
	 * Meaningful only after a successful handleSuccess; null otherwise.
	 */
	public String getMacAddress() {
		return this.macAddress;
	}

}
