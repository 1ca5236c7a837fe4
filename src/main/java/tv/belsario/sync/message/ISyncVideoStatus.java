package tv.belsario.sync.message;

/**
 * Playback state of the receiver's video; the capabilities are flags (1 play/pause, 2 seek
 * forward, 4 seek backward, 8 captions, 0x10 volume).
 */
public interface ISyncVideoStatus {

    String getGUID();

    void setGUID(String guid);

    String getVideoStatus();

    void setVideoStatus(String videoStatus);

    long getVideoDuration();

    void setVideoDuration(long videoDuration);

    long getVideoPosition();

    void setVideoPosition(long videoPosition);

    int getVolumeLevel();

    void setVolumeLevel(int volumeLevel);

    /**
     * The flags combine by OR, e.g. 0x0B = 1|2|8: play/pause, seek forward and captions, but not
     * seek backward or volume.
     */
    int getCapabilities();

    void setCapabilities(int capabilities);

    SyncTextTrackStatus getClosedCaptions();

    void setClosedCaptions(SyncTextTrackStatus closedCaptions);

    boolean mayPlayPause();

    boolean maySeekForward();

    boolean maySeekBackward();

    boolean mayShowCaptions();

    boolean mayAdjustVolume();
}
