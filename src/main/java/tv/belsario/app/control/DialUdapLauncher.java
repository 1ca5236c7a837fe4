/*
 * Drives a TV app with two protocols derived from the device's media renderer service. DIAL is
 * used for checking, launching and polling the app, and UDAP for the app store, pairing and
 * install confirmation. The constructor builds both service instances from the MEDIA_RENDERER
 * entry and both helpers from the device type's screen config. Launch requests check the running
 * state first and only launch through DIAL when allowed; every launch path tolerates a null
 * LaunchCallback. Pairing is two calls: checkPairing asks the store helper to pair, then
 * confirmPairing sends the PIN.
 */
package tv.belsario.app.control;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.dial.app.DialApp;
import tv.belsario.udap.UdapClient;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class DialUdapLauncher extends SyncDeviceController {
    private static final String TAG = "e";

    /**
     * Handles the running, availability, launch and install-polling calls over the DIAL service
     * instance.
     */
    private DialApp dialHelper;
    /**
     * Handles the app store launch, pairing, PIN confirmation and install confirmation over the
     * UDAP service instance.
     */
    private UdapClient appStoreHelper;

    /**
     * The %s is filled with the DIAL service instance's internalIp in the constructor to form its
     * control URL.
     */
    private final String dialUrlTemplate = "http://%s:56789/apps/";
    /**
     * Delay in milliseconds that launchAppStore waits after the store helper reports success
     * before telling its own caller.
     */
    private final long timeoutMillis = 7000;

    public DialUdapLauncher(DeviceInstance deviceInstance) {
        super(deviceInstance);
        final SsdpServiceInstance mediaRendererDiscoveredDevice = (SsdpServiceInstance) deviceInstance.services.get(ServiceType.MEDIA_RENDERER);
        // Built from the media renderer service, then retyped as DIAL and given a control URL from
        // dialUrlTemplate; the UDAP instance below is built the same way but only has its service
        // type changed.
        SsdpServiceInstance dialService = new SsdpServiceInstance(mediaRendererDiscoveredDevice);
        dialService.serviceType = ServiceType.DIAL;
        dialService.controlUrl = String.format(dialUrlTemplate, dialService.internalIp);

        SsdpServiceInstance udapService = new SsdpServiceInstance(mediaRendererDiscoveredDevice);
        udapService.serviceType = ServiceType.UDAP;

        ScreenDeviceConfig deviceConfig = deviceInstance.getType().getScreenDeviceConfig();
        dialHelper = new DialApp(deviceConfig.mDialName, dialService);
        // The UDAP helper is keyed by the app store id, while the DIAL helper above uses the DIAL
        // name.
        appStoreHelper = new UdapClient(deviceConfig.mAppStoreId, udapService);
    }

    private void launchDial(HashMap<String, String> params, final LaunchCallback callback) {
        dialHelper.launchApp(params, new ICommandCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean launched) {
                // A false launched value is turned into an APP_NOT_RUNNING failure, so the caller
                // sees success only when DIAL reports the app started.
                if (launched) {
                    Logger.v(getScreenSyncConfig(), "App launched, waiting for hello rsp");
                    if (callback != null) {
                        callback.onLaunched();
                    }
                } else {
                    if (callback != null) {
                        callback.onLaunchFailed(BelsarioError.newError("APP_NOT_RUNNING",
                                "DIAL error launching app"));
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(getScreenSyncConfig(), "Could not launch app!");
                if (callback != null) {
                    callback.onLaunchFailed(error);
                }
            }
        });
    }

    @Override
    public boolean launchAppWithCallback(final HashMap<String, String> params, final boolean failIfNotRunning,
                                         final LaunchCallback callback) {
        // Running means onLaunched with no launch. Not running fails with APP_NOT_RUNNING when
        // failIfNotRunning is set, and otherwise goes to launchDial. With a null callback every
        // branch stays silent.
        dialHelper.isAppRunning(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean running) {
                if (running) {
                    if (callback != null) {
                        callback.onLaunched();
                    }
                } else {
                    if (failIfNotRunning) {
                        if (callback != null) {
                            callback.onLaunchFailed(BelsarioError.newError("APP_NOT_RUNNING",
                                    "App is not running"));
                        }
                    } else {
                        launchDial(params, callback);
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                if (callback != null) {
                    callback.onLaunchFailed(error);
                }
            }
        });

        // Returns true before the check completes and whatever its result; the outcome reaches
        // only callback.
        return true;
    }

    @Override
    public void launchApp(ICommandCallback<Boolean> callback) {
        // Passes the running check result straight to callback; no launch is issued.
        dialHelper.isAppRunning(callback);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        dialHelper.isAppAvailable(callback);
    }

    @Override
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        appStoreHelper.launchAppStore(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // Report success only after a fixed delay
                AsyncManager.runOnUIDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Runs on the UI thread timeoutMillis after the store reply, so a success
                        // at time t reaches callback at t plus 7000 ms. The helper's Boolean is
                        // not passed on; this path always reports true.
                        callback.onSuccess(true);
                    }
                }, timeoutMillis);

            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(getScreenSyncConfig(), "Launch app store failed!");
                // Failures are passed through at once, without the delay.
                callback.onFailure(error);
            }
        });

    }

    @Override
    public void pollAppInstalled(final ICommandCallback<Boolean> callback) {
        dialHelper.pollAppInstalled(callback);
    }

    @Override
    public void checkPairing(ICommandCallback<Boolean> callback) {
        // First step of pairing; confirmPairing then sends the PIN through confirmPairingKey.
        appStoreHelper.pair(callback);
    }

    @Override
    public void confirmPairing(String pinNumber, ICommandCallback<Boolean> callback) {
        appStoreHelper.confirmPairingKey(pinNumber, callback);
    }

    @Override
    public void confirmAppInstall(ICommandCallback<Boolean> callback) {
        // Confirms an install by sending the store helper's OK command.
        appStoreHelper.sendOk(callback);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    public static String getScreenSyncConfig() {
        return TAG;
    }
}
