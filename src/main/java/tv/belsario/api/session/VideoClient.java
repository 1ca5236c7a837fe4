package tv.belsario.api.session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Async.AsyncManager;

/**
 * Class containing methods and callbacks for controlling the video playing on Screen.
 */
public class VideoClient {

    private CopyOnWriteArraySet<VideoStatusListener> listeners;
    private VideoStateManager model;
    private VideoStatus status;

    /**
     * Always throws, so the only way to build a client is with a VideoStateManager.
     */
    private VideoClient() {
        throw new RuntimeException("Must initialize VolumeClient with an instance of CurrentVideoModel");
    }

    /**
     * Interface that must be implemented and passed into {@link #addVideoStatusListener(VideoStatusListener)}
     * to receive video status updates.
     */
    public interface VideoStatusListener {
        /**
         * Called when the video status or error is updated.
         * @param videoStatus current video status.
         */
        void onVideoStatusUpdated(VideoStatus videoStatus);
    }

    /**
     * Listener that receives video status updates from the sender.
     */
    private SyncMessageEmitter.SyncMessageReceiver receiver = new SyncMessageEmitter.SyncMessageReceiver() {
        @Override
        public void onReceive(final SyncMessage message) {
            // Status is merged and dispatched on the UI thread, so listeners are always called
            // there.
            AsyncManager.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // Merge the status message with the current status to maintain persistent fields
                    VideoStatus status = VideoStatusParser.fromSyncMessage(message, getCurrentStatus(VideoClient.this));
                    // The parser returns null for messages that are not video status, and those
                    // are dropped without notifying anyone.
                    if (status != null) {
                        updateStatus(VideoClient.this, status);
                    }
                }
            });
        }
    };

    public VideoClient(VideoStateManager model) {
        this.listeners = new CopyOnWriteArraySet<>();
        this.status = new VideoStatus();
        this.model = model;
    }

    /**
     * After release every control call does nothing and no new receiver is added. A receiver
     * already added to the model is not removed here.
     */
    public void release() {
        this.listeners.clear();
        this.model = null;
    }

    public static void updateStatus(VideoClient obj, VideoStatus status) {
        obj.dispatchStatus(status);
    }

    /**
     * The status is stored before listeners run, so a listener calling getCurrentStatus sees the
     * new value.
     */
    private void dispatchStatus(VideoStatus status) {
        this.status = status; // Store status
        for (VideoStatusListener listener : listeners) {
            if (null != listener) {
                listener.onVideoStatusUpdated(status);
            }
        }
    }

    /**
     * Returns the reference to current {@link VideoStatus} object received as the result of video status updates
     * @param client the video client to read the status from.
     * @return  returns the reference to current {@link VideoStatus} object.
     */
    public static VideoStatus getCurrentStatus(VideoClient client) {
        return client.status;
    }

    /**
     * Add object implementing the {@link VideoStatusListener} interface
     * @param listener  instance of the {@link VideoStatusListener} which handles the status updates.
     */
    public void addVideoStatusListener(VideoStatusListener listener) {
        // The receiver is added only when the first listener arrives, so the model holds it at
        // most once.
        if (listeners.isEmpty() && null != this.model) {
            this.model.addReceiver(this.receiver);
        }

        listeners.add(listener);
    }

    /**
     * Returns current video status if any video is being played. Returns an empty video status object otherwise.
     * @return Instance of the {@link VideoStatus}
     */
    public VideoStatus getVideoStatus() {
        // When no video is current, a blank idle status replaces the stored one and the last
        // video's data is dropped.
        if (model == null || model.getCurrentVideo() == null) {
            status = new VideoStatus();
        }
        return status;
    }
    /**
     * Pauses playback of the current video.
     */
    public void pause() {
        if (this.model != null) {
            model.pause();
        }
    }

    /**
     * Resumes playback of paused video.
     */
    public void play() {
        if (null != this.model) {
            model.play();
        }
    }

    /**
     * Using the listener object passed in, removes it form the listeners list.
     * @param  listener   instance of the {@link VideoStatusListener}.
     */
    public void removeVideoStatusListener(VideoStatusListener listener) {
        listeners.remove(listener);
        // The receiver is detached once the last listener is gone. Removing a listener that was
        // never added can also detach it if the set is empty.
        if (listeners.isEmpty() && null != this.model) {
            this.model.removeReceiver(this.receiver);
        }
    }

    /**
     * Seeks the current playing video to given position.
     * @param position  position in milliseconds.
     */
    public void seek(long position) {
        if (this.model != null) {
            model.seekTo(position);
        }
    }

    /**
     * Sets active audio or text tracks that controls what's muted/shown in the TV.
     * @see tv.belsario.api.VideoTrackInfo
     * @param trackInfoList List of {@link tv.belsario.api.VideoTrackInfo} actives tracks
     */
    public void setActiveTracks(List<VideoTrackInfo> trackInfoList) {
        if (null != this.model) {
            this.model.setActiveTracks(trackInfoList);
        }
    }

    /**
     * Stops video on the Screen if playing.
     */
    public void stop() {
        if (this.model != null) {
            model.stopVideo("stop_by_user");
        }
    }
}
