/*
 * Controls a device reached over both ECP and DIAL. DIAL checks whether the app is running and
 * launches it. ECP sends remote keys, opens the app store and polls install state.
 * launchAppWithCallback checks running state through launchApp: for a running app it may send an
 * ECP wake-up key, depending on config, and for a stopped app it launches over DIAL with the
 * caller's params. The install check chooses ECP or DIAL from the config's appStatusMethod and
 * uses DIAL by default. pendingCallback is cleared after it is notified, except on the
 * failIfNotRunning path, which notifies the callback parameter.
 */
package tv.belsario.app.control;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.device.controller.RemoteKey;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.dial.app.DialApp;
import tv.belsario.ecp.apps.EcpAppController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class RokuAppController extends SyncDeviceController {
    private static final String TAG = "h";

    /**
     * Device-type config read once in the constructor; isReady reads its JSON, and the default
     * constructor takes the ECP app store id and DIAL name from it.
     */
    private ScreenDeviceConfig screenConfig;

    /**
     * ECP client for remote keys, the app store launch, the ECP install check and install polling.
     */
    private EcpAppController ecpCommands;
    /**
     * DIAL client for the running check, the default install check and launching.
     */
    private DialApp dialCommands;
    private LaunchCallback pendingCallback;

    public RokuAppController(DeviceInstance deviceInstance) {
        super(deviceInstance);

        screenConfig = deviceInstance.getType().getConfig();
        ecpCommands = new EcpAppController(screenConfig.mAppStoreId,
                (SsdpServiceInstance)deviceInstance.services.get(ServiceType.ECP));
        dialCommands = new DialApp(screenConfig.mDialName,
                (SsdpServiceInstance)deviceInstance.services.get(ServiceType.DIAL));
    }

    // Enables unit tests
    @VisibleForTesting
    public RokuAppController(DeviceInstance deviceInstance, EcpAppController ecpAppController, DialApp dialApp) {
        super(deviceInstance);

        // The config is still read from the device type, so the DeviceInstance passed in tests
        // needs a type with config; only the two clients are injected.
        screenConfig = deviceInstance.getType().getConfig();
        ecpCommands = ecpAppController;
        dialCommands = dialApp;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean isReady() {
        // Roku readiness is determined based on the "canLaunchAppStore" attribute
        // in the config
        String key = "controllerInfo.canLaunchAppStore";
        boolean result = JSONReader.getBoolean(screenConfig.mJson, key, Boolean.TRUE);
        return result;
    }

    @Override
    public void reconnect(ICommandCallback<Boolean> callback) {
        // Reconnecting only repeats the DIAL running check; it does not launch the app.
        launchApp(callback);
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "isAppRunning invoked");

        // Passes the caller's callback straight to DIAL, so the result is true when the app is
        // running and false when it is not; nothing is launched here.
        dialCommands.isAppRunning(callback);
    }

    @Override
    public boolean launchAppWithCallback(final HashMap<String, String> appParams, final boolean failIfNotRunning, final LaunchCallback callback) {
        Logger.v(TAG, "launchApp invoked");

        // Stored before the async check; a later call overwrites it, so only the newest caller is
        // notified through pendingCallback.
        pendingCallback = callback;
        launchApp(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isRunning) {
                onResult(isRunning);
            }

            public void onResult(Boolean isRunning) {
                if (isRunning) {
                    // The wake-up is sent before success is reported; sendWakeupIfEcp does nothing
                    // unless the config's appWakeupMethod is "ecp".
                    sendWakeupIfEcp();

                    Logger.v(getScreenSyncConfig(), "Roku app is already running");
                    if (getPendingCallback() != null) {
                        getPendingCallback().onLaunchSuccess();
                        setPendingCallback(null);
                    }
                } else {
                    if (failIfNotRunning) {
                        // Goes to the callback parameter directly and leaves pendingCallback as it
                        // is; the error code here is GENERIC_ERROR rather than APP_NOT_RUNNING.
                        callback.onLaunchFailure(BelsarioError.newError("GENERIC_ERROR", "App is not running"));
                        return;
                    }

                    Logger.v(getScreenSyncConfig(), "Roku app is not running; launching it");
                    launchRokuApp(appParams);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                // A failed running check ends the launch as a failure; no DIAL launch is
                // attempted.
                Logger.v(getScreenSyncConfig(), "Roku app - failed to launch!");
                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchFailure(error);
                    setPendingCallback(null);
                }
            }
        });

        return true;
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "isAppInstalled invoked");

        // If ecpAndDial/v1 appStatusMethod, we will use ECP install check and for rest use DIAL install check.
        String appStatusMethod;
        try {
            // Read from the global ConfigManager by device type name rather than from
            // screenConfig; if the config database throws, the empty string falls through to the
            // DIAL default below.
            appStatusMethod = ConfigManager.getInstance().getScreenDeviceConfig(DeviceType.ROKU.typeName).mAppStatusMethod;
        } catch (ConfigDBException e) {
            Logger.e(TAG, "Got ConfigDBException, config not fetched yet? ", e);
            appStatusMethod = "";
        }


        if (appStatusMethod == null || appStatusMethod.isEmpty()) {
            appStatusMethod = "dial"; // Use dial as default method to check for app install status
        }

        // Case-sensitive exact match: "ecpanddial" or "v1" selects ECP, and any other value, for
        // example "dial" or "ECPANDDIAL", selects DIAL.
        if (appStatusMethod.equals("ecpanddial") || appStatusMethod.equals("v1")) {
            Logger.v(TAG, "Using ECP to verify isAppInstalled");
            ecpCommands.checkAppInstalled(callback);
        } else {
            Logger.v(TAG, "Using DIAL to verify isAppInstalled");
            dialCommands.isAppAvailable(callback);
        }
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "launchAppStore invoked");
        // HOME is sent first, and the app store is opened whether HOME succeeded or failed, so a
        // key error never blocks the store launch.
        ecpCommands.sendRemoteKey(RemoteKey.KEY_CODE_HOME, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onResult(result);
            }

            public void onResult(Boolean isAppLaunchSuccessful) {
                // Send Home command to make sure , stop at Home before launching the appstore
                ecpCommands.launchAppStore(callback);
            }

            @Override
            public void onFailure(BelsarioError error) {
                ecpCommands.launchAppStore(callback);
            }
        });
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {

        // The first key is sent with a callback that ignores both outcomes; the caller's callback
        // only hears the result of the SELECT key sent later.
        ecpCommands.sendKeyLitZ(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                onResult(value);
            }

            public void onResult(Boolean isSendSuccessful) {

            }

            @Override
            public void onFailure(BelsarioError error) {

            }
        });

        // Send Select after two seconds
        AsyncManager.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread 2000 ms after scheduling, whether or not the first key
                // succeeded; its result goes to the caller's callback.
                ecpCommands.sendRemoteKey(RemoteKey.KEY_CODE_SELECT, callback);
            }
        }, 2000);

    }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> callback) {
        // Cancelling is done only by pressing HOME.
        ecpCommands.sendRemoteKey(RemoteKey.KEY_CODE_HOME, callback);
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "Polling for app install success");
        // Each poll is one call to the ECP client's sendThroughQueue; this method does not repeat
        // it.
        ecpCommands.sendThroughQueue(callback);
    }

    @Override
    public void sendKey(RemoteKey keyCode, ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "sendKey with key = " + keyCode);
        ecpCommands.sendRemoteKey(keyCode, callback);
    }

    private void launchRokuApp(HashMap<String, String> launchParams) {
        Logger.i(TAG, "Launching Roku app using DIAL");
        // A null map becomes an empty one so DialApp always receives a map; a non-null map is
        // passed on as given.
        if (launchParams == null) {
            launchParams = new HashMap<String, String>();
        }

        dialCommands.launchApp(launchParams, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onResult(result);
            }

            // The value is not inspected: any onSuccess is reported as onLaunchSuccess.
            public void onResult(Boolean value) {
                Logger.v(getScreenSyncConfig(), "Roku app launched successfully");

                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchSuccess();
                    setPendingCallback(null);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(getScreenSyncConfig(), "Roku app launch failed, calling connection failure");

                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchFailure(error);
                    setPendingCallback(null);
                }

            }
        });
    }

    /**
     * Reads appWakeupMethod from ConfigManager; a config error, null or empty value becomes
     * "none". Only "ecp", in any letter case, sends the ECP key, and with a null callback, so its
     * outcome is not observed.
     */
    private void sendWakeupIfEcp() {
        String appWakeupMethod;
        try {
            appWakeupMethod = ConfigManager.getInstance().getScreenDeviceConfig(DeviceType.ROKU.typeName).mAppWakeupMethod;
        } catch (ConfigDBException e) {
            Logger.e(TAG, "Got ConfigDBException, config not fetched yet? ", e);
            appWakeupMethod = "";
        }

        if(appWakeupMethod == null || appWakeupMethod.isEmpty()){
            appWakeupMethod = "none";
        }

        if (appWakeupMethod.equalsIgnoreCase("ecp")) {
            // ECP keywakeup mechanism
            Logger.v(TAG, "Using ECP to wakeup app");
            ecpCommands.sendKeyLitZ(null);
        } else {
            Logger.v(TAG, "Ignoring app wakeup as the appWakeupMethod is " + appWakeupMethod);
        }
    }

    private static String getScreenSyncConfig() {
        return TAG;
    }

    private LaunchCallback getPendingCallback() {
        return pendingCallback;
    }

    private LaunchCallback setPendingCallback(LaunchCallback pendingCallback) {
        this.pendingCallback = pendingCallback;
        return this.pendingCallback;
    }

}
