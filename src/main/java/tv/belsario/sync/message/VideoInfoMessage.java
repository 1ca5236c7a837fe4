/*
 * Holds a video's description and playback setup as plain mutable fields: title texts, stream URL
 * and protocol, DRM type, license URL and custom data, cue points and two free JSON objects. The
 * constructor fixes type, namespace and name to "video", "video" and "video_info", and starts with
 * an empty GUID and an empty cue point list. The V1 codec copies each field into and out of the
 * "video" object. Video status and hello messages build on this class and add their own fields.
 */
package tv.belsario.sync.message;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A message about a video: what it is and how to play it (the stream, DRM and the app's own data).
 */
public class VideoInfoMessage extends SyncMessage implements ISyncVideoInfo
{
	/**
	 * Starts empty and decode also defaults it to empty, so it is null only when a caller sets
	 * null.
	 */
	protected String mVideoGUID;
	protected String mTitle;
	protected String mSubTitle;
	protected String mVideoURL;
	protected boolean mIsLive;
	protected String mImageURL;
	protected String mVideoDescription;
	/**
	 * Encode writes an empty array when this is null, and decode always sets a new list.
	 */
	protected ArrayList<Long> mCuepoints;
	/**
	 * Passed through the codec as is; with org.json a null value leaves the key out of the encoded
	 * object.
	 */
	protected JSONObject mCustomMetadata;
	protected String mProtocolType;
	protected String mDrmType;
	protected String mDrmLicenseURL;
	protected String mDrmCustomData;
	protected JSONObject mCustomStreamInfo;

	public VideoInfoMessage()
	{
		super();
		mType = "video";
		mNamespace = "video";
		mName = "video_info";
		mVideoGUID = "";
		mCuepoints = new ArrayList<>();
	}

	public String getGUID()
	{
		return mVideoGUID;
	}

	public void setGUID(String value)
	{
		mVideoGUID = value;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String value)
	{
		mTitle = value;
	}

	public String getSubTitle()
	{
		return mSubTitle;
	}

	public void setSubTitle(String value)
	{
		mSubTitle = value;
	}

	public String getVideoURL()
	{
		return mVideoURL;
	}

	public void setVideoURL(String value)
	{
		mVideoURL = value;
	}

	public boolean isLive()
	{
		return mIsLive;
	}

	public void setIsLive(boolean isLive)
	{
		mIsLive = isLive;
	}

	public String getImageURL()
	{
		return mImageURL;
	}

	public void setImageURL(String value)
	{
		mImageURL = value;
	}

	public String getVideoDescription()
	{
		return mVideoDescription;
	}

	public void setVideoDescription(String value)
	{
		mVideoDescription = value;
	}

	/**
	 * Returns the held list itself, so a caller's changes show in the message.
	 */
	public ArrayList<Long> getCuepoints()
	{
		return mCuepoints;
	}

	public void setCuepoints(ArrayList<Long> value)
	{
		mCuepoints = value;
	}

	public JSONObject getCustomMetadata()
	{
		return mCustomMetadata;
	}

	public void setCustomMetadata(JSONObject value)
	{
		mCustomMetadata = value;
	}

	public String getProtocolType()
	{
		return mProtocolType;
	}

	public void setProtocolType(String value)
	{
		mProtocolType = value;
	}

	public String getDrmType()
	{
		return mDrmType;
	}

	public void setDrmType(String value)
	{
		mDrmType = value;
	}

	public String getDrmLicenseURL()
	{
		return mDrmLicenseURL;
	}

	public void setDrmLicenseURL(String value)
	{
		mDrmLicenseURL = value;
	}

	public String getDrmCustomData()
	{
		return mDrmCustomData;
	}

	public void setDrmCustomData(String value)
	{
		mDrmCustomData = value;
	}

	public JSONObject getCustomStreamInfo()
	{
		return mCustomStreamInfo;
	}

	public void setCustomStreamInfo(JSONObject value)
	{
		mCustomStreamInfo = value;
	}
}
