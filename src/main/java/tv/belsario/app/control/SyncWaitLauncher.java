/*
 * Launches the app on a Sony device through a SonyCommandSet. Success comes either from the launch
 * command or from the base sync client reaching CONNECTED. A launch runs as a chain of callbacks:
 * set the RSVP, ask whether content is running, then either poll the sync connection with a Timer
 * or send the launch, with terminate-and-relaunch as the fallback. Every step shares
 * pendingCallback, and each end of the chain reports through it and then clears it, so the caller
 * hears one outcome per launch. Pairing, install and reconnect requests go straight to a command
 * set method.
 */
package tv.belsario.app.control;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.rsvp.RsvpSetter;
import tv.belsario.d.a.b.sony.SonyCommandSet;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Screen sync controller that launches the app through the Sony Scalar Web API
 * and waits for a sync hello from it.
 */
public class SyncWaitLauncher extends SyncDeviceController {

    private static final String TAG = "m";

    private SonyCommandSet appLauncher;
    /**
     * Holds the caller's callback while the asynchronous chain runs; null means the outcome has
     * already been reported.
     */
    private LaunchCallback pendingCallback;

    /**
     * Spacing between SyncCheckTask runs; the first run starts with no delay.
     */
    private final long pollIntervalMs = 1000;
    private final int maxWaitRounds = 4; // waiting time = (pollIntervalMs x maxWaitRounds)

    public SyncWaitLauncher(DeviceInstance deviceInstance) {
        super(deviceInstance);

        String appStoreId = deviceInstance.getType().getDeviceConfig().mAppStoreId;
        SsdpServiceInstance sonySSDPInstance = (SsdpServiceInstance) deviceInstance.services.get(ServiceType.SONY_SCALAR_WEB_API);
        appLauncher = new SonyCommandSet(appStoreId, sonySSDPInstance);
    }

    @Override
    public int getVersion() { return 2; }

    @Override
    public SyncChannelConfig getFallbackChannelConfig() {
        return SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
    }

