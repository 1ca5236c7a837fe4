/*
 * Adapts a device reached over DIAL to the shared controller interface by passing each app check,
 * store launch and launch request to a DialApp client. The client is built once in the constructor
 * from the device type's DIAL app name and the device's DIAL service entry. Its results reach
 * callers only through the callbacks they pass in. Reconnect and the two install-confirmation
 * hooks have empty bodies, so their callbacks are never invoked.
 */
package tv.belsario.app.control;

import java.util.HashMap;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.dial.app.DialApp;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class DialController extends SyncDeviceController {
    private static final String logTag = "b";

    private DialApp dialClient;

    public DialController(DeviceInstance deviceInstance) {
        super(deviceInstance);
        String appName = deviceInstance.getType().getConfig().mDialName;
        // The DIAL entry is cast to SsdpServiceInstance, so a device whose DIAL service is of
        // another type fails here with a ClassCastException.
        SsdpServiceInstance fromServices = (SsdpServiceInstance) deviceInstance.services.get(ServiceType.DIAL);
        dialClient = new DialApp(appName, fromServices);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void reconnect(final ICommandCallback<Boolean> callback) {
        // Nothing to do really
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        dialClient.isAppAvailable(callback);
    }

    @Override
    public void launchAppStore(final ICommandCallback<Boolean> callback) {
        dialClient.launchAppStore(callback);
    }

    @Override
    public void pollAppInstalled(final ICommandCallback<Boolean> callback) {
        dialClient.pollAppInstalled(callback);
    }

    @Override
    public void cancelAppInstall(final ICommandCallback<Boolean> callback) {

    }

    @Override
    public void confirmAppInstall(final ICommandCallback<Boolean> callback) {

    }

    @Override
    public void launchApp(final ICommandCallback<Boolean> callback) {
        // Reports, through the callback, whether the app is already running; this method does not
        // start the app itself.
        dialClient.isAppRunning(callback);
    }

    @Override
    public boolean launchAppWithCallback(HashMap<String, String> launchParams, boolean failIfNotRunning, final LaunchCallback callback) {
        // The boolean from the DIAL launch is ignored: any onSuccess counts as launched and any
        // onFailure passes the error on unchanged.
        dialClient.launchApp(launchParams, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean resp) {
                Logger.v(getScreenSyncConfig(), "App launched, waiting for hello rsp");
                callback.onSuccess();
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(getScreenSyncConfig(), "Could not launch app!");
                callback.onFailure(error);
            }
        });

        // Always returns true; the real outcome only arrives later through the LaunchCallback.
        return true;
    }

    /**
     * Returns the logging tag used by this controller, not a configuration object.
     */
    public static String getScreenSyncConfig() {
        return logTag;
    }
}
