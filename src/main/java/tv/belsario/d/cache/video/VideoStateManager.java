/*
 * Single shared model of video playback against the connected screen device: the current video
 * (what the screen reports), the requested video (what the UI asked for) and the cast-icon video,
 * each with a position. onConnectedDeviceStateChange attaches this object as a receiver on the new
 * device's channel, seeds the model with any video already playing, and starts the requested video
 * if it differs. onReceive turns VideoStatusMessages into model updates, or into a clear of the
 * current video on end statuses, and re-emits them to local listeners. Fields are guarded by the
 * instance lock, and videos move cast icon → requested → current through the switch methods.
 * Metadata loaded asynchronously by fetchVideoInfo is applied only while its GUID still matches.
 */
package tv.belsario.d.cache.video;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.BelsarioContext;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.a.b.j.b.state.SyncMessageState;
import tv.belsario.d.a.b.j.b.state.SyncPlayerExtension;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Singleton for managing video state. Keeps track of the current, requested and
 * cast icon videos and of the connected device.
 */
public class VideoStateManager extends SyncMessageEmitter implements SyncMessageEmitter.SyncMessageReceiver {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static VideoStateManager instance;

    private final String tag = getClass().getSimpleName();

    // CurrentVideo - represents the video currently playing on the TV.
    private AppVideo currentVideo;

    // Position of the current video
    private long currentPosition;

    // RequestedVideo - represents the video that the user last requested from the UI.
    // Also, this is state that we pass to the TV when issuing a "Start Video" command.
    private AppVideo requestedVideo;
    /**
     * Sent with the requested video when it is started; reset to 0 whenever the requested video is
     * cleared or moved to current.
     */
    private long requestedPosition;

    // CastIconVideo - represents the video set for the cast icon.
    private AppVideo castIconVideo;
    /**
     * Moved into requestedPosition by switchCastIconToRequested, then reset to 0.
     */
    private long castIconPosition;

    // True if the next requested content should be auto-started.
    private boolean autoPlayRequested;

    /**
     * Guarded by this; while null, play, pause, seek, stop and start skip any device call.
     */
    private DeviceInstance connectedDevice;


    /**
     * Performs the actual start once stream info is known; it can be replaced through
     * setPlaybackController.
     */
    private StartVideoTransaction playbackController = new StartVideoTransaction(this);

    public static VideoStateManager getInstance() {

        if (instance == null) {
            instance = new VideoStateManager();
        }
        return instance;
    }

    public void onConnectedDeviceStateChange() {

        DeviceStateManager.ConnectionState state = DeviceStateManagerProvider.getInstance().getState();
        final DeviceInstance device = DeviceStateManagerProvider.getInstance().getScreenDevice();

        // Only the settled states are acted on. For example, PHONE_CONNECTED returns here and
        // leaves both the model and the receiver registration untouched.
        if (state != DeviceStateManager.ConnectionState.DISCONNECTED &&
                state != DeviceStateManager.ConnectionState.SCREEN_CONNECTED) {

            return;
        }

        Logger.d(tag, "onConnectedDeviceStateChange");

        // Is new or already in use?
        DeviceInstance connectedDevice = getConnectedDevice();
        if (connectedDevice != null) {
            // The same device again needs nothing, which also keeps this receiver from being added
            // to its channel twice.
            if (connectedDevice.equals(device)) {
                return;
            }
        }

        // Switching to another device
        if (device != null) {
            if (connectedDevice != null) {
                // The old device is detached first, so its channel stops delivering here and its
                // current video gets a STOPPED_ON_DISCONNECT status.
                disconnect();
            }

            setConnectedDevice(device);
            connectedDevice = getConnectedDevice();

            // From here on, onReceive gets this device's sync messages.
            connectedDevice.connection.getChannel().addReceiver(this);

            if (connectedDevice.connection.isVideoPlaying()) {
                Logger.d(tag, "[" + connectedDevice.friendlyName + "] VIP on device");
                // The video already playing on the screen is copied into the model first, so the
                // auto-start check below compares against it.
                SyncMessageState syncState = ((SyncPlayerExtension) connectedDevice.connection.getChannel()).getSyncState();
                updateVideoModel(syncState.videoGuid, syncState.videoTitle, syncState.imageUrl, syncState.isLive, syncState.videoPosition);
            } else {
                Logger.d(tag, "[" + connectedDevice.friendlyName + "] NO VIP on device");
            }
            AppVideo currentVideoCopy = getRequestedVideo();
            AppVideo currentVideo = getCurrentVideo();
            // Example: requested GUID A with no current video starts A; current A does nothing;
            // current B starts A.
            if (    // There is a reason why we are trying to auto-start, and not some other action
                    currentVideoCopy != null
                            &&
                            // No video in progress?
                            ((currentVideo == null)
                                    ||
                                    // Or video we're trying to use isn't the one currently playing?
                                    !currentVideo.getGuid().equals(currentVideoCopy.getGuid()))) {

                Logger.v(tag, "Starting video from model: [\"" + currentVideoCopy.getTitle() + "\" " + getRequestedPosition() + " on " + device.friendlyName);
                // Passing false marks the start as model-driven; both outcomes are only logged.
                startVideoInternal(new ICommandCallback<Boolean>() {
                            public void onStarted(Boolean returnValue) {

                                Logger.v(tag, "Start video from model success");
                            }

                            @Override
                            public void onFailure(BelsarioError error) {

                                Logger.e(tag, "Start video from model failure");
                            }

                            @Override
                            public void onSuccess(Boolean returnValue) {
                                onStarted(returnValue);
                            }

                        },
                        false);

            }
        } else {

            // No device while DISCONNECTED or SCREEN_CONNECTED means the screen is gone, so the
            // model drops it.
            disconnect();
        }
    }

