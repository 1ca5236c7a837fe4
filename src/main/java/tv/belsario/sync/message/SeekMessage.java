package tv.belsario.sync.message;

/**
 * Asks the receiver to seek to a position (seconds, in the param).
 */
public class SeekMessage extends SyncMessage
{
	public SeekMessage(long position)
	{
		super();
		mType = "req";
		mNamespace = "video";
		mName = "seek";
		// Sent as decimal text, e.g. 90 becomes "90"; negative values pass through as they are.
		mParam = String.valueOf(position);
	}
}
