/*
 * Controls an MSF web app and supplies a fallback sync channel config from
 * SyncChannelConfigFactory. launchAppWithCallback does not check running state first. It always
 * launches the web app with a map holding only the device id as "deviceid", ignoring the caller's
 * params and failIfNotRunning. A FALSE launch result is reported as a COMMAND_FAILED failure.
 * checkAppInstalled answers TRUE without contacting the device.
 */
package tv.belsario.app.control;

import androidx.annotation.NonNull;

import java.util.HashMap;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.controller.base.MetricsRegistrant;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.metrics.sink.MetricsSink;
import tv.belsario.webapp.WebAppController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SamsungMsfPubnubController extends SyncDeviceController implements MetricsRegistrant {
    private static final String TAG = "i";

    /**
     * Web app client built from the config's app store id and the MSF service entry; it serves the
     * running check, the launch and metrics registration.
     */
    private WebAppController samsungMsfCommands;

    public SamsungMsfPubnubController(DeviceInstance deviceInstance) {
        super(deviceInstance);

        String appStoreId = device.getType().getConfig().mAppStoreId;
        samsungMsfCommands = new WebAppController(appStoreId,
                ((SamsungMsfInstance)deviceInstance.services.get(ServiceType.SAMSUNG_MSF)));
    }

    // Use Pubnub for Samsung MSF devices
    @Override
    public SyncChannelConfig getFallbackChannelConfig() {
        return SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
    }

    @Override
    public void register(@NonNull MetricsSink metricsSink) {
        samsungMsfCommands.sendCommand(metricsSink);
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        // Always reports the app as installed
        callback.onSuccess(Boolean.TRUE);
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        // Only checks whether the web app is running; nothing is launched.
        samsungMsfCommands.isWebAppRunning(callback);
    }

    @Override
    public boolean launchAppWithCallback(HashMap<String, String> params, boolean failIfNotRunning, final LaunchCallback callback) {
        // A new map is built on each call, so the caller's params are never read or changed.
        HashMap<String, String> launchParams = new HashMap<String, String>();
        launchParams.put("deviceid", device.id);

        samsungMsfCommands.launchWebApp (launchParams, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onResult(result);
            }

            public void onResult(Boolean value) {
                // FALSE is turned into a COMMAND_FAILED error through onFailure so both kinds of
                // failure share one reporting path; a null value would throw on unboxing.
                if (!value) {
                    onFailure(BelsarioError.newError("COMMAND_FAILED", "Could not launch app"));
                    return;
                }
                Logger.v(getScreenSyncConfig(), "App launched, waiting for hello rsp");
                // The callback may be null; both the success and failure paths check for it.
                if (callback != null) {
                    callback.onLaunchSuccess();
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(getScreenSyncConfig(), "Could not launch app!");
                if (callback != null) {
                    callback.onLaunchFailure(error);
                }
            }
        });

        return true;
    }

    private static String getScreenSyncConfig() {
        return TAG;
    }
}
