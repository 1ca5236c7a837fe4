package tv.belsario.api.session;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Class containing the status of the currently playing video.
 */
@SuppressWarnings("unused")
public class VideoStatus {
    /**
     * These values are carried in playerState and checked at source level only through
     * PlayerState.
     */
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_STARTED = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;
    public static final int PLAYER_STATE_ERROR = 6;
    public static final int PLAYER_STATE_STOPPED = 7;
    public static final int PLAYER_STATE_ENDED = 8;
    public static final int PLAYER_STATE_STOPPED_ON_DISCONNECT = 9;

    @IntDef(value = {
            PLAYER_STATE_IDLE,
            PLAYER_STATE_STARTED,
            PLAYER_STATE_PLAYING,
            PLAYER_STATE_PAUSED,
            PLAYER_STATE_BUFFERING,
            PLAYER_STATE_LOADING,
            PLAYER_STATE_ERROR,
            PLAYER_STATE_STOPPED,
            PLAYER_STATE_ENDED,
            PLAYER_STATE_STOPPED_ON_DISCONNECT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {}

    private String guid;
    private String title;
    private String subTitle;
    private String imageUrl;
    private long streamPosition;
    private long streamDuration;
    private long adPosition;
    private long adDuration;
    private boolean isLiveStream;
    private int playerState;
    private boolean isAdPlaying;
    private VideoTrackStatus videoTrackStatus;

    /**
     * Creates empty VideoStatus
     */
    public VideoStatus() {
        // videoTrackStatus stays null here, so callers of getVideoTrackStatus must handle null.
        this.guid = "";
        this.title = "";
        this.subTitle = "";
        this.imageUrl = "";
        this.streamPosition = 0;
        this.streamDuration = 0;
        this.adPosition = 0;
        this.adDuration = 0;
        this.isLiveStream = false;
        this.playerState = PLAYER_STATE_IDLE;
        this.isAdPlaying = false;
    }

    /**
     * Creates VideoStatus object
     * @param guid              Unique video title identifier
     * @param title             Title
     * @param subTitle          Secondary title
     * @param imageUrl          Image URL
     * @param streamPosition    Elapsed time in milliseconds
     * @param streamDuration    Total time of video in milliseconds
     * @param adPosition        Ad elapsed time in milliseconds
     * @param adDuration        Total time of ad in milliseconds
     * @param isLiveStream      True if the video is a live stream, false otherwise
     * @param playerState       Current state of the player
     * @param isAdPlaying       True if an ad is playing, false otherwise
     * @param videoTrackStatus  Information about the current audio and text tracks
     */
    public VideoStatus(String guid, String title, String subTitle, String imageUrl, long streamPosition,
                       long streamDuration, long adPosition, long adDuration, boolean isLiveStream,
                       int playerState, boolean isAdPlaying, VideoTrackStatus videoTrackStatus) {
        this.guid = guid;
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.streamPosition = streamPosition;
        this.streamDuration = streamDuration;
        this.adPosition = adPosition;
        this.adDuration = adDuration;
        this.isLiveStream = isLiveStream;
        this.playerState = playerState;
        this.isAdPlaying = isAdPlaying;
        this.videoTrackStatus = videoTrackStatus;
    }

    private String playerStateName() {
        switch (this.playerState) {
            case PLAYER_STATE_IDLE: return "Idle";
            case PLAYER_STATE_STARTED: return "Started";
            case PLAYER_STATE_PLAYING: return "Playing";
            case PLAYER_STATE_PAUSED: return "Paused";
            case PLAYER_STATE_BUFFERING: return "Buffering";
            case PLAYER_STATE_LOADING: return "Loading";
            case PLAYER_STATE_ERROR: return "Error";
            case PLAYER_STATE_STOPPED: return "Stopped";
            case PLAYER_STATE_ENDED: return "Ended";
            case PLAYER_STATE_STOPPED_ON_DISCONNECT: return "Stopped_On_Disconnect";
            // Values outside the known range are shown as Idle rather than failing.
            default: return "Idle";
        }
    }

    /**
     * @return Ad duration in milliseconds
     */
    public long getAdDuration() {
        return this.adDuration;
    }

    /**
     * @return Ad elapsed time in milliseconds
     */
    public long getAdPosition() {
        return this.adPosition;
    }

    /**
     * @return Unique video title identifier
     */
    public String getGuid() {
        return this.guid;
    }

    /**
     * @return Image pointing to the streaming media
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * @return Current {@link PlayerState} of the player
     */
    @PlayerState
    public int getPlayerState() {
        return this.playerState;
    }

    /**
     * @return Video duration in milliseconds
     */
    public long getStreamDuration() {
        return this.streamDuration;
    }

    /**
     * @return Video elapsed time in milliseconds
     */
    public long getStreamPosition() {
        return this.streamPosition;
    }

    /**
     * @return Secondary video title
     */
    public String getSubTitle() {
        return this.subTitle;
    }

    /**
     * @return Video Title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * @return Information about the current audio and text (CC / SST) tracks
     */
    public VideoTrackStatus getVideoTrackStatus() { return this.videoTrackStatus; }

    /**
     * @return True if an ad is playing
     */
    public boolean isAdPlaying() {
        return this.isAdPlaying;
    }

    /**
     * @return True if a live stream is playing
     */
    public boolean isStreamLive() {
        return this.isLiveStream;
    }

    @Override
    public String toString() {
        // Title, subtitle and image URL are left out of this text.
        return String.format(Locale.US, "%-20s: %s\n" +
                "%-20s: %d\n" +
                "%-20s: %d\n" +
                "%-20s: %d\n" +
                "%-20s: %d\n" +
                "%-20s: %s\n" +
                "%-20s: %s\n" +
                "%-20s: %s\n" +
                "%-20s: %s",
                "Guid", guid,
                "Stream position", streamPosition,
                "Stream duration", streamDuration,
                "Ad position", adPosition,
                "Ad duration", adDuration,
                "Is live stream", isLiveStream,
                "Player state", playerStateName(),
                "Is ad playing", isAdPlaying,
                "Video track status", videoTrackStatus);
    }
}
