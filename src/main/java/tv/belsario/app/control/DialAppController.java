/*
 * Drives a device over DIAL and registers an RSVP before any launch. launchAppWithCallback first
 * calls RsvpSetter for the requested applet. Only when that succeeds does checkAndLaunch query
 * DialApp: it reports success if the app is running, fails, or starts the app over DIAL. The
 * LaunchCallback is held in pendingCallback, and each end branch notifies it once and then sets it
 * to null. failIfNotRunning is also kept on the instance because checkAndLaunch runs later from an
 * async callback. checkAppInstalled and launchApp call DialApp directly and skip the RSVP step.
 */
package tv.belsario.app.control;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.dial.app.DialApp;
import tv.belsario.rsvp.RsvpSetter;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * DIAL controller that sets an RSVP before checking and launching the app.
 */
public class DialAppController extends SyncDeviceController {
    private static final String TAG = "l";

    /**
     * DIAL client built in the constructor from the config's DIAL name and the device's DIAL SSDP
     * service; every availability, running and launch request goes through it.
     */
    private DialApp dialCommands;
    /**
     * Copied from launchAppWithCallback so that checkAndLaunch, which runs later from the RSVP
     * callback, knows whether a stopped app is an error or should be started.
     */
    private boolean failIfNotRunning;
    /**
     * Callback of the launch in progress, set to null after its first onLaunchSuccess or
     * onLaunchFailure; a second launchAppWithCallback before the first finishes overwrites it, so
     * only the newest caller is notified.
     */
    private LaunchCallback pendingCallback;

    public DialAppController(DeviceInstance deviceInstance) {
        super(deviceInstance);

        // The cast below expects the DIAL entry in services to be an SsdpServiceInstance; any
        // other type throws ClassCastException while constructing.
        String dialName = device.getType().getConfig().mDialName;
        dialCommands = new DialApp(dialName,
                (SsdpServiceInstance) deviceInstance.services.get(ServiceType.DIAL));
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public SyncChannelConfig getFallbackChannelConfig() {
        // Builds a new config on each call from SyncChannelConfigFactory, with the key string
        // passed as is.
        return SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        dialCommands.isAppAvailable(callback);
    }

    @Override
    public void launchApp(final ICommandCallback<Boolean> callback) {
        // Only queries running state and never starts the app: true becomes onSuccess(TRUE), false
        // becomes an APP_NOT_RUNNING failure, and each branch tolerates a null callback.
        dialCommands.isAppRunning(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                onResult(value);
            }

            // isRunning is unboxed in the if, so a null value from DialApp would throw
            // NullPointerException.
            public void onResult(Boolean isRunning) {
                if (isRunning) {
                    Logger.d(getScreenSyncConfig(), "App is already running");
                    if (callback != null) {
                        callback.onSuccess(Boolean.TRUE);
                    }
                } else {
                    Logger.d(getScreenSyncConfig(), "App is not running");
                    if (callback != null) {
                        callback.onFailure(BelsarioError.newError("APP_NOT_RUNNING", "App is not running"));
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(getScreenSyncConfig(), "Could not check if app is running");
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public boolean launchAppWithCallback(final HashMap<String, String> deeplinkParams, boolean failIfNotRunning, final LaunchCallback callback) {
        // Both are stored before the async RSVP call because checkAndLaunch and the launch
        // callbacks read these fields, not the parameters.
        this.failIfNotRunning = failIfNotRunning;
        pendingCallback = callback;

        // The "appid" deep-link entry becomes the RSVP applet; with null params or no such key the
        // RSVP is set with a null applet.
        String appletValue = null;
        if (deeplinkParams != null) {
            appletValue = deeplinkParams.get("appid");
        }

        Logger.v(TAG, "Setting RSVP for applet=" + appletValue + "devicetype=" + device.getType().typeName + " ID= " + device.id);
        RsvpSetter rsvpSetter = new RsvpSetter();
        // The RSVP is registered under this controller's app id, the device type name and the
        // device id. Any onSuccess, even with FALSE, moves on to checkAndLaunch, so the app is
        // checked only after the RSVP call has answered.
        rsvpSetter.setRsvp(getAppId(), appletValue, device.getType().typeName, device.id, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onResult(result);
            }

            public void onResult(Boolean result) {
                checkAndLaunch();
            }

            @Override
            public void onFailure(BelsarioError error) {
                // An RSVP failure ends the launch here: the pending callback gets the error and is
                // cleared, and the app is neither checked nor launched.
                Logger.e(getScreenSyncConfig(), "SetRSVP failed!");

                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchFailure(error);
                    setPendingCallback(null);
                }
            }
        });

        // Returns true at once; the real outcome arrives later on the LaunchCallback.
        return true;
    }

    private static String getScreenSyncConfig() {
        return TAG;
    }

    private LaunchCallback getPendingCallback() {
        return pendingCallback;
    }

    /**
     * Returns the value just stored; the callers here ignore it.
     */
    private LaunchCallback setPendingCallback(LaunchCallback pendingCallback) {
        this.pendingCallback = pendingCallback;
        return this.pendingCallback;
    }

    /**
     * Second stage after the RSVP. A running app gives onLaunchSuccess. A stopped app with
     * failIfNotRunning gives APP_NOT_RUNNING. Any other stopped app goes to launchDialApp. A
     * failed running check is reported as a launch failure without trying to launch.
     */
    private void checkAndLaunch() {
        dialCommands.isAppRunning(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                onResult(value);
            }

            public void onResult(Boolean isRunning) {
                if (isRunning) {
                    Logger.d(getScreenSyncConfig(), "App is already running");
                    if (getPendingCallback() != null) {
                        getPendingCallback().onLaunchSuccess();
                        setPendingCallback(null);
                    }
                } else {
                    if (failIfNotRunning) {
                        if (getPendingCallback() != null) {
                            getPendingCallback().onLaunchFailure(BelsarioError.newError("APP_NOT_RUNNING", "App is not running"));
                            setPendingCallback(null);
                        }
                        // Returning here keeps launchDialApp from running after the failure has
                        // been reported.
                        return;
                    }
                    Logger.d(getScreenSyncConfig(), "App is not running; launching it");
                    launchDialApp();
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(getScreenSyncConfig(), "Could not check if app is running");

                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchFailure(error);
                    setPendingCallback(null);
                }
            }
        });
    }

    private void launchDialApp() {
        // Launches with an empty map, so the deep-link params passed to launchAppWithCallback
        // never reach DIAL; only the RSVP carries the applet.
        HashMap<String, String> launchParams = new HashMap<String, String>();

        dialCommands.launchApp(launchParams, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                onResult(value);
            }

            // The value is not inspected: any onSuccess, including FALSE, is reported as
            // onLaunchSuccess.
            public void onResult(Boolean value) {
                Logger.v(getScreenSyncConfig(), "App launched, waiting for hello rsp");

                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchSuccess();
                    setPendingCallback(null);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(getScreenSyncConfig(), "Could not launch app!");

                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchFailure(error);
                    setPendingCallback(null);
                }
            }
        });
    }

}
