package tv.belsario.device.controller.base;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.controller.RemoteKey;
import tv.belsario.app.control.GoogleCastLauncher;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * The Controller handles the operations that one can perform on a device:
 * video commands, pairing, app install checks, volume and remote keys.
 * Most commands are forwarded to the sync client.
 */
public abstract class DeviceController implements
        DeviceConnectionState,
        AppInstallActions,
        PairingSupport,
        PairingCallbacks,
        VideoCommandSender  {

    //handle to the under laying device.
    public DeviceInstance device;

    //Device configuration that further characterized the device.
    protected ControllerType deviceConfig;

    //Channel to talk to the devices capable of syncing content.
    public BaseSyncClient syncClient;

    //Logging Tag
    private final String logTag = "DeviceController";

    /**
     * Defines the controller status
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ControllerMarker {}
    /**
     * Values returned by getStatus. When no config has been set, getStatus returns STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Creates a controller for the given device.
     */
    public DeviceController(DeviceInstance device) {
        // deviceConfig is not set here, only through setDeviceConfig. Until then every
        // config-backed getter logs through wtf and returns false, or STATE_IDLE for getStatus.
        this.device = device;
    }

    /*
     * Overridables
     */
    /**
     * ReConnect to the device after a disconnect if applicable.
     */
    public abstract void reconnect(final ICommandCallback<Boolean> callback);

    /*
     * Sets the configuration that describes the state of this device.
     */
    public void setDeviceConfig(ControllerType config) {
        deviceConfig = config;
    }

    /**
     * Current version of the control protocol.
     * @return default is "0"
     */
    public int getVersion() {
        return 0;
    }

    /**
     * Can this device be connected to?
     */
    public boolean isConnectable() {
        if (deviceConfig == null) {
            Logger.wtf();
            return false;
        }
        return deviceConfig.connectable;
    }

    /**
     * All controller are required to provide a mechanism to launch its app
     */
    abstract public void launchApp(final ICommandCallback<Boolean> callback);

    /**
     * Passes the channel id to the sync client and reports success.
     */
    public void stopApplet(String channelId, final ICommandCallback<Boolean> callback){
        // Success is reported right after the call to the sync client, without waiting for any
        // reply from the device.
        syncClient.launchApplet(channelId);
        callback.onSuccess(true);
    }

    /**
     * Polls whether the app is installed; not implemented in the base controller.
     */
    @Override
    public void pollAppInstalled(final ICommandCallback<Boolean> callback) {
        // The base controller fails through the callback rather than succeeding silently.
        // Controllers that support this override it.
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "pollAppInstalled() not implemented"));
    }

    /**
     * Overridables - END
     **/


    // ////////////////////////////////////////////////////////////////
    //
    //                         App Action
    //
    // ////////////////////////////////////////////////////////////////

    public void launchAndConnect(HashMap<String, String> options, boolean isFallback, final LaunchCallback callback) {
        // Reports through onLaunchFailed, because this callback has no generic failure method.
        callback.onLaunchFailed(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "launchAndConnect() not implemented"));
    }

    @Override
    public void launchAppStore(final ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "launchAppStore() not implemented"));
    }

    @Override
    public void confirmAppInstall(final ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "confirmAppInstall() not implemented"));
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "Is app installed check is not implemented"));
    }

    @Override
    public void cancelAppInstall(final ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "cancelAppInstall() not implemented"));
    }

    @Override
    public void confirmPairing(String code, final ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "Confirm pairing is not implemented"));
    }

    /**
     * The device picker checks pairing of every screen it connects to; a screen without pairing of
     * its own needs none, so it counts as paired. Controllers of screens that pair answer from the
     * screen.
     */
    @Override
    public void checkPairing(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    /**
     * Is this device paired?
     */
    @Override
    public boolean isPaired() {
        if (deviceConfig == null) {
            Logger.wtf();
            return false;
        }
        return deviceConfig.paired;
    }


    /**
     * True if this device still has to be paired.
     */
    public boolean isUnpaired() {
        return !isPaired();
    }

    /**
     * Status of the device controller
     */
    @Override
    public int getStatus() {
        if (deviceConfig == null) {
            Logger.wtf();
            return STATE_IDLE;
        }
        return deviceConfig.status;
    }

    /**
     * True if the device is ready.
     */
    @Override
    public boolean isReady() {
        if (deviceConfig == null) {
            Logger.wtf();
            return false;
        }
        return deviceConfig.ready;
    }

    /**
     * True if the device is connected.
     */
    @Override
    public boolean isConnected() {
        if (deviceConfig == null) {
            Logger.wtf();
            return false;
        }
        return deviceConfig.connected;
    }

    /**
     * True if the device is active.
     */
    @Override
    public boolean isActive() {
        if (deviceConfig == null) {
            Logger.wtf();
            return false;
        }
        return deviceConfig.active;
    }

    /*
     Returns the sync client of this controller.
     */
    public BaseSyncClient getChannel() {
        return syncClient;
    }

    /**
     * reason must not be null. Any video is stopped first. The sync client exits only for
     * USER_INVOKED_DISCONNECT, in any letter case; other reasons leave the channel open.
     */
    public void disconnect(boolean shouldStopVideo, String reason) {
        Logger.d(logTag, "In Disconnect shouldStopVideo = "  + shouldStopVideo);
        if (shouldStopVideo) {
            Logger.d(logTag, "Calling stop video");
            VideoStateManager.getInstance().stopImplicitly();
        }
        if(reason.equalsIgnoreCase("USER_INVOKED_DISCONNECT"))
                syncClient.exit(reason);
    }

    public boolean isSyncEnabled() {
        if (deviceConfig == null) {
            Logger.wtf();
            return false;
        }
        return deviceConfig.syncEnabled;
    }

    // ////////////////////////////////////////////////////////////////
    //
    //                         Volume Action
    //
    // ////////////////////////////////////////////////////////////////

    public boolean isVolumeSupported() {
        // The base controller has no volume support: the setters are ignored, getVolume returns 0
        // and listeners are never stored.
        return false;
    };

    /**
     * Volume actions do nothing in the base controller.
     */
    public void setVolume(float volume) {}
    public float getVolume() {return 0.0f;}
    public void setMuted(boolean muted){}
    public boolean isMuted() {return false;}
    public void addListener(VolumeListener volumeListener){}
    public void removeListener(VolumeListener volumeListener){}


    // ////////////////////////////////////////////////////////////////
    //
    //                         Remote Key Action
    //
    // ////////////////////////////////////////////////////////////////
    public void sendKey(RemoteKey key, final ICommandCallback<Boolean> callback) {
        callback.onFailure(BelsarioError.newError("ABSTRACT_METHOD_NOT_IMPLEMENTED",
                "sendKey: invoked on device that doesn't implement it."));
    }

    /**
     * True if any video is playing on the device.
     */
    @Override
    public boolean isVideoPlaying() {
        // The base controller returns the sync client's isSupported result.
        return syncClient.isSupported();
    }

    /**
     * Is this an Applet Controller
     */
    public boolean isAppletReceiver () {
        // True only when controllerClass is exactly GoogleCastLauncher. Class equality does not
        // match subclasses.
        return (deviceConfig != null && null != deviceConfig.controllerClass)
                && deviceConfig.controllerClass.equals(GoogleCastLauncher.class);
    }

    /**
     * Send an event to the receiver through the sync client.
     * @param eventName
     * @param eventData
     */
    public void sendEvent(@NonNull String eventName, @NonNull JSONObject eventData) {
        Logger.d(logTag,"Send event = " + eventName + " with data = " + eventData);
        syncClient.sendEvent(eventName, eventData);
    }

    @Override
    public void startVideo(AppVideo appVideo) {
        // Starts at position 0 seconds.
        startVideoAt(appVideo,0);
    }

    @Override
    public void startVideoAt(AppVideo appVideo, long startSeconds) {
        // syncClient must be assigned before any video command is sent. These methods do not check
        // it for null.
        Logger.d(logTag, String.format("START_VIDEO: Sending command on channel=%s for video=%s", syncClient.getChannelId(), appVideo));
        syncClient.sendStartVideo(appVideo, startSeconds);
    }

    @Override
    public void startVideoWithUrl(AppVideo appVideo, String url) {
        syncClient.startVideoWithUrl(appVideo, url);
    }

    /**
     * Tells the device to stop the video.
     * @param appVideo
     */
    @Override
    public void stopVideo(AppVideo appVideo) {
         syncClient.sendStop(appVideo, null);
    }

    /**
     * Tells the device to stop the video, giving the reason (e.g. "stop_by_user").
     */
    public void stopVideo(AppVideo appVideo, String reason) {
        syncClient.sendStop(appVideo, reason);
    }

    @Override
    public void stopVideoAt(AppVideo appVideo, long endSeconds) {
        syncClient.stopVideoAt(appVideo, endSeconds);
    }

    /**
     * Pause the device
     */
    @Override
    public void pauseVideo(AppVideo appVideo) {
        syncClient.sendPause(appVideo);
    }

    /**
     * Resume the video on the device
     */
    public void playVideo(AppVideo appVideo) {
        syncClient.sendPlay(appVideo);
    }

    /**
     * Move the video on the device to a position
     */
    public void seekVideo(AppVideo appVideo, long position) {
        syncClient.sendSeek(appVideo, position);
    }

    /**
     * Track selection based commands.
     * @param video
     * @param videoTracks
     */
    public void setVideoTracks(AppVideo video, List<VideoTrackInfo> videoTracks) {
        syncClient.setActiveTracks(video, videoTracks);
    }

    /**
     * Fetch the status of the different video tracks
     */
    public VideoTrackStatus getVideoTrackStatus() {
        return syncClient.getTrackStatus();
    }

    @Override
    public String toString() {
        // Requires device and its type to be non-null.
        return "[Device" +
                " TYP:" + this.device.getType().typeName +
                " MAN:" + this.device.manufacturer +
                " MOD:" + this.device.modelName +
                " IP:" + this.device.ipAddress +
                " MOD#:" + this.device.modelNumber +
                " ID:" + this.device.id +
                "]";
    }
}