    public void disconnect() {

        DeviceInstance device = getConnectedDevice();
        // Does nothing when no device is connected.
        if (device != null) {
            if (device.connection != null) {
                device.connection.getChannel().removeReceiver(this);
            }
            AppVideo video = getCurrentVideo();

            if (video != null) {
                VideoStatusMessage message = new VideoStatusMessage();
                message.setGUID(video.getGuid());
                message.setVideoStatus("STOPPED_ON_DISCONNECT");
                // Local listeners hear that the video ended because of the disconnect; this
                // happens only if a current video exists.
                emit(message);
            }

            clearCurrentVideo();
            setConnectedDevice(null);
        }
    }

    /**
     * Causes the currently playing to stop implicitly.
     */
    public boolean stopImplicitly() {

        // Returns false when there is no current video, as stopVideo does.
        return stopVideo("stop_implicit");
    }

    public void seekTo(long position) {

        AppVideo video = getCurrentVideo();
        if (video != null) {

            DeviceInstance device = getConnectedDevice();
            if (device != null && device.connection != null) {
                Logger.d(tag, "Calling seek on " + video + " to " + position);
                // Sent only when both a current video and a device connection exist; otherwise the
                // seek is silently dropped.
                device.connection.seekVideo(video, position);
            }
        }
    }

    /**
     * Clears the current video and fetches the video info for the given GUID.
     */
    public void clearAndFetchVideo(String guid) {
        // Because current is null afterwards, the fetch result can update only the requested
        // video, unless a current video with that GUID is set before the result arrives.
        synchronized (this) {
            currentVideo = null;
            currentPosition = 0;
        }
        fetchVideoInfo(guid);
    }

    //----------------------------------------------------------------------------------------------
    // BEGIN: Methods to manage local model
    //----------------------------------------------------------------------------------------------

    /**
     * Update the current video state from the supplied sync message. This should
     * be called when receiving or sending an updateVideoState message.
     *
     * @param guid          GUID of the video.
     * @param title         Title of the video.
     * @param imageUrl      Boxcart URL of the video.
     * @param isLive        True if this is a live video.
     * @param videoPosition Current playback position of the video.
     */
    public void updateVideoModel(
            String guid, String title, String imageUrl, boolean isLive, long videoPosition) {
        boolean isNew = true;
        AppVideo currentVideoCopy = getCurrentVideo();
        // The video counts as new unless the current video already has this GUID.
        if (currentVideoCopy != null && currentVideoCopy.getGuid().equals(guid)) {
            isNew = false;
        }

        boolean isComplete = true;
        if (isNew) {
            // A new video first gets a stub built from the message fields and is marked
            // incomplete.
            setCurrentVideo(new AppVideo(guid, title, imageUrl, isLive), videoPosition);
            isComplete = false;
        }

        AppVideo requestedVideoCopy = getRequestedVideo();
        // If the UI already requested this GUID, its fuller copy replaces the stub and no fetch is
        // needed.
        if (isNew && (requestedVideoCopy != null && guid.equals(requestedVideoCopy.getGuid()))) {
            setCurrentVideo(requestedVideoCopy.copy(), videoPosition);
            isComplete = true;
        }

        if (isNew && !isComplete) {
            // Otherwise metadata is loaded asynchronously and merged in later by fetchVideoInfo.
            fetchVideoInfo(guid);
        }
        if (isNew) {
            Logger.d(tag, "Updated with new video\n " + describeState());
        }
        // The position is always updated. Example: the same GUID at 120000 changes only
        // currentPosition.
        setCurrentPosition(videoPosition);
    }

