/*
 * Drives a screen app over DIAL. A DialApp launcher, built lazily from the device's DIAL service
 * and the device type's DIAL app name, reports whether the app is running or available and starts
 * it. launchAppWithCallback first calls launchApp to learn whether the app runs. It then reports
 * the app launched, reports an error for a check-only request, or starts the app through
 * launchApp6, which adds the device id to the launch parameters. The launcher stays null when no
 * usable DIAL service exists. launchApp6 reports that case as an error, while launchApp and
 * checkAppInstalled call the launcher directly.
 */
package tv.belsario.app.control;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.dial.app.DialApp;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Controller for Xbox One device, which supports a traditional App lifecycle
 *
 */
public class XboxOneAppController extends SyncDeviceController {

    private final static String TAG = "XboxOneController";

    /**
     * Set by the test constructor or by ensureDialLauncher; it stays null while the device lacks a
     * DIAL service with a control URL.
     */
    private DialApp dialLauncher;

    /**
     * Never set to true in this class, so launchApp never relaunches and getVersion returns 3
     * unless this flag is set elsewhere.
     */
    private boolean appRunning = false;

    public XboxOneAppController(DeviceInstance devInst) {
        super(devInst);

        ensureDialLauncher();
    }

    @VisibleForTesting
    public XboxOneAppController(DeviceInstance devInst, ConfigManager configManager, DialApp dialLauncher) {
        // Injects the launcher directly and skips ensureDialLauncher, so tests need no DIAL
        // service entry.
        super(devInst, configManager);
        this.dialLauncher = dialLauncher;
    }

    @Override
    public void launchApp(final ICommandCallback<Boolean> callback) {
        ensureDialLauncher();
        // The Boolean received is the device's own report. It is combined with the appRunning
        // field to choose between relaunching and returning the report unchanged.
        dialLauncher.isAppRunning(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean appRunning) {
                if (XboxOneAppController.this.appRunning && appRunning) {
                    // The relaunch sends only the appid from configManager, not the extra
                    // parameters that launchApp6 uses.
                    HashMap<String,String> params = new HashMap<String,String>() {
                        {
                            put("appid", configManager.getAppID());
                        }
                    };
                    dialLauncher.launchApp(params, new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean resultData) {
                            Logger.v(TAG, "App launched");
                            callback.onSuccess(resultData);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            Logger.w(TAG, "App is not running");
                            callback.onFailure(error);
                        }
                    });

                } else {
                    // Here the device's report itself becomes the result, so false means the app
                    // is not running rather than a failure.
                    callback.onSuccess(appRunning);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "App not installed");
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        ensureDialLauncher();

        // Any error from the availability query is turned into success with FALSE, so
        // callback.onFailure is never called from here.
        dialLauncher.isAppAvailable(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean appInstalled) {
                callback.onSuccess(appInstalled);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onSuccess(Boolean.FALSE);
            }
        });
    }

    @Override
    public boolean launchAppWithCallback(HashMap<String, String> extraParams, final boolean checkAppOnly, final LaunchCallback launchCallback) {
        // Always returns true; the outcome reaches launchCallback later. For example, when the app
        // is not running, a checkAppOnly of true yields an APP_NOT_RUNNING error, and false leads
        // to launchApp6.
        launchApp(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean appRunning) {
                if (appRunning) {
                    Logger.d(TAG, "App is already running");
                    launchCallback.onLaunched();
                } else {
                    if (checkAppOnly) {
                        launchCallback.onError(BelsarioError.newError(
                                "APP_NOT_RUNNING", "Screen app is not running"));
                    } else {
                        Logger.d(TAG, "App is not running; launching it");

                        launchApp6(extraParams, launchCallback);
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Could not check if app is running");
                launchCallback.onError(error);
            }
        });
        return true;
    }

    @Override
    public int getVersion() {
        if (appRunning) {
            return 1;
        }

        return 3;
    }

    /**
     * Builds the launcher only when none exists yet and the DIAL service entry has a non-empty
     * controlUrl. Otherwise it leaves the launcher null, so each later call tries again. The
     * service entry is cast to SsdpServiceInstance.
     */
    private void ensureDialLauncher() {
        if (dialLauncher == null) {
            SsdpServiceInstance ssdpService = (SsdpServiceInstance) device.services.get(ServiceType.DIAL);

            if (ssdpService != null && !TextUtils.isEmpty(ssdpService.controlUrl)) {
                // The DIAL app name comes from the device type's screen config, not from
                // ConfigManager.
                String appId = device.getType().getScreenDeviceConfig().mDialName;
                dialLauncher = new DialApp(appId, ssdpService);
            }
        }
    }

    /**
     * Returns the launcher after one more build attempt; null means no usable DIAL service was
     * found.
     */
    public DialApp getScreenSyncConfig() {
        ensureDialLauncher();
        return dialLauncher;
    }

    @VisibleForTesting
    public void launchApp6(HashMap<String, String> extraParams, final LaunchCallback launchCallback) {
        ensureDialLauncher();
        if (dialLauncher == null) {
            launchCallback.onError(BelsarioError.newError(
                    "APP_NOT_RUNNING", "Screen app could not be launched"));
            return;
        }

        // A null map is replaced, but a non-null one is changed in place, so the caller's map
        // gains the deviceid entry, e.g. an empty map becomes {deviceid=<device.id>}.
        if (extraParams == null) {
            extraParams = new HashMap<String, String>();
        }

        extraParams.put("deviceid", device.id);

        dialLauncher.launchApp(extraParams, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean resultData) {
                Logger.v(TAG, "App launched, waiting for hello rsp");
                launchCallback.onLaunched();
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "Could not launch app!");
                launchCallback.onError(error);
            }
        });
    }
}
