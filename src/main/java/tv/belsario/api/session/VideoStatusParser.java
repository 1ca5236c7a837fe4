/*
 * Converts a VideoStatusMessage from the screen into a new VideoStatus, mapping its status text to
 * a PLAYER_STATE constant and blanking fields that don't apply. The previous status is read only
 * to keep stream progress while an ad plays; VideoClient passes its stored status and dispatches
 * the result. Other message types yield null, which VideoClient ignores.
 */
package tv.belsario.api.session;

import tv.belsario.d.a.b.j.b.state.TextTrackStatusMapper;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;

/**
 * Class for parsing messages into video status
 */

class VideoStatusParser {

    /**
     * Matching is exact and case-sensitive; both pause reasons become PAUSED, and IDLE, unknown
     * text or any case variant become IDLE. A null string throws NullPointerException.
     */
    private static int toPlayerState(String status) {
        switch (status) {
            case "PLAYING":
                return VideoStatus.PLAYER_STATE_PLAYING;
            case "STARTED":
                return VideoStatus.PLAYER_STATE_STARTED;
            case "LOADING":
                return VideoStatus.PLAYER_STATE_LOADING;
            case "BUFFERING":
                return VideoStatus.PLAYER_STATE_BUFFERING;
            case "PAUSED_BY_USER":
            case "PAUSED_BY_AD":
                return VideoStatus.PLAYER_STATE_PAUSED;
            case "FINISHED":
                return VideoStatus.PLAYER_STATE_ENDED;
            case "INTERRUPTED":
                return VideoStatus.PLAYER_STATE_STOPPED;
            case "STOPPED_ON_DISCONNECT":
                return VideoStatus.PLAYER_STATE_STOPPED_ON_DISCONNECT;
            case "ERROR":
                return VideoStatus.PLAYER_STATE_ERROR;
            case "IDLE":
            default:
                return VideoStatus.PLAYER_STATE_IDLE;
        }
    }

    /**
     * Generates a {@link VideoStatus} based on a message and a previous status.
     * @param message Update message for the video status
     * @param prevStatus Previous status
     * @return VideoStatus
     */
    public static VideoStatus fromSyncMessage(SyncMessage message, VideoStatus prevStatus) {
        if (message instanceof VideoStatusMessage) {
            VideoStatusMessage videoStatusMessage = (VideoStatusMessage) message;

            // Only set fields if the player is active/not idle
            int playerState = toPlayerState(videoStatusMessage.getVideoStatus());
            // When idle, every text field is emptied and the flags below are false, so an idle
            // update wipes the previous video's details.
            String guid = playerState != VideoStatus.PLAYER_STATE_IDLE ? videoStatusMessage.getGUID() : "";
            String title = playerState != VideoStatus.PLAYER_STATE_IDLE ? videoStatusMessage.getTitle() : "";
            String subTitle = playerState != VideoStatus.PLAYER_STATE_IDLE ? videoStatusMessage.getSubTitle() : "";
            String imageUrl = playerState != VideoStatus.PLAYER_STATE_IDLE ? videoStatusMessage.getImageURL() : "";
            boolean isLiveStream = playerState != VideoStatus.PLAYER_STATE_IDLE && videoStatusMessage.isLive();
            // True only for the exact text PAUSED_BY_AD, since a case variant maps to IDLE above;
            // so an ad implies PAUSED state.
            boolean isAdPlaying = playerState != VideoStatus.PLAYER_STATE_IDLE && "PAUSED_BY_AD".equalsIgnoreCase(videoStatusMessage.getVideoStatus());
            // Ad progress stays 0 unless an ad is playing.
            long adPosition = isAdPlaying ? videoStatusMessage.getAdPosition() : 0;
            long adDuration = isAdPlaying ? videoStatusMessage.getAdDuration() : 0;
            // Stream position/duration should be 0 if playing a live stream
            long streamPosition = (playerState != VideoStatus.PLAYER_STATE_IDLE && !isLiveStream) ? videoStatusMessage.getVideoPosition() : 0;
            long streamDuration = (playerState != VideoStatus.PLAYER_STATE_IDLE && !isLiveStream) ? videoStatusMessage.getVideoDuration() : 0;

            // While an ad is playing, fall back to the previous stream progress
            // when the message carries none.
            if (isAdPlaying && streamPosition <= 0) {
                // Example: previous position 120000 ms, ad message reports 0, result keeps 120000.
                // A live stream in an ad also lands here, because it was forced to 0 above.
                streamPosition = prevStatus.getStreamPosition();
            }
            if (isAdPlaying && streamDuration <= 0) {
                streamDuration = prevStatus.getStreamDuration();
            }

            // Clamp negative values to 0
            streamPosition = streamPosition < 0 ? 0 : streamPosition;
            // Runs after the fallback, so a message value of -1 outside an ad becomes 0.
            streamDuration = streamDuration < 0 ? 0 : streamDuration;

            // Track status is built even when idle.
            VideoTrackStatus videoTrackStatus = TextTrackStatusMapper.toVideoTrackStatus(videoStatusMessage.getClosedCaptions());
            return new VideoStatus(guid, title, subTitle, imageUrl, streamPosition, streamDuration, adPosition, adDuration, isLiveStream, playerState, isAdPlaying, videoTrackStatus);
        }

        return null;
    }

    public VideoStatusParser() {}
}
