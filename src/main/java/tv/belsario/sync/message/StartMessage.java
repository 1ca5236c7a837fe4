/*
 * Builds a start_video message whose parameter is the start offset in seconds.
 */
package tv.belsario.sync.message;

import text.LogMessageFormatter;

//---------------------------
// StartMessage
//---------------------------

public class StartMessage extends VideoInfoMessage
{
	long		startTimeSecs;

	public StartMessage()
	{
		this(0);
	}

	public StartMessage(long startTimeSecs)
	{
		super();

		mName = "start_video";

		this.startTimeSecs = startTimeSecs;
		// The parameter holds the decimal text, e.g. 90 gives "90", so the inherited log line
		// shows param=90; the no-argument constructor gives "0".
		mParam = String.valueOf(startTimeSecs);
	}

	@Override
	public String toString()
	{
		String info = super.toString();
		info = LogMessageFormatter.append(info, " guid=", mVideoGUID);
		return info;
	}
}
