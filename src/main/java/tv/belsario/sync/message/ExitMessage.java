package tv.belsario.sync.message;

/**
 * Asks the receiver app to exit; the param says why.
 */
public class ExitMessage extends SyncMessage
{
	public ExitMessage()
	{
		super();
		mType = "req";
		mNamespace = "app";
		// The reason param is left for the caller to set.
		mName = "exit";
	}
}
