/*
 * Controls a TV app over DIAL. Launch requests first ask the DIAL helper whether the app is
 * running, and start it through DIAL only when it is not and the caller allows a launch. The
 * DialApp helper is built once in the constructor from the device type's DIAL name and the
 * device's DIAL service. Every other method delegates to that helper. Results arrive
 * asynchronously through LaunchCallback or ICommandCallback, never through return values.
 */
package tv.belsario.app.control;

import java.util.HashMap;

import tv.belsario.dial.app.DialApp;
import tv.belsario.device.controller.base.AppInstallActions;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class DialLaunchHandler extends SyncDeviceController implements AppInstallActions {
    private static final String TAG = "c";
    /**
     * Built once in the constructor and used by every app method; all running, launch,
     * availability, store and polling calls go through it.
     */
    private DialApp dialHelper;

    public DialLaunchHandler(DeviceInstance deviceInstance) {
        super(deviceInstance);
        // The DIAL app name comes from the device type's screen config, while the service comes
        // from this device's discovered services under ServiceType.DIAL.
        String dialName = deviceInstance.getType().getScreenDeviceConfig().mDialName;
        final SsdpServiceInstance dialService = (SsdpServiceInstance) deviceInstance.services.get(ServiceType.DIAL);
        dialHelper = new DialApp(dialName, dialService);
    }

    /**
     * Starts the app through DIAL and maps the helper's reply onto the launch callback; only
     * reached from launchAppWithCallback after the running check came back false.
     */
    private void launchDial(HashMap<String, String> params, final LaunchCallback callback) {
        dialHelper.launchApp(params, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean launched) {
                Logger.v(TAG, "App launched, waiting for hello rsp");
                callback.onLaunched();
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "Could not launch app!");
                callback.onLaunchFailed(error);
            }
        });
    }

    @Override
    public boolean launchAppWithCallback(final HashMap<String, String> params, final boolean failIfNotRunning,
                                         final LaunchCallback callback) {
        // Logging only: a null map is still passed on unchanged if a DIAL launch follows.
        if (params == null) {
            Logger.v(getScreenSyncConfig(), "LaunchApp called with null params!");
        } else {
            if (params.containsKey("appid")) {
                Logger.v(getScreenSyncConfig(), "LaunchApp called with params: appid=" + params.get("appid"));
            }
        }

        // Running gives onLaunched without a new launch. Not running with failIfNotRunning gives
        // an APP_NOT_RUNNING failure, and otherwise launchDial starts the app. A failed check is
        // reported as a launch failure.
        dialHelper.isAppRunning(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean running) {
                if (running) {
                    Logger.d(TAG, "App is already running");
                    callback.onLaunched();
                } else {
                    if (failIfNotRunning) {
                        callback.onLaunchFailed(BelsarioError.newError("APP_NOT_RUNNING",
                                                                     "App is not running"));
                    } else {
                        Logger.d(TAG, "App is not running; launching it");
                        launchDial(params, callback);
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Could not check if app is running");
                callback.onLaunchFailed(error);
            }
        });

        // Returns true before the check completes and whatever its result; the outcome arrives
        // only through callback.
        return true;
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        // Passes the helper's running check to callback; no DIAL launch is issued here.
        dialHelper.isAppRunning(callback);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        dialHelper.isAppAvailable(callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        dialHelper.launchAppStore(callback);
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {
        dialHelper.pollAppInstalled(callback);
    }

    /**
     * Exposes the log tag used by this class's log calls.
     */
    public static String getScreenSyncConfig() {
        return TAG;
    }
}
