package tv.belsario.sync.message;

/**
 * Hello: its type is "req" to ask the other side to answer, "rsp" for the answer. A receiver's
 * hello also tells the video it is playing, if any.
 */
public class HelloMessage extends VideoStatusMessage implements ISyncVideoHello
{
	private boolean mVideoInProgress;

	public HelloMessage()
	{
		super();
		// Starts as "req"; an answer must change mType to "rsp".
		mType = "req";
		mNamespace = "app";
		mName = "hello";
	}

	@Override
	public String getSenderType()
	{
		// Read from the header, so the sender is null until the header's sender fields are filled.
		return mHeader.senderType;
	}

	@Override
	public String getSenderID()
	{
		return mHeader.senderID;
	}

	@Override
	public boolean isVideoInProgress()
	{
		return mVideoInProgress;
	}

	public void setVideoInProgress(boolean videoInProgress)
	{
		mVideoInProgress = videoInProgress;
	}
}
