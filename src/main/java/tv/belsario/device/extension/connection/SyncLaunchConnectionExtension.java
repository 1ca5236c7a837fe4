/*
 * Extends the launch flow so that a launch also opens the sync channel and launches the app, and
 * reports success only when both have finished. After the superclass launchAndConnect, it starts
 * connectFromSync on the default channel and then launchAppWithCallback with a "vzb" parameter
 * added. Each success sets its flag in the superclass and calls checkConnectionSuccess, which
 * notifies launch success when both flags are true and otherwise reports progress as step 1 of 2.
 * Failures and disconnections from either side are forwarded to the matching superclass handlers.
 */
package tv.belsario.device.extension.connection;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SyncLaunchConnectionExtension extends AppConnectionMetricsExtension {

    private static final String SYNC_TAG = "SyncLaunchConnectionExtension";

    /**============================================================
     * Constructor
     ============================================================*/

    public SyncLaunchConnectionExtension(SyncDeviceController client) {
        super(client);
    }
    
    @Override
    public void launchAndConnect(HashMap<String, String> launchParams, boolean reconnect, final LaunchCallback callback) {
        super.launchAndConnect(launchParams, reconnect, callback);

        /*
            additionally connect over the sync channel
         */
        final SyncChannelConfig channelConfig = getDefaultChannelConfig();
        Logger.d(SYNC_TAG, String.format("S&L [1]: STARTING sync connect on channel = %s ...", channelConfig));
        // Both successes funnel into checkConnectionSuccess, so it does not matter whether the
        // sync connect or the app launch finishes first.
        connectFromSync(channelConfig, reconnect, new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionFailure(BelsarioError err) {
                Logger.w(SYNC_TAG, String.format("S&L [1]: FAILED with sync connect on channel = %s", channelConfig));
                onSyncFailure(err);
            }
            @Override
            public void onConnectionSuccess() {
                Logger.d(SYNC_TAG, String.format("S&L [1]: SUCCESS with sync connect on channel = %s", channelConfig));
                markSyncHelloReceived();
            }
            @Override
            public void onDisconnection(BelsarioError error) {
                Logger.w(SYNC_TAG, String.format("S&L [1]: DISCONNECTED with sync connect on channel = %s", channelConfig));
                notifyDisconnected(error);
            }
        });

        Logger.d(SYNC_TAG, "S&L [2]: STARTING Launch apps ...");
        HashMap<String, String> launchParams2;
        // A non-null map is the caller's own object, so the vzb entry is added to it as well; a
        // null map is replaced by a new one.
        if (launchParams != null) {
            launchParams2 = launchParams;
        }
        else {
            launchParams2 = new HashMap<String, String>();
        }
        launchParams2.put("vzb", "y");

        launchAppWithCallback(launchParams2, reconnect, new LaunchCallback() {
            @Override
            public void onSuccess() {
                Logger.d(SYNC_TAG, "S&L [2]: SUCCESS with launch app " + channelConfig);
                markAppLaunched();
            }
            // Per-attempt launch progress is not forwarded; the caller only sees the single step
            // reported by checkConnectionSuccess.
            @Override
            public void onProgress(int nConnAttempt, String desc, int maxConnAttempts) {

            }

            @Override
            public void onFailure(BelsarioError err) {
                Logger.w(SYNC_TAG, "S&L [2]: FAILED with launch app " + channelConfig);
                SyncLaunchConnectionExtension.this.onLaunchFailure(err);
            }
            @Override
            public void onDisconnection(BelsarioError error) {
                Logger.w(SYNC_TAG, "S&L [2]: DISCONNECTED with launch app " + channelConfig);
                handleDisconnection(error);
            }
        });
    }


    /**
     * Each flag setter re-runs the combined check, so whichever one completes second triggers
     * success.
     */
    @Override
    public void markAppLaunched() {
        super.markAppLaunched();
        checkConnectionSuccess();
    }
    
    @Override
    public void markSyncHelloReceived() {
        super.markSyncHelloReceived();
        checkConnectionSuccess();
    }
    
    private void checkConnectionSuccess() {
        // Example: if the sync hello arrives first, appLaunched is false, so the caller gets
        // onProgress(1, "connected", 2); the later app launch makes both flags true and calls
        // notifyLaunchSuccess.
        if (appLaunched && syncHelloReceived) {
            Logger.i(SYNC_TAG, "S&L [3]: CONNECTION-SUCCESS! (both isAppLaunched and isSyncHelloReceived are true");
            notifyLaunchSuccess();
        } else {
            Logger.i(SYNC_TAG, "S&L [3]: STILL-CONNECTING! ... (isAppLaunched=" + appLaunched + " isSyncHelloReceived=" + syncHelloReceived);
            if (callback != null) {
                // The label names the step already done: "launched" when the app is up, otherwise
                // "connected" for the sync side.
                callback.onProgress(1, appLaunched ? "launched" : "connected", 2);
            }
        }
    }

}
