/*
 * Builds the request that asks the device to start a web application at a URL and reports the
 * outcome to the caller as a Boolean. createPayload sends the args twice: once appended to the URL
 * as a query string and once as an args object. handleResponse relies on the base class to discard
 * channel events, error events and replies for other ids before it checks the result.
 */
package tv.belsario.d.a.b.g.ssap;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LaunchWebAppCommand extends BaseSsapCommand<Boolean> {

	// Constants

	public static final String TAG = "b";

	private String appUrl;
	private HashMap<String, String> args;

	@Override
	public JSONObject createPayload() 
	{
        JSONObject payload = super.createPayload();
		JSONObject params = new JSONObject();         
		JSONObject argsObj = new JSONObject();
		try {

			payload.put(KEY_METHOD, METHOD_WEBAPP_START);
			
        
			// Append parameter list to the video URL as a query string
			String paramString = "";
	        if (args != null) {
	        	boolean first = true;
			    Set<String> keys = args.keySet();
			    for(String key:keys) {
		        	if (first) {
		        		paramString += "?";
		        		first = false;
		        	} else {
		        		paramString += "&";
		        	}
		        	paramString += key + "=" + args.get(key);
			    }

	        }
	        params.put("videoURL",appUrl + paramString);

	        // Add args field to params if parameter list exists
	        if (args != null) {
			    Set<String> keys = args.keySet();
			    for(String key:keys) {
			    	argsObj.put(key, args.get(key));
			    }
			    params.put("args", argsObj);
	        }
	        payload.put("params", params);
	        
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

    	if (result == CommandResult.SUCCESS) {
    		try {

        		String statusValue = data.getString("result");
    			// A result of "true", ignoring case, completes with true; anything else completes
    			// with false and changes the returned result to FAILURE.
    			if (statusValue.equalsIgnoreCase("true")) {
            		Logger.v(TAG, "Launched web app successfully = " + appUrl);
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
	
	public LaunchWebAppCommand(String appUrl, HashMap<String, String> args, ICommandCallback<Boolean> callback)
	{
		super(callback);
		this.appUrl = appUrl;
		this.args = args;
	}
	
}
