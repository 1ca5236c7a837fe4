package tv.belsario.device.controller.base;

import tv.belsario.playback.status.CardStatus;
import tv.belsario.playback.status.PlaybackInfo;
import tv.belsario.playback.status.VideoStatus;
import tv.belsario.fetch.AppVideo;

/**
 * A set of video specific commands.
 */

public interface VideoCommandSender {
    /**
     * Set this if you are interested in knowing what happened between the sender and the receiver.
     */
    interface VideoEventListener {
        /**
         * Raw event from the receiver, for the given video.
         */
        void onVideoEvent(AppVideo video, Object event);
        /**
         * Parsed status update carrying playback and card details.
         */
        void onVideoEventWithStatus(AppVideo video, VideoStatus status, PlaybackInfo playbackInfo, CardStatus cardStatus);
    }

    /**
     * Start the video on the device.
     * @param appVideo
     */
    void startVideo(AppVideo appVideo);

    /**
     * Start the video on the device at a particular position.
     * @param appVideo
     * @param startSeconds
     */
    void startVideoAt(AppVideo appVideo, long startSeconds);

    /**
     * Start the appVideo on the device using the given URL.
     * @param appVideo
     * @param mobileUrl
     */
    void startVideoWithUrl(AppVideo appVideo, String mobileUrl);

    /**
     * Tells the device to stop the video.
     * @param appVideo
     */
    void stopVideo(AppVideo appVideo);

    /**
     * Stop the playback of the video on the device at a particular position
     * @param appVideo
     * @param endSeconds
     */
    void stopVideoAt(AppVideo appVideo, long endSeconds);

    /**
     * Pause the device
     */
    void pauseVideo(AppVideo appVideo);

    /**
     * Check if a video is playing
     */
    boolean isVideoPlaying();
}
