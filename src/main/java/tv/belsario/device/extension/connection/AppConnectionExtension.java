/*
 * Tracks one launch-and-connect attempt with flags that subclasses set as the app launch and the
 * sync handshake complete, and turns these events into at most one result on the caller's
 * LaunchCallback. launchAndConnect here only resets the flags and stores the callback; it never
 * passes the call to the wrapped controller, so a subclass must start the actual work.
 * successCallbackDone is shared by the success and failure paths, so onSuccess and onFailure are
 * together delivered at most once per attempt, and disconnectNotified limits onDisconnection the
 * same way. The flags are cleared by the next launchAndConnect call.
 */
package tv.belsario.device.extension.connection;

import androidx.datastore.preferences.protobuf.ConcatLog;

import java.util.HashMap;

import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.extension.DeviceClientExtension;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppConnectionExtension extends DeviceClientExtension {

    private static final String TAG = "AppConnectionExtension";

    /**
     * Set by launchAndConnect; while null, every notify method only logs a warning.
     */
    protected LaunchCallback callback;
    /**
     * Copy of the forceReclaim argument of the current attempt.
     */
    protected boolean reconnection;
    /**
     * Not cleared by launchAndConnect, so the last value set carries over to later attempts.
     */
    protected boolean vtv;

    // Connection Process
    protected boolean appLaunched;
    protected boolean syncHelloReceived;
    protected boolean successCallbackDone;
    protected boolean disconnectNotified;

    public AppConnectionExtension(SyncDeviceController client) {
        super(client);
    }

    public void setVtv(boolean vtv) {
        this.vtv = vtv;
    }

    @Override
    public void launchAndConnect(HashMap<String, String> launchParams, boolean forceReclaim, LaunchCallback iLaunchResult) {
        // Init Connection Process
        appLaunched = false;
        syncHelloReceived = false;
        successCallbackDone = false;
        disconnectNotified = false;

        reconnection = forceReclaim;

        // Overrides the parent without calling it, so the wrapped controller never receives
        // launchAndConnect from this class.
        callback = iLaunchResult;
    }

    @Override
    public void disconnect(boolean stopApp, String sessionType) {

        Logger.d(TAG,"Before stop video");

        // The wrapped controller is disconnected first; after that the sync channel is closed and
        // the app is unlaunched through this object's own, possibly overridden, methods.
        super.disconnect(stopApp, sessionType);

        Logger.d(TAG,"After stop video");

        disconnectFromSync();
        unLaunchApp(sessionType);
    }

    public void markAppLaunched() {
        appLaunched = true;
    }

    public void markSyncHelloReceived() {
        syncHelloReceived = true;
    }

    public void notifyLaunchSuccess() {
        // The channel id is used only in log lines; it stays empty when no sync client exists.
        String idStr = "";
        BaseSyncClient syncClient = getChannel();
        if (syncClient != null) {
            idStr = syncClient.getChannelId();
        }
        ConcatLog.log("*** ON SUCCESS callback ", idStr, TAG);
        if (callback != null && !successCallbackDone) {
            ConcatLog.log("*** EXECUTING SUCCESS callback ", idStr, TAG);
            successCallbackDone = true;
            callback.onSuccess();
        } else {
            Logger.w(TAG, "DUPLICATE SUCCESS callback ignored! " + idStr);
        }
    }

    /**
     * The error argument is not passed on; notifyLaunchFailure builds its own generic error.
     */
    public void onLaunchFailure(BelsarioError belsarioError) {
        notifyLaunchFailure();
    }

    public void onSyncFailure(BelsarioError belsarioError) {
        notifyLaunchFailure();
    }

    public void notifyDisconnected(BelsarioError belsarioError) {
        if (callback != null && !disconnectNotified) {
            disconnectNotified = true;
            String reason = "SCREEN_APP_DISCONNECTED";
            // The app is unlaunched before the caller hears of the disconnection.
            unLaunchApp(reason);
            callback.onDisconnection(belsarioError);
        } else {
            Logger.w(TAG, "DUPLICATE DISCONNECTION callback ignored!");
        }
    }

    public void handleDisconnection(BelsarioError belsarioError) {
        if (callback != null && !disconnectNotified) {
            disconnectNotified = true;
            // Unlike notifyDisconnected, this path closes the sync channel instead of unlaunching
            // the app.
            disconnectFromSync();
            callback.onDisconnection(belsarioError);
        } else {
            Logger.w(TAG, "DUPLICATE DISCONNECTION callback ignored!");
        }
    }

    public void notifyLaunchFailure() {
        if (callback != null && !successCallbackDone) {
            // The flag is set before onFailure runs, so a failure or success report made from
            // inside that callback is ignored.
            successCallbackDone = true;
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "LaunchAndConnect connection failure!"));
            String reason = "SCREEN_APP_CONNECTION_FAILURE";
            unLaunchApp(reason);
        } else {
            Logger.w(TAG, "DUPLICATE FAILURE callback ignored!");
        }
    }
}
