package tv.belsario.sync.message;

/**
 * Asks the receiver to resume the video.
 */
public class PlayMessage extends SyncMessage
{
	public PlayMessage()
	{
		super();
		mType = "req";
		mNamespace = "video";
		// The counterpart of pause, and it carries no param either.
		mName = "play";
	}
}
