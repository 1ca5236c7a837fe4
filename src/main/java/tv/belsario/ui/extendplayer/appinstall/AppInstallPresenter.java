/*
 * Keeps a list of devices the app can be installed on and reports it to a smart-install listener.
 * setDevicesListener seeds the list with the current device, notifies the listener, then checks it
 * against the DeviceCache. That check drops devices the cache no longer lists and asks each newly
 * allowed, connected device whether the app is installed. Devices answering "not installed", or
 * failing while smart install is on and the device is paired, are added on the UI thread. A
 * DEVICE_CACHE_CHANGED broadcast runs the check again. Picking a device removes the card, stores
 * the choice in the session and moves on to a WaitForDevicesStep.
 */
package tv.belsario.ui.extendplayer.appinstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.multidevice.MultiDeviceSmartInstallContract;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.intro.SmartInstallFlow;
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy;
import tv.belsario.ui.workflow.autoselect.WaitForDevicesStep;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstallPresenter extends SmartInstallFlow {

    /**
     * Null until setDevicesListener receives a non-null callback; updateInstallableDevices does
     * nothing while it is null.
     */
    @VisibleForTesting
    public MultiDeviceSmartInstallContract.Listener installCallback;

    /**
     * Changed in place by updateInstallableDevices and by the UI-thread runnable in
     * addInstallableDevice; each notification passes this same list instance to the listener.
     */
    private final List<DeviceInstance> installableDevices = new ArrayList<>();
    public AppInstallPresenter(NodeFlow parentFlow) {
        super(parentFlow);
    }

    @Override
    public void addListeners() {
        super.addListeners();

        // listen for device cache state changes
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(logTag, "DEVICE_CACHE_ALLOWED_DEVICES_CHANGED_EVENT received");
                updateInstallableDevices();
            }
        }, new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));
    }
    @Override
    public void selectDevice(DeviceInstance newSelectedDeviceInstance) {
        super.selectDevice(newSelectedDeviceInstance);

        // The card is dropped and ownership cleared before the session store is updated and
        // control moves on.
        ownsCard = false;
        if (card != null) {
            UiManager.getPresentationManager().removePresentation(card);
        }
        // The store is told to use the SpecificDeviceInstance policy and is given the chosen
        // device, which the WaitForDevicesStep then follows.
        UiManager.getFlowManager().getSession(this)
                .getStore()
                .setPolicy(AutoSelectionPolicy.Policy.SpecificDeviceInstance, false);
        UiManager.getFlowManager().getSession(this)
                .getStore()
                .setSpecificDevice(newSelectedDeviceInstance);

        onFinish(new WaitForDevicesStep(this));
    }
    @Override
    public void setDevicesListener(MultiDeviceSmartInstallContract.Listener callback) {
        super.setDevicesListener(callback);
        // A null callback reaches only the super call; the stored listener and the list stay as
        // they were.
        if(callback != null) {
            this.installCallback = callback;
            // The current device is listed first, before any cache check.
            if(getDeviceInstance() != null) {
                installableDevices.add(getDeviceInstance());
            }
            // The listener sees the seeded list at once; updateInstallableDevices may then trim it
            // and notify again.
            installCallback.onDevicesChanged(installableDevices);
            updateInstallableDevices();
        }
    }
    @VisibleForTesting
    public void closeCardIfShowing() {
        addListeners();
    }

    @VisibleForTesting
    public void updateInstallableDevices() {
        // Reconciling without a listener would have nowhere to report, so it returns after a
        // warning.
        if(installCallback == null) {
            Logger.w(logTag,"AppInstallableDevicesCallback must not be null");
            return;
        }
        // Works on a copy, so the removeAll below leaves the cache's own list untouched.
        ArrayList<DeviceInstance> allowedDevices = new ArrayList<>
                (DeviceCache.getInstance().getDeviceList());
        Logger.v(logTag,"allowedDevices after the device list is changed");
        for (DeviceInstance device : allowedDevices) {
            Logger.v(logTag,device.friendlyName);
        }
        // Drop devices that are no longer allowed
        if (installableDevices.retainAll(allowedDevices)) {
            if(installCallback != null) {
                installCallback.onDevicesChanged(installableDevices);
            }
        }
        // Continuing that example, allowedDevices becomes [C], so only devices not yet listed get
        // an install check.
        allowedDevices.removeAll(installableDevices);
        Logger.v(logTag,"allowedDevices after removing the existing app installable devices");
        for (DeviceInstance device : allowedDevices) {
            Logger.v(logTag,device.friendlyName);
        }
        // No new devices means no install-status queries.
        if(!allowedDevices.isEmpty()) {
           checkAppInstallStatus(allowedDevices);
        }
    }
    private void addInstallableDevice(DeviceInstance deviceInstance) {
        // Posting to the UI thread keeps all list changes and notifications on one thread. The
        // contains check runs at execution time, so a device reported twice is added once.
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (!installableDevices.contains(deviceInstance)) {
                    installableDevices.add(deviceInstance);
                    if (installCallback != null) {
                        installCallback.onDevicesChanged(installableDevices);
                    }
                }
            }
        });
    }
    @VisibleForTesting
    public void checkAppInstallStatus(ArrayList<DeviceInstance> allowedDevices) {
        for (final DeviceInstance device : allowedDevices) {
            // Counts as paired only when a controller exists and reports it is connected.
            boolean paired = device.connection != null && device.connection.isConnected();

            // Reads "enable" from the device type's config, falling back to false when it is
            // absent.
            boolean isPairingOnHome = JSONReadHelper.readBoolean(
                    UiConfigManager.getInstance().getDeviceTypeConfig(device.getType().typeConfigKey), "enable")
                    .getValueOrDefault(Boolean.FALSE);
            // UNKNOWN device types and unconnected devices are skipped with no callback.
            if (device.getType() != DeviceType.UNKNOWN && paired) {
                final DeviceController controller = device.connection;
                // A controller that is not ready is still queried when the type's "enable" flag is
                // true.
                if (controller != null && (controller.isReady() || isPairingOnHome)) {
                    device.connection.checkAppInstalled(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean isInstalled) {
                            handleAppStatus(isInstalled);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            // A failed query still lists the device when smart install is enabled
                            // and the controller reports it is paired; otherwise only an error is
                            // logged, with "Unknown error" when no error object is given.
                            if (UiConfigManager.getInstance().isSmartInstallEnabled() && device.connection.isPaired()) {
                                Logger.d(logTag, "UNPAIRED DEVICE FOUND "+device.getType() + " Adding to the SmartInstallCard Device = " +device.friendlyName);
                                addInstallableDevice(device);
                            } else {
                                 String errorMessage = error != null ? error.getLocalizedMessage() : "Unknown error";
                                Logger.e(logTag, "Failure obtaining app install status from device = " + device.getType() + ", name = " + device.friendlyName + ", error = " + errorMessage + ")");
                            }
                        }

                        public void handleAppStatus(Boolean isInstalled) {
                            Logger.v(logTag, "App status is fetched successfully for device = " + device.friendlyName + ", isAppInstalled = " + isInstalled);
                            // Only a false answer adds the device; a device that already has the
                            // app installed is left out.
                            if (!isInstalled) {
                                addInstallableDevice(device);
                            }
                        }
                    });
                }
            }
        }
    }

    @VisibleForTesting
    public List<DeviceInstance> getInstallableDevices() {
        return installableDevices;
    }
}
