package tv.belsario.sync.message;

import org.json.JSONObject;

/**
 * A custom event of the app, by name with its data, in either direction.
 */
public class SyncMessageEvent extends SyncMessage
{
	private String mEventName;
	private JSONObject mEventData;

	public SyncMessageEvent()
	{
		super();
		// Its type is "event", not "req" like the request messages.
		mType = "event";
		mNamespace = "app";
		mName = "event";
		// The data starts as an empty object, not null, but setEventData may still set null.
		mEventData = new JSONObject();
	}

	public String getEventName()
	{
		return mEventName;
	}

	public void setEventName(String eventName)
	{
		mEventName = eventName;
	}

	public JSONObject getEventData()
	{
		return mEventData;
	}

	public void setEventData(JSONObject eventData)
	{
		mEventData = eventData;
	}
}
