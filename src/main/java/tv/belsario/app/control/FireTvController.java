/*
 * Controls a Fire TV device: DIAL handles app checks and launching, and WhisperPlay install
 * discovery handles installing the app from the store. A store request starts a discovery
 * controller and hands it to a per-request listener. The listener installs by ASIN on the first
 * discovered service whose name matches the device's friendly name. A future listener then stops
 * that discovery and reports the outcome on the UI thread. The only discovery still allowed to run
 * is held in appStoreDiscovery, which is guarded by this object's lock. Launching first checks
 * whether the app runs and only starts it when needed.
 */
package tv.belsario.app.control;

import android.content.Context;

import com.amazon.whisperplay.install.InstallDiscoveryController;
import com.amazon.whisperplay.install.RemoteInstallService;

import androidx.datastore.preferences.protobuf.ConcatLog;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.dial.app.DialApp;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.sync.channel.factory.SyncChannelConfigFactory;
import tv.belsario.ui.UiManager;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class FireTvController extends SyncDeviceController {

    private static final String logTag = "a";

    /**
     * Kept so isReady can read flags from the device config's raw JSON.
     */
    private ScreenDeviceConfig screenDeviceConfig;
    private DialApp dialClient;
    /**
     * The one discovery still considered active; it is replaced under the lock in launchAppStore
     * and cleared by stopDiscovery.
     */
    private InstallDiscoveryController appStoreDiscovery;

    public FireTvController(DeviceInstance deviceInstance) {
        super(deviceInstance);
        this.screenDeviceConfig = deviceInstance.getType().getConfig();

        String appName = deviceInstance.getType().getConfig().mDialName;
        SsdpServiceInstance fromServices = (SsdpServiceInstance) deviceInstance.services.get(ServiceType.DIAL);
        dialClient = new DialApp(appName, fromServices);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void reconnect(final ICommandCallback<Boolean> callback) {
        // Reconnecting means re-checking that the app is running, because launchApp only performs
        // that check.
        launchApp(callback);
    }

    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        dialClient.isAppAvailable(callback);
    }

    @Override
    public void launchAppStore(final ICommandCallback<Boolean> callback) {

        Logger.v(logTag, "Launching app store");

        Context context = BelsarioContext.getInstance().getContext();

        InstallDiscoveryController discoveryController =
                new InstallDiscoveryController(context);
        // A new discovery controller is started on each call, replacing any earlier one; only the
        // first matching service triggers an install.
        AppStoreDiscoveryListener listener = new AppStoreDiscoveryListener(this, callback);
        // The listener keeps its own controller so a later stopDiscovery call stops this discovery
        // only if it is still the current one.
        listener.discoveryController = discoveryController;
        // Shares the instance lock with the synchronized stopDiscovery, so stopping the old
        // discovery and storing the new one happen as one step.
        synchronized (this) {
            stopDiscovery(appStoreDiscovery);
            appStoreDiscovery = discoveryController;
        }
        discoveryController.start(listener);
    }

    /**
     * The identity check stops a listener from an earlier request from stopping a newer discovery.
     * The field is cleared before stop(), so a repeated call for the same controller does nothing.
     */
    private synchronized void stopDiscovery(InstallDiscoveryController discovery) {
        if (discovery != null && discovery == appStoreDiscovery) {
            appStoreDiscovery = null;
            discovery.stop();
        }
    }

    /**
     * One listener per store request. Its state belongs to that request, so an old request's late
     * events cannot start an install for a new one.
     */
    class AppStoreDiscoveryListener implements InstallDiscoveryController.IInstallDiscoveryListener {
        final FireTvController controller;
        final ICommandCallback callback;
        InstallDiscoveryController discoveryController;
        /**
         * Set once an install has been requested, so later matches from the same discovery are
         * ignored even if that install fails.
         */
        private boolean installStarted;

        public AppStoreDiscoveryListener(FireTvController controller, ICommandCallback callback) {
            this.controller = controller;
            this.callback = callback;
        }

        @Override
        public synchronized void installServiceDiscovered(RemoteInstallService installService) {
            Logger.d(getScreenSyncConfig(), "Found RemoteInstallService for:" + installService.getName());

            // Only install through the service whose name matches this device's friendly name
            if (!installStarted && device.friendlyName.equalsIgnoreCase(installService.getName())) {
                installStarted = true;
                // The install runs asynchronously; its result is handled in
                // AppStoreInstallFutureListener.futureIsNow.
                installService.installByASIN(controller.device.getType().getConfig().mAppStoreId)
                        .getAsync(new AppStoreInstallFutureListener(this));
            }
        }

        @Override
        public void installServiceLost(final RemoteInstallService installService) {
            // A lost service is only logged; a null service is logged with an empty name, and no
            // callback fires.
            ConcatLog.log("Lost RemoteInstallService for:", installService != null ? installService.getName() : "", getScreenSyncConfig());
        }

        @Override
        public void discoveryFailure() {
            Logger.d(getScreenSyncConfig(), "Discovery failure");
            // Discovery is stopped before the failure is reported, so the callback never sees a
            // discovery that is still running.
            controller.stopDiscovery(discoveryController);

            controller.reportFailure(callback, new Exception("WhisperPlay Discovery failure"));
        }

        class AppStoreInstallFutureListener implements RemoteInstallService.FutureListener<Void> {

            final AppStoreDiscoveryListener discoveryListener;

            public AppStoreInstallFutureListener(AppStoreDiscoveryListener discoveryListener) {
                this.discoveryListener = discoveryListener;
            }

            @Override
            public void futureIsNow(Future<Void> installedPromise) {
                // Discovery is stopped first, whatever the install result, because the install has
                // already been requested.
                discoveryListener.controller.stopDiscovery(discoveryListener.discoveryController);
                try {
                    // If the get call returns without an exception,
                    // then the operation was a success
                    installedPromise.get();
                    // On success the caller receives true through openAppStore.
                    discoveryListener.controller.openAppStore(discoveryListener.callback);

                } catch (InterruptedException e) {
                    // An interrupted wait is reported as a failure and then logged.
                    discoveryListener.controller.reportFailure(discoveryListener.callback, e);
                    Logger.e(getScreenSyncConfig(), "InterruptedException " + e.getMessage());

                } catch (ExecutionException e) {
                    discoveryListener.controller.reportFailure(discoveryListener.callback, e);
                    Logger.e(getScreenSyncConfig(), "ExecutionException: " + e.getMessage());
                }
            }

        }
    }

    /**
     * Delivers a GENERIC_ERROR to the callback on the UI thread, using the exception's localized
     * message or a fixed text when the exception is null.
     */
    private void reportFailure(final ICommandCallback<Boolean> callback, final Exception e) {
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                String message = e != null ? e.getLocalizedMessage() : "Unknown FireTV install discovery error";
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", message));
            }
        });

    }

    /**
     * Only logs and delivers true to the callback on the UI thread; nothing is opened here.
     */
    private void openAppStore(final ICommandCallback<Boolean> callback) {
        Logger.d(logTag, "Launch app store success");
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(true);
            }
        });
    }

    /**
     * A null map is replaced by an empty one. A supplied map is changed in place, so the caller's
     * map ends up holding deviceid: for example {"x":"1"} becomes {"x":"1","deviceid":device.id}.
     */
    private void launchApp3(HashMap<String, String> launchParams, final LaunchCallback callback) {
        if (launchParams == null) {
            launchParams = new HashMap<>();
        }
        // Send the device id with the launch parameters
        launchParams.put("deviceid", device.id);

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
        // Succeeds immediately on the calling thread without contacting the device.
        callback.onSuccess(true);
    }

    @Override
    public void launchApp(final ICommandCallback<Boolean> callback) {
        // Only asks DIAL whether the app is running; the boolean answer goes to the callback.
        dialClient.isAppRunning(callback);
    }

    @Override
    public boolean launchAppWithCallback(final HashMap<String, String> launchParams, final boolean failIfNotRunning, final LaunchCallback callback) {
        this.launchApp(new ICommandCallback() {
            @Override
            public void onSuccess(Object resp) {
                Boolean isRunning = (Boolean) resp;
                if (isRunning) {
                    Logger.d(getScreenSyncConfig(), "App is already running");
                    callback.onSuccess();
                } else {
                    if (failIfNotRunning) {
                        callback.onFailure(BelsarioError.newError("APP_NOT_RUNNING", "Screen app is not running"));
                        return;
                    }
                    Logger.d(getScreenSyncConfig(), "App is not running; launching it");
                    launchApp3(launchParams, callback);
                }
            }

            @Override
            public void onFailure(BelsarioError err) {
                Logger.v(getScreenSyncConfig(), "Could not check if app is running");
                callback.onFailure(err);
            }
        });

        // Always returns true; success or failure is reported later through the callback.
        return true;
    }

    @Override
    public SyncChannelConfig getFallbackChannelConfig() {
        // When the layout config selects DEVICE_ID, the fallback is a PubNub channel config built
        // with the key "device_id"; any other setting uses the parent class's fallback.
        LayoutsConfig.FireTVChannelType firetvChannelType = UiManager.getLayoutsConfig().getFireTVChannelType();

        if (LayoutsConfig.FireTVChannelType.DEVICE_ID == firetvChannelType) {
            return SyncChannelConfigFactory.createPubnubChannelConfig("device_id");
        }

        return super.getFallbackChannelConfig();
    }

    @Override
    public boolean isReady() {
        // Ready unless the config JSON sets controllerInfo.canLaunchAppStore to false; a missing
        // key counts as true.
        return JSONReader.getBoolean(screenDeviceConfig.mJson, "controllerInfo.canLaunchAppStore", true);
    }

    public static String getScreenSyncConfig() {
        return logTag;
    }

}
