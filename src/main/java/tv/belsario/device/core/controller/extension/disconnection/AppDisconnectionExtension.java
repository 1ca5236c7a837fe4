/*
 * Adds disconnection monitoring to a device client. A successful sync connection starts a
 * DisconnectionMonitor. When the monitor reports a lost app or sync link, the stored launch or
 * sync callback gets one EXCEEDED_TIMEOUT disconnection and is then dropped. The monitor is
 * created in getScreenSyncConfig, so that call must come before a connection success reaches
 * startMonitoring and before disconnectFromSync. Each report clears its callback, so a later
 * report for the same side is ignored until a new launch or connect stores a fresh callback.
 */
package tv.belsario.device.core.controller.extension.disconnection;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.extension.DeviceClientExtension;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppDisconnectionExtension extends DeviceClientExtension {

    private static final String APP_TAG = "AppDisconnectionExtension";

    /**
     * Callback from the latest launchAppWithCallback; reportAppDisconnection uses it at most once
     * and then nulls it.
     */
    private LaunchCallback launchCallback;
    private DisconnectionMonitor monitor;
    /**
     * Caller's callback from the latest connectFromSync, used by reportSyncDisconnection at most
     * once before being nulled.
     */
    private IChannelProvider.IChannelStatusCallback syncCallback;

    public AppDisconnectionExtension(SyncDeviceController client) {
        super(client);
    }

    @Override
    public boolean launchAppWithCallback(HashMap<String, String> launchParams, boolean reconnect, LaunchCallback callback) {
        super.launchAppWithCallback(launchParams, reconnect, callback);

        // Keeps the callback so a loss the monitor detects can be reported through it; the
        // superclass result is not passed on and false is returned.
        launchCallback = callback;
        return false;
    }

    @Override
    public void connectFromSync(SyncChannelConfig channelConfig, boolean reconnect, final IChannelProvider.IChannelStatusCallback callback) {
        // Wraps the caller's callback so monitoring starts before success is forwarded; failures
        // and disconnections pass straight through.
        super.connectFromSync(channelConfig, reconnect, new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionFailure(BelsarioError err) {
                callback.onConnectionFailure(err);
            }

            @Override
            public void onConnectionSuccess() {
                startMonitoring();
                callback.onConnectionSuccess();
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                callback.onDisconnection(error);
            }
        });

        // The callback is kept after connectFromSync returns. A success delivered synchronously
        // inside the super call would start monitoring before this is set.
        syncCallback = callback;
    }

    @Override
    public void disconnectFromSync() {
        super.disconnectFromSync();
        // Dereferences the monitor, so getScreenSyncConfig must already have run.
        monitor.stopMonitoring();
    }

    @Override
    public void getScreenSyncConfig() {
        // The only place the monitor is created; each call replaces any earlier monitor without
        // stopping it.
        monitor = new DisconnectionMonitor(this);
    }

    private void startMonitoring() {
        Logger.d(APP_TAG, "start monitoring");
        // The monitor's startMonitoring stops and resets itself first, so a repeated connection
        // success restarts monitoring with this new listener.
        monitor.startMonitoring(new DisconnectionMonitor.MonitorListener() {
            @Override
            public void onAppDisconnected() {
                reportAppDisconnection();
            }

            @Override
            public void onSyncDisconnected() {
                reportSyncDisconnection();
            }
        });
    }

    private void reportAppDisconnection() {
        Logger.w(APP_TAG, "Monitoring detected disconnection from app");
        if (launchCallback != null) {
            launchCallback.onDisconnection(BelsarioError.newError("EXCEEDED_TIMEOUT", "Connection timed out"));
            launchCallback = null;
        }
    }

    private void reportSyncDisconnection() {
        Logger.w(APP_TAG, "Monitoring detected disconnection from sync");
        if (syncCallback != null) {
            // The shared timeout handler is notified before the caller, and only while a sync
            // callback is still held.
            SyncTimeoutHandler.getInstance().onSyncTimeout();
            syncCallback.onDisconnection(BelsarioError.newError("EXCEEDED_TIMEOUT", "Connection timed out"));
            syncCallback = null;
        }
    }
}
