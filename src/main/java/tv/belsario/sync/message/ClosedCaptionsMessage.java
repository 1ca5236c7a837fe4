package tv.belsario.sync.message;

/**
 * Asks the receiver to show the captions track of the given id ("" for none).
 */
public class ClosedCaptionsMessage extends SyncMessage
{
	public ClosedCaptionsMessage(String trackId)
	{
		super();
		mType = "req";
		mNamespace = "video";
		mName = "cc";
		// The track id goes into the param unchanged, so null stays null.
		mParam = trackId;
	}
}
