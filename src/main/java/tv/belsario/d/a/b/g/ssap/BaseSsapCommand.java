package tv.belsario.d.a.b.g.ssap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * BaseSsapCommand.java
 *
 * A base class for SSAP command requests.
 */
public class BaseSsapCommand<T> extends WSCommand<T>
{
    public static final String TAG = "c";

    /**
     * The counter is shared by all commands and is not synchronized, so concurrent payload
     * creation may reuse an id.
     */
    private static long requestCounter = 1;

    protected static final String KEY_EVENT = "event";
    protected static final String EVENT_ERROR = "ms.error";
    protected static final String KEY_ID = "id";
    protected static final String KEY_RESULT = "result";

    protected static final String KEY_METHOD = "method";
    
    protected static final String METHOD_APP_START = "ms.application.start";
    protected static final String METHOD_WEBAPP_START = "ms.webapplication.start";
    protected static final String METHOD_APP_STOP= "ms.application.stop";
    protected static final String METHOD_WEBAPP_STOP= "ms.webapplication.stop";
	protected static final String EVENT_CHANNEL_CONNECT = "ms.channel.connect";
	protected static final String EVENT_CHANNEL_READY = "ms.channel.ready";
    // this value goes in the id field and is used to match up commands/responses
    private long requestId;
    
    public BaseSsapCommand(ICommandCallback<T> callback)
	{
		super(callback);
	}
        
    /**
     * Create the base JSON payload with a fresh request id
     */
    @Override
    public JSONObject createPayload()
    {
    	try {
			JSONObject payload = super.createPayload();
			// Each payload creation takes a new id, so building the payload again orphans replies
			// to the earlier id.
			requestId = requestCounter++;
			payload.put(KEY_ID, String.valueOf(requestId));
			return payload;
    	} catch (JSONException e) {
    		return null;
    	}
    }


    /**
     * Handle a JSON response, matching it to this request by its id.
     */
    @Override
    public CommandResult handleResponse(JSONObject data)
    {
    	// Id matching is on by default; subclasses may call handleJSONResponse with true to
    	// accept any id.
    	return handleJSONResponse(false, data);
	}

	public CommandResult handleJSONResponse(boolean ignoreResponseId, JSONObject data)
	{
    	// based on matching up id field in response with id in command request
    	// we either fail, ignore, or success
    	CommandResult result = super.handleResponse(data);
    	Logger.v(TAG, "handleJSONResponse() - " + data.toString());
    	if (result == CommandResult.SUCCESS) {
    		try {
    			// ignore control channel connect or ready messages
    			if (data.has(KEY_EVENT) && 
        				(data.getString(KEY_EVENT).equalsIgnoreCase(EVENT_CHANNEL_CONNECT) ||
        				 data.getString(KEY_EVENT).equalsIgnoreCase(EVENT_CHANNEL_READY))) {
    				// Channel connect and ready events share the socket with replies, so they are
    				// skipped instead of failing the command.
    				return CommandResult.IGNORE;
    			}
    			
				// check for invalid packet
    			if (data.has(KEY_EVENT) && data.getString(KEY_EVENT).equalsIgnoreCase(EVENT_ERROR)) {
                    Logger.v(TAG, "handleJSONResponse : received JSON error response - " + data.toString());
    				fail(BelsarioError.newError("GENERIC_ERROR", "Got JSON error response"));
    				return CommandResult.FAILURE;
    			}
    			else if (!data.has(KEY_ID) || !data.has(KEY_RESULT)) {
                    Logger.v(TAG, "handleJSONResponse : received JSON error response - " + data.toString());
    				fail(BelsarioError.newError("GENERIC_ERROR", "ID or result not found"));
    				return CommandResult.FAILURE;
    			}
    			
    			// check for ID
    			if (!ignoreResponseId) {
    				String idStr = data.getString(KEY_ID);
    				// Replies for other requests are ignored so this command waits for its own id;
    				// the compare ignores case.
    				if (idStr == null || !idStr.equalsIgnoreCase(String.valueOf(requestId))) {
    					return CommandResult.IGNORE;
    				}                	
    			}

			} catch (JSONException e) {
				result = CommandResult.FAILURE;
			}
    		
    	}

    	return result;
	}
}
