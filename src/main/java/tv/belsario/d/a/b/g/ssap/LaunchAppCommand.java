/*
 * Builds the request that asks the device to start a native application and turns the device's
 * reply into a Boolean for the caller. createPayload extends the base payload, which already holds
 * a fresh request id, with the start method and a params object. handleResponse first lets the
 * base class drop channel connect or ready events, fail on error events and ignore replies whose
 * id does not match, then reads the result field.
 */
package tv.belsario.d.a.b.g.ssap;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LaunchAppCommand extends BaseSsapCommand<Boolean> {

	// Constants

	public static final String TAG = "a";

	private String appId;
	private HashMap<String, String> params;

	@Override
	public JSONObject createPayload() 
	{
        JSONObject payload = super.createPayload();
		JSONObject paramsPayload = new JSONObject();         
		JSONObject dataPayload = new JSONObject();         
		JSONObject dataObj = new JSONObject();
		try {
			payload.put(KEY_METHOD, METHOD_APP_START);
			
			// add application id field to params
			paramsPayload.put("id", appId);
        
			// Add parameter values to data payload part of parmas
	        if (params != null) {
			    // Each entry is copied into dataObj, which is then turned into a string and stored
			    // under "id" inside data; for appId "x" and params {"a":"1"}, params becomes
			    // {"id":"x","data":{"id":"{\"a\":\"1\"}"}}. When params is null, no data field is
			    // sent.
			    Set<String> keys = params.keySet();
			    for(String key:keys) {
		        	dataObj.put(key, params.get(key));
			    }

		        // Stringify data JSON
		        dataPayload.put("id",dataObj.toString());
		        
		        paramsPayload.put("data", dataPayload);
	        }
	        
	        // add parameters field to payload
	        payload.put("params", paramsPayload);
	        
	        Logger.v(TAG, "getRequest() - " + payload.toString());
	        
		} catch (JSONException e) {
			fail(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
			return null;
		}
        
        return payload;
	}
	
    @Override
    public CommandResult handleResponse(JSONObject data)
    {
    	CommandResult result = super.handleResponse(data);

		Logger.v(TAG, "handleJSONRequest() - " + data.toString());
    	
    	if (result == CommandResult.SUCCESS) {
    		try {

        		String statusValue = data.getString(KEY_RESULT);
    			// Only a result string equal to "true", ignoring case, counts as success; any
    			// other value finishes the callback with false and returns FAILURE.
    			if (statusValue.equalsIgnoreCase("true")) {
            		Logger.v(TAG, "Launched web app successfully = " + appId);
    				finishWith(true, Boolean.valueOf(true));
    			} else {
    				finishWith(false, Boolean.valueOf(false));
    				result = CommandResult.FAILURE;
    			}

			} catch (JSONException e) {
				result = CommandResult.FAILURE;
			}

    	}
    	
    	return result;
    }
	
	public LaunchAppCommand(String appId, HashMap<String, String> params, ICommandCallback<Boolean> callback)
	{
		super(callback);
		this.appId = appId;
		this.params = params;
	}
	
}
