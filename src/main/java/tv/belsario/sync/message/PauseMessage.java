package tv.belsario.sync.message;

/**
 * Asks the receiver to pause the video.
 */
public class PauseMessage extends SyncMessage
{
	public PauseMessage()
	{
		super();
		mType = "req";
		mNamespace = "video";
		// Carries no param, in namespace "video" like play, seek and stop.
		mName = "pause";
	}
}