    @Override
    public boolean launchAppWithCallback(HashMap<String, String> params, boolean alreadyRunning, LaunchCallback launchCallback) {
        // alreadyRunning is not supported here: it fails at once with APP_NOT_RUNNING and no
        // command is sent.
        if (alreadyRunning) {
            BelsarioError failureReason = BelsarioError.newError("APP_NOT_RUNNING", "App is not running");
            launchCallback.onLaunchFailed(failureReason);
            return true;
        }

        pendingCallback = launchCallback;

        // params may be null; then no app id is given to the RSVP, and the null map is still
        // passed on down the chain.
        String appId = params != null ? params.get("appid"): null;

        Logger.v(TAG, "Setting RSVP");
        // The RSVP is set before anything is checked or launched, and its failure ends the launch.
        new RsvpSetter().setRsvp(getAppId(), appId, device.getType().typeName, device.id, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean c) {
                Logger.v(TAG, "RSVP onSuccess()");
                checkAnyAppRunning(params);
            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                Logger.e(TAG, "SetRSVP failed!");
                if (pendingCallback != null) {
                    pendingCallback.onLaunchFailed(belsarioError);
                    pendingCallback = null;
                }
            }
        });

        return true;
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {
        appLauncher.checkPairing(callback);
    }

    @Override
    public void confirmPairing(String pin, ICommandCallback<Boolean> callback) {
        appLauncher.confirmPairing(pin, callback);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        appLauncher.skipPairing(callback);
    }

    @Override
    public void reconnect(ICommandCallback<Boolean> callback) {
        appLauncher.getAvContent(callback);
    }

    /**
     * STEP 1: Check if a web app is running. If one is, wait for the sync hello,
     * otherwise launch the new app.
     */
    private void checkAnyAppRunning(final HashMap<String, String> params) {

        Logger.v(TAG, "Calling isAnyWebAppRunning...");

        appLauncher.getAvContent(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isRunning) {
                Logger.v(TAG, "cmdIsAnyWebAppRunning onSuccess() isRunning: " + isRunning);

                // A running app is not relaunched right away: the timer first gives it time to
                // connect, and it is terminated only on timeout.
                if (isRunning) {
                    startSyncTimer(params);
                } else {
                    // retry is true here, so one failed launch leads to a terminate and a single
                    // further attempt.
                    launchApp4(params, true);
                }
            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                Logger.e(TAG, "Failed to check if any web app is running");
                if (pendingCallback != null) {
                    pendingCallback.onLaunchFailed(belsarioError);
                    pendingCallback = null;
                }
            }
        });
    }

    private void startSyncTimer(HashMap<String, String> params) {
        Logger.v(TAG, "Launching timer to check sync");
        Timer timer = new Timer();
        SyncCheckTask syncCheckTask = new SyncCheckTask(timer, params);
        // Runs the first check immediately, then every pollIntervalMs on the Timer's own thread;
        // the task cancels the timer itself.
        timer.scheduleAtFixedRate(syncCheckTask, 0, pollIntervalMs);
    }

    /**
     * STEP 2: Terminate the current running app, then launch the new app.
     */
    private void terminateCurrentApp(final HashMap<String, String> params, final boolean isReLaunch) {
        Logger.v(TAG, "Terminating current app ...");
        appLauncher.terminateApps(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean c) {
                // The Boolean from terminateApps is not checked; any success moves on to the
                // launch.
                launchApp4(params, isReLaunch);
            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                if (pendingCallback != null) {
                    pendingCallback.onLaunchFailed(belsarioError);
                    pendingCallback = null;
                }
            }
        });
    }

    /**
     * STEP 3: Launch the new app. If it could not be launched and retry is set,
     * terminate the current app and try once more.
     */
    private void launchApp4(final HashMap<String, String> params, final boolean retry) {
        Logger.v(TAG, "Launching new app");

        appLauncher.sendWithHeaders(params, new ICommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean c) {
                if (c) {
                    Logger.v(TAG, "App launched, waiting for hello rsp");

                    if (pendingCallback != null) {
                        pendingCallback.onLaunched();
                        pendingCallback = null;
                    }
                } else {
                    // Trace with no running app: launchApp4 with retry true gets false,
                    // terminates, and calls launchApp4 with retry false; a second false then fails
                    // with COMMAND_FAILED.
                    if (retry) {
                        Logger.v(TAG, "Terminating and retrying again ...");
                        terminateCurrentApp(params, false);
                    } else {
                        Logger.w(TAG, "Could not launch app!");

                        if (pendingCallback != null) {
                            pendingCallback.onLaunchFailed(BelsarioError.newError("COMMAND_FAILED", "Could not launch app"));
                            pendingCallback = null;
                        }
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                Logger.w(TAG, "Could not launch app!");

                if (pendingCallback != null) {
                    pendingCallback.onLaunchFailed(belsarioError);
                    pendingCallback = null;
                }
            }
        });
    }

    /**
     * Polls the sync connection once per run; done stops further work once an outcome is chosen,
     * and waitRound counts the rounds without a hello.
     */
    public final class SyncCheckTask extends TimerTask {

        Timer timer;
        private boolean done;
        private HashMap<String, String> params;
        private final int maxRounds = maxWaitRounds;
        private int waitRound = 0; // zero based round

        public SyncCheckTask(Timer timer, HashMap<String, String> params) {
            this.timer = timer;
            this.done = false;
            this.params = params;
        }

        @Override
        public void run() {
            // Once done is set, no later run repeats the success or timeout handling.
            if (done)
                return;

            // syncClient belongs to the base class. CONNECTED is the only state taken as a received
            // hello.
            BaseSyncClient.ConnectionState connectionState =
                    syncClient.getConnectionState();

            if (connectionState == BaseSyncClient.ConnectionState.CONNECTED) {
                Logger.v(TAG, "Declaring app launch success because we got sync hello");
                done = true;
                timer.cancel();

                if (pendingCallback != null) {
                    pendingCallback.onLaunched();
                    pendingCallback = null;
                }
            } else {

                // With maxRounds 4, the runs at 0, 1, 2 and 3 seconds raise waitRound to 4, so the
                // run at about 4 seconds gives up if still not connected, making five checks in
                // all.
                if (waitRound >= maxRounds) {
                    Logger.v(TAG, "Timer expired. Terminating current app ...");
                    done = true;
                    // This timer got called the last time
                    // i.e. it ran for maxRounds number of times, so get out now
                    timer.cancel();
                    // isReLaunch is true, so after terminating, a launch that reports false gets
                    // one more terminate and try.
                    terminateCurrentApp(params, true);
                } else {
                    // NO HELLO RECEIVED YET
                    waitRound++;
                    Logger.v(TAG, "No sync hello yet, starting wait round = " + waitRound + "(" + maxRounds + ")");
                }
            }
        }
    }
}
