/*
 * Sends setWolMode with enabled set to true and reports true when the reply carries result and no
 * error.
 */
package tv.belsario.d.a.b.sony;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Logger;

public class WolModeCommand extends JsonRpcCommand {

	private final String TAG = "d";

	@Override
	public JSONObject buildRequestBody() {
		try {
			JSONObject jsonRpc = super.buildRequestBody();
			
			if (!cancelled) {
				// HTTP Call is not cancelled, go ahead build the body.
				
				JSONObject jsonEnabled = new JSONObject();
				// The value is fixed, so this command only turns the mode on.
				jsonEnabled.put("enabled", true);

				JSONArray jsonParams = new JSONArray();
				jsonParams.put(0, jsonEnabled);
				
				jsonRpc = wrapRpc(jsonRpc, METHOD_SET_WOL_MODE, jsonParams);
				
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
			
			// An error key reports false even if result is present, and a reply with neither key
			// also reports false; only failures found before this point go through notifyFailure.
			if (this.responseJson.has("error")) {
				Logger.v(TAG, "onSuccess: Got error");
				callback.onSuccess(false);
			} else if (this.responseJson.has("result")) {
				callback.onSuccess(true);
			} else {
				Logger.v(TAG, "onSuccess: unknown error!");
				callback.onSuccess(false);
			}

		}

	}
	
	@Override
	public void handleFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		
		// Failed requests are passed to the callback unless notifyFailure already ran.
		super.handleFailure(statusCode, headers, responseBody, error);
		
		if (!cancelled) {
			notifyFailure(error);
		}
	}

}
