/*
 * Carries a snapshot of player state: video GUID, status, timing, volume, live flag, ad timing and
 * quartile, a capability bit mask and closed-caption tracks, exposed through the video and ad
 * status interfaces. Getters and setters touch only their own field; the may* methods each test
 * one bit of the mask, and toString appends a compact summary to the inherited log line.
 */
package tv.belsario.sync.message;

import tv.belsario.utils.StringUtils;

//---------------------------
// VideoStatusMessage
//---------------------------

public class VideoStatusMessage extends VideoInfoMessage implements ISyncVideoStatus, ISyncAdStatus
{
	private String		mGUID;

	private String		mVideoStatus;
	private long		mVideoDuration;
	private long		mVideoPosition;
	private int			mVolumeLevel;
	private boolean		mIsLive;

	private boolean		mHasAd;

	private String		mAdID;
	private String		mAdStatus;
	private long		mAdPosition;
	private long		mAdDuration;
	private int		mAdQuartile;
	/**
	 * Bit mask: 1 play/pause, 2 seek forward, 4 seek backward, 8 captions, 0x10 volume; the
	 * constructor leaves it 0, so every may* check returns false until setCapabilities is called.
	 */
	private int			mCapabilities;
	private SyncTextTrackStatus mSyncTextTrackStatus;

	public VideoStatusMessage()
	{
		super();
		
		mGUID = "";

		mVideoStatus = "";
		mVideoDuration = 0L;
		mVideoPosition = 0L;
		mVolumeLevel = 100;
		mIsLive = false;

		mHasAd = false;
		mAdID = "";
		mAdStatus = "";
		mAdPosition = 0L;
		mAdDuration = 0L;
		// The quartile starts at -1, not 0, until setAdQuartile is called.
		mAdQuartile = -1;
		// An empty caption status, so getClosedCaptions returns a non-null object unless a caller
		// sets null.
		mSyncTextTrackStatus = new SyncTextTrackStatus();
	}

	@Override
	public long getAdDuration() {
		return mAdDuration;
	}

	@Override
	public String getAdID() {
		return mAdID;
	}

	@Override
	public long getAdPosition() {
		return mAdPosition;
	}

	@Override
	public int getAdQuartile() {
		return mAdQuartile;
	}

	@Override
	public String getAdStatus() {
		return mAdStatus;
	}

	@Override
	public int getCapabilities() {
		return mCapabilities;
	}
	
	@Override
	public SyncTextTrackStatus getClosedCaptions() 
	{
		return mSyncTextTrackStatus;
	}

	@Override
	public String getGUID() {
		return mGUID;
	}

	@Override
	public long getVideoDuration() {
		return mVideoDuration;
	}

	@Override
	public long getVideoPosition() {
		return mVideoPosition;
	}

	@Override
	public String getVideoStatus() {
		return mVideoStatus;
	}

	@Override
	public int getVolumeLevel() {
		return mVolumeLevel;
	}

	@Override
	public boolean hasAd() {
		return mHasAd;
	}

	@Override
	public boolean isLive() {
		return mIsLive;
	}

	@Override
	public boolean mayAdjustVolume()
	{
		int flags = 0x10;
		// Example: capabilities 0x13 (19) has bits 1, 2 and 0x10 set, so mayAdjustVolume,
		// mayPlayPause and maySeekForward are true and the other two false.
		return (mCapabilities&flags)==flags;
	}

	@Override
	public boolean mayPlayPause()
	{
		int flags = 1;
		return (mCapabilities&flags)==1;
	}

	@Override
	public boolean maySeekBackward()
	{
		int flags = 4;
		return (mCapabilities&flags)==flags;
	}

	@Override
	public boolean maySeekForward()
	{
		int flags = 2;
		return (mCapabilities&flags)==flags;
	}

	@Override
	public boolean mayShowCaptions()
	{
		int flags = 8;
		return (mCapabilities&flags)==flags;
	}

	@Override
	public void setAdDuration(long adDuration) {
		mAdDuration = adDuration;
	}

	@Override
	public void setAdID(String adID) {
		mAdID = adID;
	}

	@Override
	public void setAdPosition(long adPosition) {
		mAdPosition = adPosition;
	}

	@Override
	public void setAdQuartile(int adQuartile) {
		mAdQuartile = adQuartile;
	}

	@Override
	public void setAdStatus(String adStatus) {
		mAdStatus = adStatus;
	}

	@Override
	public void setCapabilities(int capabilities) {
		mCapabilities = capabilities;
	}
	
	@Override
	public void setClosedCaptions(SyncTextTrackStatus currentTextTrack)
	{
		mSyncTextTrackStatus = currentTextTrack;
	}

	@Override
	public void setGUID(String guid) {
		mGUID = guid;
	}

	@Override
	public void setHasAd(boolean hasAd) {
		mHasAd = hasAd;
	}

	@Override
	public void setIsLive(boolean isLiveStream) {
		mIsLive = isLiveStream;
	}

	@Override
	public void setVideoDuration(long videoDuration) {
		mVideoDuration = videoDuration;
	}

	@Override
	public void setVideoPosition(long videoPosition) {
		mVideoPosition = videoPosition;
	}

	@Override
	public void setVideoStatus(String videoStatus) {
		mVideoStatus = videoStatus;
	}

	@Override
	public void setVolumeLevel(int volumeLevel) {
		mVolumeLevel = volumeLevel;
	}

	@Override
	public String toString()
	{
		String info = super.toString();
		info += (" " + mGUID);
		info += (" " + mVideoStatus);
		// Times are shown only when both are positive; a video at position 0 prints no time.
		if (mVideoPosition>0 && mVideoDuration>0)
		{
			// Position and duration are narrowed to int for StringUtils.getDisplayTimeText.
			info += (" " + StringUtils.getDisplayTimeText((int)mVideoPosition)
					+ "/" + StringUtils.getDisplayTimeText((int)mVideoDuration));
		}
		// The ad part needs hasAd set as well as a positive ad position and duration; e.g.
		// position 5 and duration 30 with hasAd false print nothing.
		if (mHasAd && mAdPosition>0 && mAdDuration>0)
		{
			info += (" ad(" + mAdStatus + " "
					+ StringUtils.getDisplayTimeText((int)mAdPosition) + "/"
					+ StringUtils.getDisplayTimeText((int)mAdDuration) + ")");
		}
		return info;
	}
}
