/*
 * Reconnects automatically to the last screen device used. When the base class accepts a
 * SCREEN_CONNECTED change, the device is recorded through LastUsedDeviceManager, and a
 * user-invoked disconnect erases that record. On a device-cache change, the id in the intent
 * extras is looked up in DeviceCache. A reconnect is made only if that device is on, no other
 * device is selected, the state is DISCONNECTED or PHONE_CONNECTED, no entry-point flow is in
 * progress, and the device matches the stored record. Each record, erase and reconnect step first
 * checks the UI config's reconnect flag.
 */
package tv.belsario.d.cache.lastused;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.workflow.WorkflowManager;
import tv.belsario.ui.flow.base.BaseFlow;
import tv.belsario.utils.Logger;

public class DeviceCacheReconnector extends DeviceStateManager {

    private LastUsedDeviceManager _manager = new LastUsedDeviceManager();

    @Override
    public void onDeviceCacheChanged(Intent intent) {
        super.onDeviceCacheChanged(intent);

        // Null when the extras are absent or no cached device has that id; no reconnect is tried
        // then.
        DeviceInstance changedDevice = findCachedDevice(intent);

        Logger.v(tag, "Received DEVICECACHE update: " + (changedDevice != null ? changedDevice.friendlyName : "null"));

        if (changedDevice != null) {
            // Try to reconnect to the cached device
            tryReconnect(changedDevice);
        }

    }


    @Override
    public void disconnectWithReason(boolean sendStop, String reason) {
        super.disconnectWithReason(sendStop, reason);

        if (!isReconnectEnabled()) {
            return;
        }

        // Only a user-invoked reason, matched ignoring case, forgets the device; any other reason
        // keeps it, so a later cache update can reconnect to it.
        if ("USER_INVOKED_DISCONNECT".equalsIgnoreCase(reason)) {
            _manager.removeDevice();
        }
    }

    @Override
    public boolean changeState(ConnectionState state, DeviceInstance deviceInstance) {

        if (!super.changeState(state, deviceInstance)) {
            return false;
        }

        if (!isReconnectEnabled()) {
            return true;
        }

        // Only SCREEN_CONNECTED records the device; other accepted states leave the stored record
        // as it is.
        if (state == ConnectionState.SCREEN_CONNECTED) {
            _manager.addDevice(deviceInstance);
        }
        return true;
    }

    // Get the device from the extras
    private DeviceInstance findCachedDevice(Intent intent) {
        // Without an intent or extras an empty bundle is used, so the id becomes the empty string.
        Bundle intentExtras = (intent != null && intent.getExtras() != null) ? intent.getExtras() : new Bundle();
        String gotDeviceId = intentExtras.containsKey("tv.belsario.EXTRA.DEVICE_CACHE_DEVICE_ID")
                ? intentExtras.getString("tv.belsario.EXTRA.DEVICE_CACHE_DEVICE_ID") : "";

        DeviceInstance cachedDevice = null;
        List<DeviceInstance> cachedDeviceList = DeviceCache.getInstance().getDeviceList();
        if (cachedDeviceList != null && !cachedDeviceList.isEmpty()) {
            // The loop does not stop at a match, so if several cached devices share the id, the
            // last one in the list is returned.
            for (DeviceInstance device: DeviceCache.getInstance().getDeviceList()) {
                if (device.id.equals(gotDeviceId)) {
                    cachedDevice = device;
                }
            }
        }
        return cachedDevice;
    }

    private void tryReconnect(final DeviceInstance device) {

        // Do we support this?
        if (!isReconnectEnabled()) {
            return;
        }

        // If this is not an active device, ignore
        if (!device.isOn()) {
            return;
        }

        // Skip if another device is selected, or if we are neither disconnected nor only phone connected.
        if ((getSelectedDevice() != null && !device.equals(getSelectedDevice())) ||
                    (((getState() != ConnectionState.DISCONNECTED) && (getState() != ConnectionState.PHONE_CONNECTED))))
        {
            Logger.i(tag, "SKIPPING RECONNECTION check: not in right state - " + device.friendlyName);
            return;
        }

        // It's important to not reconnect if the belsario session is already in use.
        boolean isInProgress = false;
        // A missing workflow manager or entry-point flow counts as not in progress.
        WorkflowManager workflowManager = UiManager.getWorkflowManager();
        if (workflowManager != null) {
            BaseFlow flow = workflowManager.getEntryPointManager();
            if (flow != null && flow.isInProgress()) {
                isInProgress = true;
            }
        }

        if (isInProgress) {
            Logger.i(tag, "SKIPPING RECONNECTION check: entryPointManager is in Started or Paused or Stopped state");
            return;
        }

        // If this device is the last 'used' device, then try to reconnect
        if (_manager.isLastUsedDevice(device)) {

            Logger.i(tag, "RECONNECTING with device " + device.friendlyName);
            // The record is erased before reconnecting, so repeated cache updates for this device
            // start no second reconnect until changeState records it again.
            _manager.removeDevice();

            selectDevice(device);
            launchAndConnect(device, true);
        } else {
            Logger.v(tag, "Not last used device " + device.friendlyName);
        }
    }

    private boolean isReconnectEnabled() {

        return UiConfigManager.getInstance().isReconnectEnabled();
    }
}
