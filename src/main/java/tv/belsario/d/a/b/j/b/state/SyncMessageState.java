/*
 * Holds the latest remote player state as public fields, rebuilt from scratch by each hello or
 * video status message. onReceive resets every field before reading, so values from an earlier
 * message never carry over into the next. hasReceivedMessage is the one field reset leaves
 * untouched; only clear sets it back to false. Hello messages fill in video details only when they
 * report a video in progress, and only status messages also carry ad details. Incoming duration,
 * position and volume are clamped so later readers can rely on their ranges.
 */
package tv.belsario.d.a.b.j.b.state;

import java.util.Arrays;

import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.ISyncAdStatus;
import tv.belsario.sync.message.ISyncVideoHello;
import tv.belsario.sync.message.ISyncVideoInfo;
import tv.belsario.sync.message.ISyncVideoStatus;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;

public class SyncMessageState implements SyncMessageEmitter.SyncMessageReceiver {
    private final static String TAG = "SyncMessageState";

    /**
     * Set by any incoming message, including unsupported types; SyncPlayerExtension waits for it
     * before reporting connection success.
     */
    public boolean hasReceivedMessage;

    public String senderType;
    public String senderId;

    public boolean videoInProgress;
    public boolean isLive;
    public String extraInfo;
    public String videoGuid;
    public String videoTitle;
    public String videoDescription;
    public String videoStatus;
    public long videoDuration;
    /**
     * After reset this is -1, meaning unknown; once a status is read it lies in 0..videoDuration.
     */
    public long videoPosition;
    /**
     * Clamped to 0..100 whenever a status is read.
     */
    public long volumeLevel;
    public VideoTrackStatus closedCaptions;

    public boolean mayPlayPause;
    public boolean maySeekForward;
    public boolean maySeekBackward;
    public boolean mayShowCaptions;
    public boolean mayAdjustVolume;

    public String imageUrl;

    // ad status

    public boolean hasAd;
    public String adId;
    public String adStatus;
    public long adDuration;
    public long adPosition;
    public long adQuartile;

    public SyncMessageState() {
       clear();
    }

    public void clear() {
        hasReceivedMessage = false;
        reset();
    }

    public void reset() {
        senderType = null;
        senderId = null;
        videoInProgress = false;
        isLive = false;
        videoGuid = null;
        imageUrl = null;
        videoTitle = null;
        videoDescription = null;
        extraInfo  = null;
        // "UNKNOWN" and -1 mark that no data has arrived yet, which differs from the 0 a read
        // status can produce.
        videoStatus = "UNKNOWN";
        videoDuration = -1;
        videoPosition = -1;
        volumeLevel = 0;
        // Reset to an empty object instead of null, so getTrackStatus callers always receive an
        // object.
        closedCaptions = new VideoTrackStatus();
        mayPlayPause = false;
        maySeekForward = false;
        maySeekBackward = false;
        mayShowCaptions = false;
        mayAdjustVolume = false;

        hasAd = false;
        adId = "?";
        adStatus = "UNKNOWN";
        adDuration = -1;
        adPosition = -1;
        adQuartile = -1;
    }


    private void setVideoStatus(String newVideoStatus) {
        if (videoStatus != newVideoStatus && !newVideoStatus.toString().equals((videoStatus.toString()))) {
            videoStatus = newVideoStatus;
        }
    }

    private void readVideoInfo(ISyncVideoInfo syncVideoInfo) {
        videoTitle = syncVideoInfo.getTitle();
        imageUrl = syncVideoInfo.getImageURL();
        videoDescription = syncVideoInfo.getVideoDescription();
    }