    public void setCurrentVideo(AppVideo currentVideo, long currentPosition) {
        synchronized (this) {
            // The argument must be non-null because copy() is called on it; storing a copy keeps
            // later changes by the caller out of the model.
            this.currentVideo = currentVideo.copy();
            // A position of -1 keeps the existing position
            if (currentPosition != -1) {
                this.currentPosition = currentPosition;
            }
        }
    }

    public void setActiveTracks(List<VideoTrackInfo> activeTracks) {
        AppVideo video = getCurrentVideo();
        if (video != null) {
            DeviceInstance device = getConnectedDevice();
            if (device != null && device.connection != null) {
                Logger.d(tag, "Calling setActiveTracks on " + video);
                device.connection.setVideoTracks(video, activeTracks);
            }
        }
    }

    /**
     * Replaces only the video, keeping position and auto-play; fetchVideoInfo uses it when loaded
     * metadata arrives.
     */
    private void setRequestedVideoInternal(AppVideo requestedVideo) {
        synchronized (this) {
            this.requestedVideo = requestedVideo;
        }
    }

    /**
     * Set the current video position. Should be called when receiving or sending
     * a videoStatus message.
     *
     * @param currentPosition Current playback position.
     */
    public void setCurrentPosition(long currentPosition) {
        synchronized (this) {
            this.currentPosition = currentPosition;
        }
    }

    public void setRequestedVideo(AppVideo requestedVideo, long requestedPosition) {

        synchronized (this) {
            this.requestedVideo = requestedVideo;
            this.requestedPosition = requestedPosition;
            // Any new request cancels a pending auto-play.
            this.autoPlayRequested = false;
        }

        final AppVideo videoCopy = getRequestedVideo();
        // An incomplete request starts a metadata fetch; the result replaces the requested video
        // if its GUID still matches.
        if ((videoCopy != null) && !videoCopy.isComplete()){
            fetchVideoInfo(videoCopy.getMetadata().getGUID());
        }

        Logger.d(tag, "After setRequestedVideo\n" + describeState());
    }

