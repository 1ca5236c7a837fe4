/*
 * Runs a two-step connect on top of the metrics layer. launchAndConnect starts an app launch;
 * launch success calls markAppLaunched, which reports progress and starts a sync connect on the
 * default channel. Sync success calls markSyncHelloReceived, and once both flags are true the
 * caller's success callback fires. Launch failures go to onLaunchFailure and sync failures to
 * onSyncFailure, launch disconnections to handleDisconnection and sync disconnections to
 * notifyDisconnected, so every outcome passes through the metrics and once-only guards of the
 * parent classes.
 */
package tv.belsario.device.extension.connection;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LaunchSyncConnectionExtension extends AppConnectionMetricsExtension {

    private static final String TAG = "LaunchSyncConnectionExtension";

    /**
     * Private copy of forceReclaim, passed on as the sync connect's forceReclaim argument.
     */
    private boolean reconnection2;

    public LaunchSyncConnectionExtension(SyncDeviceController client) {
        super(client);
    }

    @Override
    public void launchAndConnect(HashMap<String, String> launchParams, boolean forceReclaim, LaunchCallback iLaunchResult) {
        // Called first so the flags are cleared, the timer reset and the caller's callback stored
        // before the launch starts and its results arrive.
        super.launchAndConnect(launchParams, forceReclaim, iLaunchResult);
        reconnection2 = forceReclaim;

        Logger.d(TAG, "L&S [1]: STARTING launch app");

        // EXECUTE Start Flow
        if (launchParams == null) {
            // A null map is replaced; a map passed in by the caller is changed in place by the put
            // below.
            launchParams = new HashMap<>();
        }
        launchParams.put("vzb", "y");

        // The caller's callback is not given to the launch; this inner callback routes each result
        // into the stage methods instead.
        launchAppWithCallback(launchParams, forceReclaim, new LaunchCallback() {
            @Override
            public void onSuccess() {
                Logger.d(TAG, "L&S [1]: SUCCESS with launch app!");
                markAppLaunched();
            }

            @Override
            public void onProgress(int progressPhase, String phase, int totalPhases) {
            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                Logger.w(TAG, "L&S [1]: FAILED with launch app!");
                // The qualified this sends the failure to the enclosing object, so it passes
                // through the metrics and once-only failure handling.
                LaunchSyncConnectionExtension.this.onLaunchFailure(belsarioError);
            }

            @Override
            public void onDisconnection(BelsarioError belsarioError) {
                Logger.w(TAG, "L&S [1]: DISCONNECTION with launch app!");
                handleDisconnection(belsarioError);
            }
        });
    }

    @Override
    public void markAppLaunched() {
        // Runs the parent work first, so the launch metric is reported and appLaunched is set
        // before progress is shown and the sync connect begins.
        super.markAppLaunched();
        SyncChannelConfig channelConfig = getDefaultChannelConfig();

        if (callback != null) {
            // Reports phase 1 of 2 total phases; the second phase ends with notifyLaunchSuccess
            // and has no progress call of its own.
            callback.onProgress(1, "launched", 2);
        }
        // EXECUTE Connect Flow
        Logger.d(TAG, String.format("L&S [2]: STARTING sync connect on channel=%s ...", channelConfig));
        // channelConfig is captured by the callback below and used only in its log messages.
        connectFromSync(
                channelConfig,
                reconnection2,
                new IChannelProvider.IChannelStatusCallback() {
                    @Override
                    public void onConnectionFailure(BelsarioError belsarioError) {
                        Logger.w(TAG, String.format("L&S [2]: FAILED with sync connect on channel=%s", channelConfig));
                        onSyncFailure(belsarioError);
                    }

                    @Override
                    public void onConnectionSuccess() {
                        Logger.d(TAG, String.format("L&S [2]: SUCCESS with sync connect on channel=%s!", channelConfig));
                        markSyncHelloReceived();
                    }

                    @Override
                    public void onDisconnection(BelsarioError belsarioError) {
                        Logger.e(TAG, String.format("L&S [2]: DISCONNECTED from sync on channel=%s", channelConfig));
                        notifyDisconnected(belsarioError);
                    }
                });
    }

    @Override
    public void markSyncHelloReceived() {
        super.markSyncHelloReceived();
        // Checked after the parent has set syncHelloReceived, so success is announced only once
        // both steps have completed.
        logConnectionState();
    }

    private void logConnectionState() {

        // For example, appLaunched true and syncHelloReceived true calls notifyLaunchSuccess; if
        // either is false, only a progress line is logged.
        if (appLaunched && syncHelloReceived) {
            Logger.i(TAG, "L&S [3]: CONNECTION-SUCCESS! (both isAppLaunched and isSyncHelloReceived are true");
            notifyLaunchSuccess();

        } else {
            // NOTE: This is a valid state while we're connecting
            Logger.i(TAG, "L&S [3]: STILL-CONNECTING! ... (isAppLaunched="
                    + appLaunched + " isSyncHelloReceived=" + syncHelloReceived);
        }

    }
}
