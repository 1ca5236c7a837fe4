package tv.belsario.sync.message;

/**
 * The receiver says goodbye: it leaves the session.
 */
public class OllehMessage extends SyncMessage
{
	public OllehMessage()
	{
		super();
		mType = "req";
		mNamespace = "app";
		// Sent as a request under namespace "app", like hello and exit.
		mName = "olleh";
	}
}
