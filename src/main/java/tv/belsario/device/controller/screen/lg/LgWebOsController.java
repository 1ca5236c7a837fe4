/*
 * Launches a webOS TV app and confirms the launch through the sync connection rather than through
 * the launch command alone. launchAppWithCallback keeps the caller's LaunchCallback in a field,
 * sends a wake-up key, and then asks whether the app is already running. If it is, a timer checks
 * the sync client's connection state once a second and reports success once it is connected. If it
 * is not, or if sync never connects, the web app is launched with this device's id added. Failures
 * at each step are reported to the stored callback.
 */
package tv.belsario.device.controller.screen.lg;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import tv.belsario.net.ssl.Version;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.metrics.sink.MetricsSink;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.webos.launch.WebOsAppController;
import tv.belsario.device.controller.base.MetricsRegistrant;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LgWebOsController extends SyncDeviceController implements MetricsRegistrant {

    private static final String TAG = "f";

    /**
     * Minimum webOS version that getPairingMinVersion returns when the system config lookup
     * throws.
     */
    private static final String DEFAULT_VERSION = "4.1.0";
    /**
     * Wake-up key used when reading the configured key from the system config throws.
     */
    private static final String DEFAULT_WAKE_KEY = "0";

    private ScreenDeviceConfig deviceConfig;
    private WebOsAppController appController;
    /**
     * The app id that launchApp and reconnect use to ask whether the app is running; set once by
     * setPackageName in the constructor.
     */
    private String packageName;
    /**
     * Set asynchronously by requestOsVersion and null until the device info reply arrives.
     */
    private String osVersion;

    /**
     * Shared by the wake, running-check, timer and launch steps, which run asynchronously; a
     * second launchAppWithCallback replaces it, so the first launch's outcome then reaches the
     * newer callback.
     */
    private LaunchCallback launchCallback;

    /**
     * The SDK namespace check is case-insensitive, so any name starting with "TV.Belsario" is also
     * ignored and the default id is kept. An empty or null name also leaves the default id in
     * place.
     */
    private void setPackageName(String crossPromoPackageName) {
        // Default webOS application id
        packageName = "com.lgsmartplatform.redirect.clasptvlg";
        // A configured package name outside the SDK namespace takes precedence
        if (!TextUtils.isEmpty(crossPromoPackageName)) {
            // For example "com.example.app" replaces the default, while "TV.Belsario.demo"
            // lowercases to "tv.belsario.demo" and is ignored.
            if (!crossPromoPackageName.toLowerCase().startsWith("tv.belsario")) {
                packageName = crossPromoPackageName;
            }
        }
    }

    public LgWebOsController(DeviceInstance instance) {
        super(instance);

        deviceConfig = instance.getType().getDeviceConfig();
        // setPackageName must run before any call that uses packageName, such as launchApp and
        // reconnect.
        setPackageName(deviceConfig.mPackageName);
        // The cast requires the LG_WEBOS service entry to be an SsdpServiceInstance; any other
        // type throws ClassCastException here.
        SsdpServiceInstance webOsService = (SsdpServiceInstance) instance.services.get(ServiceType.LG_WEBOS);
        appController = new WebOsAppController(deviceConfig, webOsService);
        // Request device OS version
        requestOsVersion();
    }

    /**
     * Null replies and failures are only logged, leaving osVersion unchanged for getStatus.
     */
    private void requestOsVersion() {
        appController.requestDeviceInfo(new ICommandCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    osVersion = parseOsVersion(jsonObject);
                    Logger.e(TAG, "Requested LG WebOS version: " + osVersion);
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
     * Returns payload.deviceOSVersion, or an empty string when the payload object or the key is
     * absent.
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
        appController.setPairingInfo(metricsSink);
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {
        // Pairing is answered by whether the app store is installed.
        appController.checkAppStoreInstalled(callback);
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        // Delegates to checkAppRunning for packageName, the same request that reconnect makes.
        appController.checkAppRunning(packageName, callback);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        // Always reports the app as installed, synchronously and without contacting the TV.
        callback.onSuccess(true);
    }

    @Override
    public boolean launchAppWithCallback(final HashMap<String, String> map, boolean joinOnly, LaunchCallback launchCallback) {
        // With joinOnly set, the call fails at once with GENERIC_ERROR and "App is not running"
        // without contacting the TV, and the launchCallback field is not updated.
        if (joinOnly) {
            // Directly return a failure
            if (launchCallback != null) {
                launchCallback.onLaunchFailed(BelsarioError.newError(
                        "GENERIC_ERROR",
                        "App is not running"));
            }
            return true;
        }
        // Stored before the wake request so that every later asynchronous step can report to it.
        this.launchCallback = launchCallback;
        Logger.v(TAG, "Waking up TV");
        final String wakeKey = getWakeUpKey();
        appController.wakeUpAndSendKey(wakeKey, false, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isAwake) {
                Logger.v(TAG, "Wake up onSuccess(): isAwake = " + isAwake);
                // Only true goes on to the running check; false fails with "App is not awake" and
                // clears the stored callback.
                if (isAwake) {
                    checkRunningApp(map);
                } else {
                    if (LgWebOsController.this.launchCallback != null) {
                        LgWebOsController.this.launchCallback.onLaunchFailed(BelsarioError.newError(
                                "GENERIC_ERROR",
                                "App is not awake"));
                        LgWebOsController.this.launchCallback = null;
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Wake up onFailure()");
                if (LgWebOsController.this.launchCallback != null) {
                    LgWebOsController.this.launchCallback.onLaunchFailed(error);
                    LgWebOsController.this.launchCallback = null;
                }
            }
        });

        return true;
    }

    private void checkRunningApp(final HashMap<String, String> map) {
        Logger.v(TAG, "Checking if app is running");
        // launchCurrentApp's Boolean is treated as whether the app is already running: true waits
        // for sync, and false launches the web app.
        appController.launchCurrentApp(new ICommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                Logger.v(TAG, "IsWebAppRunning response=" + aBoolean);

                if (aBoolean.booleanValue()) {
                    Logger.v(TAG, "App seems to be already running. Checking sync ...");
                    startSyncTimer(map);
                } else {
                    Logger.v(TAG, "App is not running. Launching it ...");
                    launchWebApp(map);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Call to check current running app failed!");
                if (launchCallback != null) {
                    launchCallback.onLaunchFailed(error);
                    launchCallback = null;
                }
            }
        });
    }

    /**
     * Each call creates a new Timer that runs SyncHelloTask immediately and then every 1000 ms;
     * the task cancels its own timer when it finishes.
     */
    private void startSyncTimer(HashMap<String, String> map) {
        Logger.v(TAG, "Launching timer to check sync");
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new SyncHelloTask(timer, map), 0, 1000);
    }

    /**
     * With MAX_WAIT_ROUNDS at 4, the ticks at 0, 1, 2 and 3 seconds count rounds 1 to 4; if sync
     * is still not connected on the tick at about 4 seconds, the timer is cancelled and the web
     * app is launched. A connected state on any tick reports onLaunched instead.
     */
    public final class SyncHelloTask extends TimerTask {
        private final int MAX_WAIT_ROUNDS = 4;
        private int waitRound = 0;
        /**
         * Set before the timer is cancelled so that any later run returns at once and the result
         * is reported only once per task.
         */
        private boolean done;
        private HashMap<String, String> map;
        Timer timer;

        public SyncHelloTask(Timer timer, HashMap<String, String> map) {
            super();
            this.timer = timer;
            this.done = false;
            this.map = map;
        }

        public void run() {
            if (done) {
                return;
            }
            // syncClient comes from the superclass and is read here on the Timer's own thread.
            if (LgWebOsController.this.syncClient.getConnectionState() != BaseSyncClient.ConnectionState.CONNECTED) {
                // Sync connection did not happen.
                if (waitRound >= MAX_WAIT_ROUNDS) {
                    Logger.v(TAG, "Timer expired. Terminating current app ...");
                    done = true;
                    timer.cancel();
                    // The map from the original launch is reused here and gets the device id added
                    // in launchWebApp.
                    launchWebApp(map);
                } else {
                    waitRound++;
                    Logger.v(TAG, "No sync hello yet, starting wait round = " + waitRound + "(" + MAX_WAIT_ROUNDS + ")");
                }
            } else {
                Logger.v(TAG, "Declaring app launch success because we got sync hello");
                done = true;
                timer.cancel();
                if (launchCallback != null) {
                    launchCallback.onLaunched();
                    launchCallback = null;
                }
            }
        }
    }

    /**
     * A non-null caller map is changed in place by the device id put below.
     */
    private void launchWebApp(HashMap<String, String> map) {
        Logger.v(TAG, "Invoking launchWebApp ...");
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("deviceid", device.id);
        appController.launchWebApp(map, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!aBoolean) {
                    // A false result is turned into a COMMAND_FAILED error and sent through the
                    // onFailure branch below, so both outcomes reach launchCallback.
                    onFailure(BelsarioError.newError("COMMAND_FAILED", "Could not launch app"));
                    return;
                }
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

    @Override
    public int getStatus() {
        try {
            // osVersion stays null until the device info reply arrives; an
            // IllegalArgumentException from the comparison is logged, and the superclass status is
            // used instead of 8.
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
        // Sends the pairing string as a key press; the callback receives sendKey's result.
        appController.sendKey(s, iCommandCallback);
    }

    private String getPairingMinVersion() {
        String systemMinVersion;
        try {
            // Any exception from the config lookup falls back to DEFAULT_VERSION; the lookup runs
            // again on every getStatus call.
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
            // Read again on every launch; any exception from the config lookup falls back to
            // DEFAULT_WAKE_KEY.
            wakeKey = ConfigManager.getInstance().getSystemConfig().getLGWebOSWakeUpKey();
        } catch (Exception ignored) {
            wakeKey = DEFAULT_WAKE_KEY;
        }
        return wakeKey;

    }

    @Override
    public SyncChannelConfig getFallbackChannelConfig() {
        // Built by the factory from the literal "device_id" string, not from this device's id.
        SyncChannelConfig config = SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
        return config;
    }

    @Override
    public void reconnect(ICommandCallback<Boolean> callback) {
        // Reconnecting only checks whether packageName is running, the same request that launchApp
        // makes.
        appController.checkAppRunning(packageName, callback);
    }
}
