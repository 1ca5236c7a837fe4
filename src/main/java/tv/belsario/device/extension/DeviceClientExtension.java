/*
 * Decorates a SyncDeviceController by holding a second controller and passing each overridden call
 * on to it, usually after writing an ExtensionTrace or Logger entry. The superclass is built from
 * the wrapped controller's device, so wrapper and wrapped controller share one device object,
 * which getSession returns. Because the wrapped controller is itself a SyncDeviceController,
 * wrappers can be stacked. Subclasses override single methods to add work before or after calling
 * through, and reach the wrapped controller by calling super.
 */
package tv.belsario.device.extension;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import trace.ExtensionTrace;
import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.RemoteKey;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.base.VolumeListener;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

// Wraps another controller and forwards every call to it.
public class DeviceClientExtension extends SyncDeviceController {

    /**
     * Target of every delegated call; it is public only so tests can replace it. Results and
     * callbacks come from this controller, so anything it reports is what callers of the wrapper
     * see.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public SyncDeviceController client;

    /**
     * Instance field used as the log tag in this class's own methods, so calls handled here log
     * under this tag even when the object is a subclass instance.
     */
    private final String tag = "DeviceClientExtension";

    public DeviceClientExtension(SyncDeviceController client) {

        // Reads client.device before the field is assigned, so a null client throws a
        // NullPointerException here and no wrapper is built.
        super(client.device);

        this.client = client;

        // Runs inside the constructor, before any subclass field initializers; an override sees
        // subclass fields at their default values, such as null or false.
        getScreenSyncConfig();
    }

    // Called from the constructor; does nothing by default.
    public void getScreenSyncConfig() {
    }

    /**
     * The result comes only from the wrapped controller; the trace entry is written first so the
     * call is recorded even if the delegate throws.
     */
    @Override
    public boolean isActive() {

        ExtensionTrace.log(
                this,
                ": canConfirmAppInstall",
                tag
        );

        return client.isActive();
    }

    /**
     * Pure pass-through with no trace entry, unlike most of the state queries here.
     */
    @Override
    public boolean isConnectable() {
        return client.isConnectable();
    }

    @Override
    public boolean isPaired() {

        ExtensionTrace.log(
                this,
                ": requiresPairing",
                tag
        );

        return client.isPaired();
    }

    @Override
    public boolean isReady() {

        ExtensionTrace.log(
                this,
                ": canLaunchAppStore",
                tag
        );

        return client.isReady();
    }

    /**
     * Not an override: it returns the wrapped controller's device, the same object given to the
     * superclass, and the metrics subclass uses it to attach the device to its reports.
     */
    public DeviceInstance getSession() {
        return client.device;
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": isAppRunning",
                tag
        );

