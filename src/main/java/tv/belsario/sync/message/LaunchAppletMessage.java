package tv.belsario.sync.message;

/**
 * Asks the receiver to open an applet (its link in the param).
 */
public class LaunchAppletMessage extends SyncMessage
{
	public LaunchAppletMessage(String link)
	{
		super();
		mType = "req";
		mNamespace = "app";
		mName = "launch_applet";
		// The link goes into the param unchanged.
		mParam = link;
	}
}
