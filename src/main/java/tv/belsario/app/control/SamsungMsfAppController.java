/*
 * Controls an MSF web app through a WebAppController built from the config's app store id and the
 * device's MSF service entry. launchAppWithCallback adds the device id as "deviceid" to the
 * caller's params and checks whether the app is running. It launches the app when it is stopped,
 * and also when the state check itself fails. Results of the running check go to the callback
 * parameter, while launch results from launchSamsungApp go to pendingCallback, which is set on
 * each launch call. register passes the metrics sink to the web app controller.
 */
package tv.belsario.app.control;

import androidx.annotation.NonNull;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.device.controller.base.MetricsRegistrant;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.metrics.sink.MetricsSink;
import tv.belsario.webapp.WebAppController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SamsungMsfAppController extends SyncDeviceController implements MetricsRegistrant {
    private static final String TAG = "j";

    /**
     * Kept for isReady, which reads controllerInfo.canLaunchAppStore from its JSON.
     */
    private ScreenDeviceConfig screenConfig;

    private WebAppController samsungMsfCommands;
    private LaunchCallback pendingCallback;

    @Override
    public void register(@NonNull MetricsSink metricsSink) {
        samsungMsfCommands.sendCommand(metricsSink);
    }

    public SamsungMsfAppController(DeviceInstance deviceInstance) {
        super(deviceInstance);

        screenConfig = device.getType().getConfig();
        String appStoreId = device.getType().getConfig().mAppStoreId;
        // The cast expects the SAMSUNG_MSF service entry to be a SamsungMsfInstance; any other
        // type throws ClassCastException.
        samsungMsfCommands = new WebAppController(appStoreId,
                ((SamsungMsfInstance)deviceInstance.services.get(ServiceType.SAMSUNG_MSF)));
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean isReady() {
        boolean result = JSONReader.getBoolean(screenConfig.mJson, "controllerInfo.canLaunchAppStore", Boolean.TRUE);
        return result;
    }

    @Override
    public boolean isActive() {
        // Always reports inactive, whatever the app state.
        return false;
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        samsungMsfCommands.checkAppInstalled(callback);
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        // Only checks running state through the web app controller; nothing is launched.
        samsungMsfCommands.isAppRunning(callback);
    }

    private LaunchCallback getPendingCallback() {
        return pendingCallback;
    }

    @Override
    public boolean launchAppWithCallback(HashMap<String, String> params, boolean failIfNotRunning, final LaunchCallback callback) {
        pendingCallback = callback;

        // A null map is replaced by a new one; a non-null map is changed in place, so the caller's
        // own map gains the "deviceid" entry.
        if (params == null) {
            params = new HashMap<String, String>();
        }

        // Final alias so the anonymous callback can pass the same map, with "deviceid" set, to
        // startLaunch.
        final HashMap<String, String> finalMap = params;
        finalMap.put("deviceid", device.id);
        // Check whether the app is running before launching it
        samsungMsfCommands.isAppRunning(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean running) {
                onResult(running);
            }

            public void onResult(Boolean running) {
                if (running) {
                    Logger.v(getScreenSyncConfig(), "App already running");
                    // Reported on the callback parameter, not through pendingCallback, on both
                    // this path and the failIfNotRunning failure.
                    callback.onLaunchSuccess();
                } else {
                    if (failIfNotRunning) {
                        callback.onLaunchFailure(BelsarioError.newError("APP_NOT_RUNNING", "App is not running"));
                        return;
                    }

                    Logger.v(getScreenSyncConfig(), "App is not running, launching it...");
                    startLaunch(finalMap);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                // Unlike a stopped app, a failed state check leads to a launch even when
                // failIfNotRunning is true.
                Logger.v(getScreenSyncConfig(), "Failure on app state check, launching it...");
                startLaunch(finalMap);
            }
        });

        return true;
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        samsungMsfCommands.launchAppStore(callback);
    }

    /**
     * Does nothing, and the callback is never invoked; the same holds for cancelAppInstall.
     */
    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {
    }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> callback) {
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "Polling for app install success");
        // Polling reads app state through checkAppState; each call makes one check.
        samsungMsfCommands.checkAppState(callback);
    }

    /**
     * Both branches of the state check that launch the app go through this method to
     * launchSamsungApp.
     */
    private void startLaunch(HashMap<String, String> params) {
        launchSamsungApp(params);
    }

    private void launchSamsungApp(HashMap<String, String> params) {
        samsungMsfCommands.launchApp(params, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onResult(result);
            }

            // The value is not inspected: any onSuccess is reported as onLaunchSuccess.
            public void onResult(Boolean value) {
                Logger.v(getScreenSyncConfig(), "App launch successful");
                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchSuccess();
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(getScreenSyncConfig(), "App launch failed");
                if (getPendingCallback() != null) {
                    getPendingCallback().onLaunchFailure(error);
                }
            }
        });
    }

    private static String getScreenSyncConfig() {
        return TAG;
    }
}