    public void fetchVideoInfo(String guid) {
        // This object only issues the load; the loaded video arrives in the callback.
        AppVideo fetchedVideo = new AppVideo();
        fetchedVideo.loadVideo(guid, new ICommandCallback<AppVideo>() {
                    public void onVideoFetched(AppVideo fetchedVideo) {
                        // Fetched video could be a current or requested video
                        // check for both

                        AppVideo videoCopy = getCurrentVideo();

                        // Check for current video
                        if (videoCopy != null && videoCopy.getGuid().equals(fetchedVideo.getGuid())) {
                            // Mix in the authoritative metadata fields into the fetched video..
                            fetchedVideo.mergeFrom(videoCopy);

                            // Overwrite current video
                            setCurrentVideo(fetchedVideo, -1);
                            // setCurrentVideo was given -1, so the playback position kept during
                            // the fetch is not reset.
                            Logger.d(tag, "Fetched current video info\n" + describeState());

                            // Notify Observers
                            sendVideoInfoBroadcast();
                        }

                        // Check for requested video
                        videoCopy = getRequestedVideo();
                        // The same loaded video can update both slots: current gets a copy, while
                        // requested stores this object directly.
                        if (videoCopy != null && videoCopy.getGuid().equals(fetchedVideo.getGuid())) {
                            setRequestedVideoInternal(fetchedVideo);
                            Logger.d("Fetched requested video info\n", describeState());
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(tag, "[" + guid + "] Failed to fetch videoInfo  " + error.getMessage());
                        AppVideo videoCopy = getCurrentVideo();

                        // Notify observers only of the current video..
                        if (videoCopy != null && videoCopy.getGuid().equals(guid)) {
                            // A failed load still notifies observers when the GUID is the current
                            // video's, so they hear about both outcomes.
                            sendVideoInfoBroadcast();
                        }
                    }

                    @Override
                    public void onSuccess(AppVideo returnValue) {
                        onVideoFetched(returnValue);
                    }
                }
        );
    }

    public void setCastIconVideo(AppVideo castIconVideo, long castIconPosition) {
        synchronized (this) {
            // Stored without copying and without a metadata fetch.
            this.castIconVideo = castIconVideo;
            this.castIconPosition = castIconPosition;
        }

        Logger.d(tag, "After setRequestedCastIconVideo\n" + describeState());
    }

    @VisibleForTesting
    public void setConnectedDevice(DeviceInstance connectedDevice) {
        synchronized (this) {
            this.connectedDevice = connectedDevice;
        }
    }

    public void setPlaybackController(StartVideoTransaction playbackController) {
        this.playbackController = playbackController;
    }

    //----------------------------------------------------------------------------------------------
    // BEGIN: Methods to command and control current session
    //----------------------------------------------------------------------------------------------

    public void startVideo(ICommandCallback<Boolean> callback) {

        // Passing true marks the start as coming from the UI for the playback controller.
        startVideoInternal(callback, true);
    }

    /**
     * Fails with an empty error in three cases: no connected device, no requested video, or a
     * requested video that is already current. Otherwise it loads stream info for the device's
     * screen type and then hands off to the playback controller.
     */
    private void startVideoInternal(final ICommandCallback<Boolean> callback, final boolean fromUi) {
        final DeviceInstance connectedDevice = getConnectedDevice();
        if (connectedDevice != null) {
            ScreenType screenType = connectedDevice.getType().getScreenType();

            final AppVideo requestedVideoCopy = getRequestedVideo();
            final AppVideo currentVideoCopy = getCurrentVideo();
            // GUIDs are compared ignoring case here. Example: requested "abc" against current
            // "ABC" counts as already playing and fails.
            if (requestedVideoCopy != null &&
                    (currentVideoCopy == null  ||
                            !currentVideoCopy.getGuid().equalsIgnoreCase(requestedVideoCopy.getGuid()))) {

                String requestedTitle = requestedVideoCopy.getTitle();
                String currentTitle = currentVideoCopy != null ? currentVideoCopy.getTitle() : "N/A";
                String from = fromUi ? "FROM UI" : "FROM MODEL";
                Logger.v(tag, "Transaction [*]: " + from + " - fetching stream info \n\tRequestedVideo = " + requestedTitle + "\n\tCurrentVideo = " + currentTitle);

                requestedVideoCopy.fetchStreamInfo(
                        screenType, new ICommandCallback<VideoStreamInfo>() {
                            @Override
                            public void onSuccess(VideoStreamInfo returnValue) {
                                onStreamInfo(returnValue);
                            }

                            public void onStreamInfo(VideoStreamInfo streamInfo) {
                                playbackController.start(
                                        new ICommandCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                onStarted(aBoolean);
                                            }

                                            public void onStarted(Boolean returnValue) {
                                                // Current is read after the start, so STARTED
                                                // describes whatever the controller left as current;
                                                // if there is none, no message is sent but the
                                                // callback still succeeds.
                                                final AppVideo current = getCurrentVideo();
                                                // start is successful if doStart works without a problem..
                                                if (current != null) {
                                                    VideoStatusMessage message = new VideoStatusMessage();
                                                    message.setGUID(current.getGuid());
                                                    message.setIsLive(current.isLive());
                                                    message.setVideoStatus("STARTED");
                                                    emit(message);
                                                }
                                                if (callback != null) {
                                                    callback.onSuccess(returnValue);
                                                }
                                            }

                                            @Override
                                            public void onFailure(BelsarioError error) {
                                                if (callback != null) {
                                                    callback.onFailure(error);
                                                }
                                            }
                                        }, fromUi);
                            }

                            @Override
                            public void onFailure(BelsarioError error) {
                                Log.w("VZBSDK", "WARNING - Could not fetch streaminfo for %@. Will try to play on phone by default." + requestedVideoCopy);
                                Logger.w("VZBSDK", "WARNING - Could not fetch streaminfo for %@. Will try to play on phone by default." + requestedVideoCopy);
                                // Without stream info no start is attempted; the caller only gets
                                // the error.
                                if (callback != null) {
                                    callback.onFailure(error);
                                }
                            }
                        });
            } else {
                Logger.e(tag, "start: Error - Requesting video\n" + requestedVideoCopy + "\n" + "CurrentVideo " + currentVideoCopy + "\n");
                if (callback != null) {
                    callback.onFailure(BelsarioError.newError(""));
                }
            }
        } else {
            Logger.e(tag, "start: Error - connectedDevice is null");
            if (callback != null) {
                callback.onFailure(BelsarioError.newError(""));
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        // Written outside the lock; the requested-video setters and switches reset it to false.
        this.autoPlayRequested = autoPlay;
    }

    public boolean stopVideo(String action) {
        AppVideo video = getCurrentVideo();
        if (video != null) {
            Logger.d(tag, "Calling stop on " + video);
            DeviceInstance dev = getConnectedDevice();
            if (dev != null && dev.connection != null) {
                // A missing connection skips only the device call; the INTERRUPTED status and the
                // clear below still happen.
                dev.connection.stopVideo(video, action);
            }
            VideoStatusMessage m = new VideoStatusMessage();
            m.setGUID(video.getGuid());
            m.setVideoStatus("INTERRUPTED");
            emit(m);

            clearCurrentVideo();
            return true;
        }
        return false;
    }

    //----------------------------------------------------------------------------------------------
    // BEGIN: Private helper methods
    //----------------------------------------------------------------------------------------------

    private DeviceInstance getConnectedDevice() {
        synchronized (this) {
            return connectedDevice;
        }
    }

    /**
     * Carries no extras; receivers read the updated video from this singleton.
     */
    private void sendVideoInfoBroadcast() {
        Intent intent = new Intent("tv.belsario.action.CURRENT_VIDEO_INFO_UPDATED");
        LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).sendBroadcast(intent);
    }

