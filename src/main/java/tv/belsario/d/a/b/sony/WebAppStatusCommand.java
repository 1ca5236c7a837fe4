package tv.belsario.d.a.b.sony;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Logger;

/**
 * Asks getPlayingContentInfo and answers true when a web app appears to be in the foreground.
 */
public class WebAppStatusCommand extends JsonRpcCommand {

	private final String TAG = "a";

	@Override
	public JSONObject buildRequestBody() {
		// May be null after a failure; wrapRpc is called only while not cancelled.
		JSONObject jsonRpc = super.buildRequestBody();
		
		if (!cancelled) {
			// HTTP Call is not cancelled, go ahead build the body.
			jsonRpc = wrapRpc(jsonRpc, METHOD_GET_PLAYING_CONTENT_INFO, null);
		}
		
		return jsonRpc;
	}
		
	@Override
	public void handleSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		
		// Fills responseJson and sets cancelled on a bad status, body or id; the checks below rely
		// on that.
		super.handleSuccess(statusCode, headers, responseBody);

		if (!cancelled) {
			try {

				// Check if the web app is active by checking the
				// getPlayingContentInfo response. 
				// Source = unknown and Uri = unknown is an indication
				// that a web app is currently running.
				
				if ((this.responseJson.has("result"))) {
					// Reads only the first result element; an empty array throws JSONException and
					// becomes a failure.
					JSONObject responseObj = this.responseJson
							.getJSONArray("result").getJSONObject(0);
					// Both source and uri must be the literal "unknown"; any other value means no
					// web app, so the answer is false.
					if (responseObj.has("source") && responseObj.has("uri")
							&& responseObj.getString("source").equals("unknown")
							&& responseObj.getString("uri").equals("unknown")) {
						
						// If we see result and source is unknown and uri is unknown
						// return true.
						Logger.v(TAG, "onSuccess: some web app is running!");
						callback.onSuccess(true);
						return;
					}
				} 
				
				// Otherwise no web app is running, return false.
				Logger.v(TAG, "onSuccess: NO web app is running!");
				callback.onSuccess(false);

			} catch (JSONException e) {
				e.printStackTrace();
				notifyFailure(e);
			}
		}

	}
	
	@Override
	public void handleFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		
		super.handleFailure(statusCode, headers, responseBody, error);
		
		if (!cancelled) {
			notifyFailure(error);
		}
	}

}
