package tv.belsario.sync.message;

import app.analytics.bridge.LogStrings;

import text.LogMessageFormatter;

import tv.belsario.utils.StringUtils;

/**
 * Base for all sync messages; "?" and "NONE" mark fields a subclass has not set.
 */
public abstract class SyncMessage implements ISyncMessage
{
	//----------------------------
	//
	// Sync Message 
	//
	//----------------------------
	
	protected SyncMessageHeader mHeader;
	
	// This is the type of message such as command or response
	protected String mType;
	
	// This is the namespace of the message such as app, video, or ad
	protected String mNamespace;

	// This is the name of the messsage such as play_video, stop_ad
	protected String mName;

	// This is the parameter for the message if it takes any
	protected String mParam;

	// (Optional) This is the status of the message when in response such as ok, fail
	protected String mStatus;

	public SyncMessage()
	{
		super();
		
		mHeader = new SyncMessageHeader();
		mType = "?";
		mNamespace = "?";
		mName = "?";
		mParam = "NONE";
	}
	
	public SyncMessageHeader getHeader()
	{
		return mHeader;
	}

	public String getName()
	{
		return mName;
	}

	public String getNamespace()
	{
		return mNamespace;
	}
	
	public String getParam()
	{
		return mParam;
	}

	public String getStatus()
	{
		return mStatus;
	}
	
	public String getType()
	{
		return mType;
	}
	
	public void setHeader(SyncMessageHeader header)
	{
		mHeader = header;
	}
	
	public void setName(String name)
	{
		mName = name;
	}
	
	public void setNamespace(String namespace)
	{
		mNamespace = namespace;
	}
	
	public void setParam(String param)
	{
		mParam = param;
	}
	
	public void setStatus(String status)
	{
		mStatus = status;
	}

	public void setType(String type)
	{
		mType = type;
	}
	
	@Override
	public String toString()
	{
		// Name and type are cut and padded to fixed widths (8 and 4) so log lines align, e.g.
		// "play_vid cmd ".
		String info = String.format("%-8s %-4s", StringUtils.subString(mName, 8), StringUtils.subString(mType, 4));
		String msg = String.format("%s %s", mHeader, info);
		
		// Optional status for response
		if ("rsp".equals(mType))
		{
			msg = LogStrings.concatStrings(msg, "(", mStatus, ")");
		}
		
		// Namespace is left out when the type is video
		if (!"video".equals(mType))
		{
			msg = LogMessageFormatter.append(msg," ns=", mNamespace);
		}
		
		// Only show parameters if set or not none
		if (mParam != null&& !"NONE".equals(mParam))
		{
			msg = LogMessageFormatter.append(msg," param=", mParam);
		}
		
		return msg;
	}
}