        // Fire-and-forget launch; the result arrives only through the supplied callback.
        client.launchApp(callback);
    }

    @Override
    public void unLaunchApp(String sessionType) {

        ExtensionTrace.log(
                this,
                ": unLaunchApp",
                tag
        );

        client.unLaunchApp(sessionType);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": launchAppStore",
                tag
        );

        client.launchAppStore(callback);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": isAppInstalled",
                tag
        );

        client.checkAppInstalled(callback);
    }

    @Override
    public boolean launchAppWithCallback(
            HashMap<String, String> launchParams,
            boolean forceReclaim,
            LaunchCallback iLaunchResult) {

        ExtensionTrace.log(
                this,
                ": launchApp",
                tag
        );

        // The boolean is whatever the wrapped controller returns; launch progress and failures
        // reach iLaunchResult directly from it.
        return client.launchAppWithCallback(launchParams, forceReclaim, iLaunchResult);
    }

    @Override
    public void launchAndConnect(
            HashMap<String, String> launchParams,
            boolean forceReclaim,
            LaunchCallback iLaunchResult) {

        // In this base class the whole launch and connect sequence is left to the wrapped
        // controller.
        ExtensionTrace.log(
                this,
                ": launchAndConnect",
                tag
        );

        // Subclasses override this without calling through to the client, so in those subclasses
        // the wrapped controller never receives launchAndConnect.
        client.launchAndConnect(launchParams, forceReclaim, iLaunchResult);
    }

    @Override
    public void confirmPairing(String pin, ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": confirmPairing",
                tag
        );

        client.confirmPairing(pin, callback);
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": checkPairing",
                tag
        );

        client.checkPairing(callback);
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": confirmAppInstall",
                tag
        );

        client.confirmAppInstall(callback);
    }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": cancelAppInstall",
                tag
        );

        client.cancelAppInstall(callback);
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": pollAppInstalled",
                tag
        );

        client.pollAppInstalled(callback);
    }

    @Override
    public void disconnect(boolean stopApp, String sessionType) {

        // The runtime class name is logged, so a subclass instance shows its own class name even
        // though the tag stays the same.
        Logger.d(tag,"In disconnect "+this.getClass().getSimpleName());

        // Subclasses call super.disconnect to reach this line; wrapped teardown happens only
        // through it.
        client.disconnect(stopApp, sessionType);
    }

    @Override
    public String toString() {
        // The wrapper prints exactly like the controller it wraps, so log lines do not show
        // whether a wrapper is present.
        return client.toString();
    }

    @Override
    public BaseSyncClient getChannel() {

        ExtensionTrace.log(
                this,
                ": getSyncVideoClient",
                tag
        );

        return client.getChannel();
    }

    @Override
    public String getChannelName() {

        ExtensionTrace.log(
                this,
                ": getChannelAlias",
                tag
        );

        return client.getChannelName();
    }

    @Override
    public void setVolume(float volume) {

        // Volume calls go straight through without tracing.
        client.setVolume(volume);
    }

    @Override
    public float getVolume() {
        return client.getVolume();
    }

    @Override
    public boolean isVolumeSupported() {
        return client.isVolumeSupported();
    }

    @Override
    public int getVersion() {

        ExtensionTrace.log(
                this,
                ": getResponsivenessCheckLevel",
                tag
        );

        return client.getVersion();
    }

    @Override
    public VideoTrackStatus getVideoTrackStatus() {
        return client.getVideoTrackStatus();
    }

    @Override
    public boolean isSyncEnabled() {
        return client.isSyncEnabled();
    }

    @Override
    public boolean isMuted() {
        return client.isMuted();
    }

    @Override
    public void setMuted(boolean isMuted) {
        client.setMuted(isMuted);
    }

    @Override
    public void addListener(VolumeListener volumeListener) {
        // Listeners are registered on the wrapped controller, so volume events come from it and
        // never pass through this wrapper.
        client.addListener(volumeListener);
    }

    @Override
    public void removeListener(VolumeListener volumeListener) {
        client.removeListener(volumeListener);
    }

    @Override
    public boolean isAppletReceiver() {
        return client.isAppletReceiver();
    }

    @Override
    public void stopApplet(String sessionType, ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": launchApplet",
                tag
        );

        client.stopApplet(sessionType, callback);
    }

    @Override
    public void sendKey(RemoteKey key, ICommandCallback<Boolean> callback) {
        // String concatenation calls key.toString; a null key is printed as null and still passed
        // on.
        Logger.v(tag, this.getClass().getSimpleName() + ": sendKey with key = " + key);

        client.sendKey(key, callback);
    }

    @Override
    public int getStatus() {

        ExtensionTrace.log(
                this,
                ": getNumberOfPairingDigits",
                tag
        );

        return client.getStatus();
    }

    @Override
    public void pauseVideo(AppVideo video) {

        ExtensionTrace.log(
                this,
                ": pause",
                tag
        );

        client.pauseVideo(video);
    }

    @Override
    public void stopVideo(AppVideo video) {

        ExtensionTrace.log(
                this,
                ": play",
                tag
        );

        client.stopVideo(video);
    }

    @Override
    public void stopVideo(AppVideo video, String reason) {
        // The reason is only logged here; its meaning is decided by the wrapped controller.
        Logger.v(tag, this.getClass().getSimpleName() + ": stop with reason: " + reason);

        client.stopVideo(video, reason);
    }

    @Override
    public void playVideo(AppVideo video) {
        Logger.v(tag, this.getClass().getSimpleName() + ": play");

        client.playVideo(video);
    }

    @Override
    public void seekVideo(AppVideo video, long position) {
        Logger.v(tag, this.getClass().getSimpleName() + ": seek to " + position);

        client.seekVideo(video, position);
    }

    @Override
    public void stopVideoAt(AppVideo video, long positionMS) {

        ExtensionTrace.log(
                this,
                ": seek",
                tag
        );

        client.stopVideoAt(video, positionMS);
    }

    @Override
    public boolean isVideoPlaying() {

        ExtensionTrace.log(
                this,
                ": isVideoPlaying",
                tag
        );

        return client.isVideoPlaying();
    }

    @Override
    public void startVideo(AppVideo video) {

        ExtensionTrace.log(
                this,
                ": start",
                tag
        );

        client.startVideo(video);
    }

    @Override
    public void startVideoAt(AppVideo video, long positionMS) {

        // The %d specifier formats the long positionMS as a decimal number.
        Logger.v(
                tag,
                String.format(
                        "%s: start with position: %d",
                        this.getClass().getSimpleName(), positionMS
                )
        );

        client.startVideoAt(video, positionMS);
    }

    @Override
    public void startVideoWithUrl(AppVideo video, String videoURL) {

        Logger.v(tag, this.getClass().getSimpleName() + ": stop with reason: " + videoURL);

        client.startVideoWithUrl(video, videoURL);
    }

    @Override
    public void reconnect(ICommandCallback<Boolean> callback) {

        ExtensionTrace.log(
                this,
                ": isAnyAppRunning",
                tag
        );

        client.reconnect(callback);
    }

    @Override
    public boolean isConnected() {

        ExtensionTrace.log(
                this,
                ": requiresAppInstall",
                tag
        );

        return client.isConnected();
    }

    @Override
    public void sendEvent(@NonNull String messageType, @NonNull JSONObject jsonObject) {

        // The NonNull annotations are not checked at runtime; the arguments are passed on as
        // given.
        client.sendEvent(messageType, jsonObject);
    }

    @Override
    public void setVideoTracks(AppVideo video, List<VideoTrackInfo> videoTracks) {

        client.setVideoTracks(video, videoTracks);
    }

    @Override
    public void connectFromSync(
            SyncChannelConfig syncChannelConfig,
            boolean forceReclaim,
            IChannelProvider.IChannelStatusCallback iChannelStatusCallback) {

        ExtensionTrace.log(
                this,
                ": connectToSync",
                tag
        );

        // The status callback goes to the wrapped controller unchanged, so connection results
        // reach the caller without passing through this wrapper.
        client.connectFromSync(syncChannelConfig, forceReclaim, iChannelStatusCallback);
    }

    @Override
    public SyncChannelConfig getChannelConfigForApp(String sessionType) {

        ExtensionTrace.log(
                this,
                ": getSyncChannelConfig with appId",
                tag
        );

        // The session type is passed on unchanged; the wrapped controller decides which config
        // matches it.
        return client.getChannelConfigForApp(sessionType);
    }

    @Override
    public void disconnectFromSync() {

        ExtensionTrace.log(
                this,
                ": disconnectFromSync",
                tag
        );

        // Subclasses that call disconnectFromSync on themselves reach the wrapped controller
        // through this method.
        client.disconnectFromSync();
    }

    @Override
    public SyncChannelConfig getDefaultChannelConfig() {

        ExtensionTrace.log(
                this,
                ": getSyncChannelConfig",
                tag
        );

        return client.getDefaultChannelConfig();
    }

    @Override
    public String getAppId() {

        ExtensionTrace.log(
                this,
                ": getAppID",
                tag
        );

        // Returns the wrapped controller's app id unchanged.
        return client.getAppId();
    }
}
