/*
 * Drives an app install-and-launch flow on a webOS TV by passing each controller operation to one
 * WebOsAppController, built from the device config and the device's webOS SSDP service.
 * Construction starts two asynchronous requests: one fetches the device OS version and the other
 * reconfirms pairing. Their results only update the osVersion field or go to the log. A launch
 * first sends a wake-up key and then, whether or not waking succeeded, launches the installed app
 * with this device's id added to the launch parameters. getStatus compares the fetched OS version
 * with a configured minimum to pick its status.
 */
package tv.belsario.device.controller.screen.lg;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import tv.belsario.net.ssl.Version;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.device.metrics.sink.MetricsSink;
import tv.belsario.webos.launch.WebOsAppController;
import tv.belsario.device.controller.base.MetricsRegistrant;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * webOS controller that launches an installed app through the app-store flow. Unlike
 * LgWebOsController, it reports launch success as soon as the launch command succeeds, without
 * waiting for sync.
 */
public class LgWebOsAppStoreController extends SyncDeviceController implements MetricsRegistrant {

    private static final String TAG = "g";

    /**
     * Minimum webOS version that getPairingMinVersion returns when the system config lookup
     * throws.
     */
    private static final String DEFAULT_VERSION = "4.1.0";
    /**
     * Parameter name under which launchInstalledApp adds this device's id to the launch map; an
     * entry already under this key is overwritten.
     */
    private static final String DEVICE_ID_KEY = "deviceid";
    /**
     * Wake-up key used when reading the configured key from the system config throws.
     */
    private static final String DEFAULT_WAKE_KEY = "0";

    private ScreenDeviceConfig deviceConfig;
    private WebOsAppController appController;
    /**
     * Set asynchronously by requestOsVersion, so it stays null until the device info reply
     * arrives, and is empty when the reply has no payload object.
     */
    private String osVersion;

    public LgWebOsAppStoreController(DeviceInstance instance) {
        super(instance);

        deviceConfig = instance.getType().getDeviceConfig();
        // The cast requires the LG_WEBOS service entry to be an SsdpServiceInstance; any other
        // type throws ClassCastException during construction.
        SsdpServiceInstance webOsService = (SsdpServiceInstance) instance.services.get(ServiceType.LG_WEBOS);
        // appController must exist before requestOsVersion and reconfirmPairing run below, since
        // both call through it; their replies come later, so the constructor returns while
        // osVersion is still null.
        appController = new WebOsAppController(deviceConfig, webOsService);

        // Request device OS version
        requestOsVersion();
        // Request a pairing key reconfirm
        reconfirmPairing();
    }

