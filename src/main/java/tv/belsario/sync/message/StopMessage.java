package tv.belsario.sync.message;

/**
 * Asks the receiver to stop the video; the param says why.
 */
public class StopMessage extends SyncMessage
{
	public StopMessage()
	{
		super();
		mType = "req";
		mNamespace = "video";
		// The reason param is left for the caller to set.
		mName = "stop";
	}
}