    private String describeState() {
        String logMessage = "\n"
                + "------------------------------------"
                + "\n"
                + "Current Video Model"
                + "\n"
                + "------------------------------------"
                + "\nCurrentVideoInfo               = "
                + getCurrentVideo()
                + "\nCurrentVideoPosition           = "
                + getCurrentPosition()
                + "\nRequestedCastIconVideoInfo     = "
                + getCastIconVideo()
                + "\nRequestedCastIconVideoPosition = "
                + castIconPosition
                + "\nRequestedVideoInfo             = "
                + getRequestedVideo()
                + "\nRequestedVideoPosition         = "
                + getRequestedPosition()
                + "\nRequestedVideoAutoPlay         = "
                + !autoPlayRequested
                + "\n"
                + "------------------------------------"
                + "\n";

        return logMessage;
    }

    public void play() {
        AppVideo video = getCurrentVideo();
        if (video != null) {
            DeviceInstance dev = getConnectedDevice();
            if (dev != null && dev.connection != null) {
                Logger.d(tag, "Calling play on " + video);
                // Without a current video or a connection, play does nothing and reports nothing.
                dev.connection.playVideo(video);
            }
        }
    }

    public void pause() {
        AppVideo video = getCurrentVideo();
        if (video != null) {
            DeviceInstance dev = getConnectedDevice();
            if (dev != null && dev.connection != null) {
                Logger.d(tag, "Calling pause on " + video);
                // Like play, pause is a silent no-op without a current video and a connection.
                dev.connection.pauseVideo(video);
            }
        }
    }

    /**
     * The synchronized getters return the shared objects themselves, not copies.
     */
    public synchronized AppVideo getRequestedVideo() {
        return requestedVideo;
    }

    public synchronized long getRequestedPosition() {
        return requestedPosition;
    }

    public boolean isAutoPlay() {
        return autoPlayRequested;
    }

    public synchronized AppVideo getCastIconVideo() {
        return castIconVideo;
    }

    public synchronized AppVideo getCurrentVideo() {
        return currentVideo;
    }

