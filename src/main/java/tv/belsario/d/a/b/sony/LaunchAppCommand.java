/*
 * Asks the device to make the app at appUri active and reports whether it launched.
 */
package tv.belsario.d.a.b.sony;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Logger;

public class LaunchAppCommand extends JsonRpcCommand {


	private final String TAG = "f";
	
	/**
	 * Builds params as a single object holding appUri as text and an empty data field, then wraps
	 * them as a setActiveApp call.
	 */
	@Override
	public JSONObject buildRequestBody() {
		try {
			JSONObject jsonRpc = super.buildRequestBody();
			
			if (!cancelled) {
				// HTTP Call is not cancelled, go ahead build the body.
				
				JSONObject jsonObjUri = new JSONObject();
				jsonObjUri.put(KEY_URI, "" + appUri);
				jsonObjUri.put(KEY_DATA, "");

				JSONArray jsonParams = new JSONArray();
				jsonParams.put(0, jsonObjUri);
				
				jsonRpc = wrapRpc(jsonRpc, METHOD_SET_ACTIVE_APP, jsonParams);
				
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

				// A reply whose error array starts with 41401 reports false, any other reply with
				// result reports true, and anything else also reports false. getJSONArray throws
				// when error is not an array, which ends in notifyFailure.
				if ((this.responseJson.has("error"))
						&& (this.responseJson.getJSONArray("error")
								.getInt(0) == 41401)) {
					// We see failed to launch error block (41401).
					Logger.v(TAG, "onSuccess: Got failed to launch error (41401)");

					callback.onSuccess(false);

				} else if (this.responseJson.has("result")) {
					// We have a result, which tells us the app was
					// successfully launched.
					Logger.v(TAG, "onSuccess: app launch SUCCESS!");
					callback.onSuccess(true);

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
		
		// Any transport or status failure is passed on unchanged unless an error was already
		// reported.
		super.handleFailure(statusCode, headers, responseBody, error);
		
		if (!cancelled) {
			notifyFailure(error);
		}
	}

}