    /**
     * When no ad is reported, the ad fields return to the same defaults reset uses.
     */
    private void readAdStatus(ISyncAdStatus syncAdStatus) {
        hasAd = syncAdStatus.hasAd();
        if (hasAd) {
            adId = syncAdStatus.getAdID();
            adStatus = syncAdStatus.getAdStatus();
            adDuration = syncAdStatus.getAdDuration();
            adPosition = syncAdStatus.getAdPosition();
            adQuartile = syncAdStatus.getAdQuartile();
        } else {
            adId = "?";
            adStatus = "UNKNOWN";
            adDuration = -1;
            adPosition = -1;
            adQuartile = -1;
        }
    }

    private void readHello(ISyncVideoHello syncVideoHello) {

        senderType = syncVideoHello.getSenderType();
        senderId = syncVideoHello.getSenderID();
        videoInProgress = syncVideoHello.isVideoInProgress();
    }

    private void readLiveFlag(ISyncVideoInfo syncVideoInfo) {
        isLive = syncVideoInfo.isLive();
    }

    private void readVideoStatus(ISyncVideoStatus syncVideoStatus) {

        // Any status other than these four terminal values, including unknown values or null,
        // counts as in progress.
        videoInProgress = !Arrays.asList( new String[] {
                "FAILED",
                "INTERRUPTED",
                "STOPPED_ON_DISCONNECT",
                "FINISHED"
        }).contains(syncVideoStatus.getVideoStatus());

        videoGuid = syncVideoStatus.getGUID();
        videoStatus = syncVideoStatus.getVideoStatus();
        // The duration is clamped before the position, so a negative duration becomes 0 and then
        // forces the position to 0 as well.
        videoDuration = syncVideoStatus.getVideoDuration() < 0 ? 0 : syncVideoStatus.getVideoDuration();
        // The position is clamped to 0..videoDuration; with a duration of 600000, a position of
        // 650000 becomes 600000 and -5 becomes 0.
        videoPosition = syncVideoStatus.getVideoPosition() < 0 ? 0 : (syncVideoStatus.getVideoPosition() > videoDuration ? videoDuration : syncVideoStatus.getVideoPosition());
        volumeLevel = syncVideoStatus.getVolumeLevel() < 0 ? 0 : (syncVideoStatus.getVolumeLevel() > 100 ? 100 : syncVideoStatus.getVolumeLevel());
        // The mapper returns an empty status for null input, so closedCaptions is never set to
        // null here.
        closedCaptions = TextTrackStatusMapper.toVideoTrackStatus(syncVideoStatus.getClosedCaptions());

        mayPlayPause = syncVideoStatus.mayPlayPause();
        maySeekForward = syncVideoStatus.maySeekForward();
        maySeekBackward = syncVideoStatus.maySeekBackward();
        mayShowCaptions = syncVideoStatus.mayShowCaptions();
        mayAdjustVolume = syncVideoStatus.mayAdjustVolume();
    }

    @Override
    public void onReceive(SyncMessage message) {

        hasReceivedMessage = true;

        // handle hello message
        if (message instanceof HelloMessage) {
            reset();
            HelloMessage helloMessage = (HelloMessage)message;
            readHello(helloMessage);
            // readVideoStatus later recomputes videoInProgress from the status string, which may
            // override the flag from the hello.
            if (videoInProgress) {
                readLiveFlag(helloMessage);
                readVideoInfo(helloMessage);
                readVideoStatus(helloMessage);
            }
        // handle videoStatus action
        } else if (message instanceof VideoStatusMessage) {
            reset();
            VideoStatusMessage vsMessage = (VideoStatusMessage)message;
            readLiveFlag(vsMessage);
            readVideoInfo(vsMessage);
            readVideoStatus(vsMessage);
            // Ad fields are read only from status messages; after a hello they keep their reset
            // defaults.
            readAdStatus(vsMessage);
        } else {
            // unsupported
            Logger.w(TAG, "Unhandled sync message: " + message.toString());
        }

        Logger.v(TAG, toString());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("\n===========================\n");
        sb.append("Sync Player State");
        sb.append("\n----------------------------\n");

        sb.append("VIP : " + videoInProgress + "\n");

        sb.append("\n===========================\n");

        return sb.toString();
    }

}