    public synchronized long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Clear current video info from state.
     */
    public void clearCurrentVideo() {
        synchronized (this) {
            currentVideo = null;
            // Position goes back to 0 together with the video.
            currentPosition = 0;
        }

        Logger.d(tag, "After clearCurrentVideo\n" + describeState());
    }

    public void switchCastIconToRequested() {
        synchronized (this) {
            // Requires a non-null cast-icon video because copy() is called on it; auto-play is
            // left unchanged here.
            requestedVideo = castIconVideo.copy();
            requestedPosition = castIconPosition;
            castIconVideo = null;
            castIconPosition = 0;
        }

        Logger.d(tag, "After switchCastIconVideoToRequestedVideo\n" + describeState());
    }

    public void switchRequestedToCurrent() {
        synchronized (this) {
            // Requires a non-null requested video; the requested slot is emptied and auto-play
            // reset.
            currentVideo = requestedVideo.copy();
            currentPosition = requestedPosition;
            requestedVideo = null;
            requestedPosition = 0;
            autoPlayRequested = false;
        }

        Logger.d(tag, "After switchRequestedToCurrentVideo\n" + describeState());
    }

    //----------------------------------------------------------------------------------------------
    // BEGIN: Private methods to handle playback state updates
    //----------------------------------------------------------------------------------------------

    @Override
    public void onReceive(SyncMessage message) {
        Logger.v(tag, "Sync message update: " + message.toString());
        if (message instanceof VideoStatusMessage) {
            VideoStatusMessage statusMessage = (VideoStatusMessage) message;
            // End statuses are FINISHED, FAILED, STOPPED_ON_DISCONNECT, and INTERRUPTED for either
            // the video or the ad.
            if ("FINISHED".equals(statusMessage.getVideoStatus())
                    || "INTERRUPTED"
                                        .equals(statusMessage.getVideoStatus())
                    || "INTERRUPTED"
                    .equals(statusMessage.getAdStatus())
                    || "STOPPED_ON_DISCONNECT"
                    .equals(statusMessage.getVideoStatus())
                    || "FAILED".equals(statusMessage.getVideoStatus())) {
                AppVideo currentVideoCopy = getCurrentVideo();
                // An end status for some other GUID is dropped without being forwarded.
                if (currentVideoCopy != null &&
                            statusMessage.getGUID().equals(currentVideoCopy.getGuid())) {
                    Logger.d(tag, "Current video finished/interrupted/failed");

                    // Forwarded before clearing, so listeners still find the current video set
                    // when they handle it.
                    emit(statusMessage);
                    clearCurrentVideo();
                }

            } else if (message instanceof HelloMessage) {
                if (!((HelloMessage)message).isVideoInProgress()) {
                    return;
                }

                updateVideoModel(statusMessage.getGUID(), statusMessage.getTitle(),
                        statusMessage.getImageURL(), statusMessage.isLive(),
                        statusMessage.getVideoPosition());
                emit(statusMessage);

            } else {
                // Update model
                updateVideoModel(statusMessage.getGUID(), statusMessage.getTitle(),
                        statusMessage.getImageURL(), statusMessage.isLive(),
                        statusMessage.getVideoPosition());
                // Any other status updates the model from its GUID, title, image, live flag and
                // position, then goes on to local listeners.
                emit(statusMessage);
            }
        }
    }

    /**
     * Saves a copy of the current video as the requested video.
     */
    public void saveCurrentToRequested() {
        synchronized (this) {
            // Requires a non-null current video; the copy lets the requested slot survive a later
            // clear of current.
            requestedVideo = currentVideo.copy();
            requestedPosition = currentPosition;
            this.autoPlayRequested = false;
        }

        Logger.d(tag, "After saveCurrentToRequestedVideo\n" + describeState());
    }

    /**
     * Clears both the current video and the requested video.
     */
    public void clearRequestedAndCurrent() {
        // clearCurrentVideo logs its own state first; the requested video and auto-play are then
        // reset under the lock.
        clearCurrentVideo();
        synchronized (this) {
            requestedVideo = null;
            requestedPosition = 0;
            this.autoPlayRequested = false;
        }
        Logger.d(tag, "After clearRequestedAndCurrentVideo\n" + describeState());
    }
}