    /**
     * Null replies and failures are only logged and leave osVersion as it was, so getStatus keeps
     * working from the earlier value, or from null.
     */
    private void requestOsVersion() {
        appController.requestDeviceInfo(new ICommandCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    osVersion = parseOsVersion(jsonObject);
                    Logger.d(TAG, "Requested LG WebOS version: " + osVersion);
                } else {
                    Logger.e(TAG, "Error requesting LG WebOS version: empty response");
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                String msg = "Unknown error";
                if (error != null) {
                    msg = error.getLocalizedMessage();
                }
                Logger.e(TAG, "Failure requesting LG WebOS version: "+ msg);
            }

        });
    }

    /**
     * Reads payload.deviceOSVersion; for example {"payload":{"deviceOSVersion":"5.0.1"}} gives
     * "5.0.1", while a reply without that key gives optString's empty default, the same as a
     * missing payload.
     */
    private String parseOsVersion(JSONObject jsonObject) {
        JSONObject payloadObject = jsonObject.optJSONObject("payload");
        if (payloadObject != null) {
            return payloadObject.optString("deviceOSVersion");
        }
        return "";
    }

    @Override
    public void register(@NonNull MetricsSink metricsSink) {
        // Hands the metrics sink to the app controller, which is the only use of it here.
        appController.setPairingInfo(metricsSink);
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {
        // Pairing is answered by whether the app store is installed, not by a separate pairing
        // query.
        appController.checkAppStoreInstalled(callback);
    }

    @Override
    public boolean isReady() {
        // Read from the device config JSON each call; true is used when the
        // controllerInfo.canLaunchAppStore path is absent, as for canConfirmAppInstall below.
        return JSONReader.getBoolean(deviceConfig.mJson, "controllerInfo.canLaunchAppStore", true);
    }

    @Override
    public boolean isActive() {
        return JSONReader.getBoolean(deviceConfig.mJson, "controllerInfo.canConfirmAppInstall", true);
    }

    @Override
    public boolean isConnected() {
        // Always return true for LG devices
        return true;
    }
    
    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        // Pairing reconfirmation is started but not awaited, so checkAppInstalled may run before
        // pairing is restored.
        if (!appController.isConnected()) {
            // Reconfirm pairing when the connection is gone
            reconfirmPairing();
        }
        appController.checkAppInstalled(callback);
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        // Launches the current app and passes the caller's callback straight through.
        appController.launchCurrentApp(callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        appController.launchAppStoreWithDelay(callback);
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> iCommandCallback) {
        appController.confirmAppInstall(iCommandCallback);
    }

    @Override
    public void pollAppInstalled(ICommandCallback<Boolean> iCommandCallback) {
        // Delegates polling for a finished install; the caller's callback receives the app
        // controller's result.
        appController.pollAppInstallSuccess(iCommandCallback);
    }

    @Override
    public void cancelAppInstall(ICommandCallback<Boolean> iCommandCallback) {
    }

    @Override
    public boolean launchAppWithCallback(final HashMap<String, String> map, final boolean joinOnly, final LaunchCallback launchCallback) {
        Logger.v(TAG, "Waking up TV");
        final String wakeKey = getWakeUpKey();
        appController.wakeUpAndSendKey(wakeKey, false, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isAwake) {
                // The isAwake value is not checked, so a false result still proceeds to the
                // launch.
                launchInstalledApp(map, joinOnly, launchCallback);
            }

            @Override
            public void onFailure(BelsarioError error) {
                // If wakeup fails, still attempt to launch app
                launchInstalledApp(map, joinOnly, launchCallback);
            }
        });

        return true;
    }

    /**
     * A non-null caller map is changed in place, so the device id entry remains in it after the
     * call.
     */
    private void launchInstalledApp(final HashMap<String, String> map, final boolean joinOnly, final LaunchCallback launchCallback) {
        Logger.v(TAG, "Invoking launchInstalledApp ...");
        // Append device id
        HashMap<String, String> finalMap = map;
        if (finalMap == null) {
            finalMap = new HashMap<>();
        }
        finalMap.put(DEVICE_ID_KEY, device.id);
        appController.launchApp(finalMap, new ICommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                // The Boolean result is not inspected; any onSuccess reports the app as launched
                // right away.
                Logger.v(TAG, "App launched, waiting for hello rsp");
                if (launchCallback != null) {
                    launchCallback.onLaunched();
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "Could not launch app!");
                if (launchCallback != null) {
                    launchCallback.onLaunchFailed(error);
                }
            }
        });
    }

    /**
     * Public so it can be rerun, as checkAppInstalled does; the outcome is only logged, and a null
     * isPaired counts as not paired.
     */
    public void reconfirmPairing() {
        appController.reconfirmPairing(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isPaired) {
                if (isPaired != null && isPaired) {
                    Logger.v(TAG, "Successfully reconfirmed pairing");
                } else {
                    Logger.v(TAG, "Not paired");
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.e(TAG, "Failure in reconfirming pairing");
            }
        });
    }

    @Override
    public int getStatus() {
        try {
            // osVersion is null until the device info reply arrives; an IllegalArgumentException
            // from the comparison is logged, and the superclass status is used instead of 8.
            if (Version.isAtLeast(osVersion, getPairingMinVersion())) {
                return 8;
            }
        } catch (IllegalArgumentException ignored) {
            Logger.w(TAG, ignored.getMessage());
        }
        return super.getStatus();
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void confirmPairing(String s, ICommandCallback<Boolean> iCommandCallback) {
        // Logs that a PIN is sent as a key, without its value.
        Logger.v(TAG, "Confirming pin");
        appController.sendKey(s, iCommandCallback);
    }

    private String getPairingMinVersion() {
        String systemMinVersion;
        try {
            // Any exception from the config lookup falls back to DEFAULT_VERSION; the lookup runs
            // again on each getStatus call.
            systemMinVersion = ConfigManager.getInstance().getSystemConfig().getLGWebOSVersionFor8DigitPinCode();
        } catch (Exception ignored) {
            systemMinVersion = DEFAULT_VERSION;
        }
        Logger.v(TAG, String.format(Locale.US, "Using version %s as minimum for 8 digit pairing", systemMinVersion));
        return systemMinVersion;
    }

    private String getWakeUpKey() {
        String wakeKey;
        try {
            // Read again on every launch, so a config change takes effect on the next wake-up; any
            // exception falls back to DEFAULT_WAKE_KEY.
            wakeKey = ConfigManager.getInstance().getSystemConfig().getLGWebOSWakeUpKey();
        } catch (Exception ignored) {
            wakeKey = DEFAULT_WAKE_KEY;
        }
        return wakeKey;

    }
}
