/*
 * Holds a device-selection policy, a wait flag, an optional target device and the last selection
 * result, and picks a device from DeviceCache's current list when autoSelect runs. Callers set the
 * policy and target through setPolicy and selectDevice or setSpecificDevice, call autoSelect, then
 * read getSelectedDevice. Every policy branch clears the previous result before it searches, so a
 * stale device never survives an unsuccessful run. reset returns all four fields to their
 * defaults.
 */
package tv.belsario.ui.workflow.autoselect;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.utils.Logger;

/**
 * Policy for automatic device selection
 */
public class AutoSelectionPolicy {

    /**
     * Supported policies for automatically selecting a device
     */
    public enum Policy {
        None, SpecificDeviceInstance, SpecificDeviceAttributes, SingleDeviceInstance,
        FirstDeviceInstance
    }

    private static final String TAG = "b";

    private @NonNull Policy policy = Policy.None;
    private boolean waitEnabled = false;

    private @Nullable
    DeviceInstance specificDevice = null;
    private @Nullable DeviceInstance selectedDevice = null;

    public @NonNull Policy getPolicy() {
        return this.policy;
    }

    /**
     * Builds a target from a type string and an optional name. If the type is empty, the method
     * returns and the current specificDevice is left untouched. An empty name leaves the
     * DeviceInstance's default friendlyName in place, and the target is marked online before it is
     * stored.
     */
    public void selectDevice (@NonNull String typeParam, @NonNull String nameParam) {
        DeviceInstance device = new DeviceInstance();

        if (TextUtils.isEmpty(typeParam)) return;

        device.setType(DeviceType.fromString(typeParam));


        if (!TextUtils.isEmpty(nameParam)) {
            device.friendlyName = nameParam;
        }

        device.markOnline();
        setSpecificDevice(device);
    }

    public void setSpecificDevice(@Nullable DeviceInstance deviceInstanceParam) {
        specificDevice = deviceInstanceParam;
    }

    public void setPolicy(@NonNull Policy p, boolean wait) {
        policy = p;
        waitEnabled = wait;

    }
    public boolean isWaitEnabled() {
        return waitEnabled;
    }
    public @Nullable DeviceInstance getSpecificDevice() {
        return specificDevice;
    }

    public void reset() {
        policy = Policy.None;
        waitEnabled = false;
        specificDevice = null;
        selectedDevice = null;
    }

    /**
     * Perform automatic selection based on the policy
     */
    public void autoSelect()
    {
        // None clears the result and returns without reading the device cache.
        if (policy == Policy.None) {
            Logger.v(TAG, "Policy is none");
            selectedDevice = null;
            Logger.v(TAG, "AutoselectedDevice = " + selectedDevice);
            return;
        }
        List<DeviceInstance> deviceList = DeviceCache.getInstance().getDeviceList();
        // The exact-instance policy relies on DeviceInstance.equals, and the first equal device in
        // list order wins. Only when a match is found does it also tell the device state manager
        // to move to DISCONNECTED with a null argument.
        if (policy == Policy.SpecificDeviceInstance) {
            Logger.v(TAG, "Policy is specificDeviceInstance = " + specificDevice);
            // policy: want to select the *exact* device
            selectedDevice = null;
            if (specificDevice != null) {
                // check to see if this device is in the list
                for (DeviceInstance di : deviceList) {
                    if (di.equals(specificDevice)) {
                        selectedDevice = di;
                        break;
                    }
                }
                if (selectedDevice != null) {
                    Logger.v(TAG, "AutoselectedDevice = " + selectedDevice.describeTable());

                    DeviceStateManagerProvider.getInstance().changeState(
                            DeviceStateManager.ConnectionState.DISCONNECTED, null);
                }

            }
        } else if (policy == Policy.SpecificDeviceAttributes) {
            Logger.v(TAG, "Policy is specificDeviceAttributes = " + specificDevice);
            // policy: want device with these exact attributes (type and name)
            selectedDevice = null;
            if (specificDevice != null) {
                // check to see if this device is in the list
                for (DeviceInstance di : deviceList) {
                    // The type must be equal, and the name must either match ignoring case or the
                    // target name must be UNKNOWN in any case, which works as a name wildcard. For
                    // example, a target of type X named "unknown" selects the first cached device
                    // of type X, whatever its name.
                    if (di.getType().equals(specificDevice.getType())
                            && (di.friendlyName
                            .equalsIgnoreCase(specificDevice.friendlyName) ||
                            specificDevice.friendlyName.equalsIgnoreCase("UNKNOWN"))) {
                        selectedDevice = di;
                        break;
                    }
                }
                if (selectedDevice != null)
                    Logger.v(TAG, "AutoselectedDevice = " + selectedDevice.describeTable());
            }
        } else if (policy == Policy.SingleDeviceInstance) {
            Logger.v(TAG, "Policy is singleDeviceAttributes");
            // policy: want device if the list size is exactly 1
            selectedDevice = null;
            // This succeeds only with exactly one device. With two cached devices the result stays
            // null even if one of them is suitable.
            if (deviceList.size() == 1)
                selectedDevice = deviceList.get(0);
            Logger.v(TAG, "AutoselectedDevice = " + selectedDevice);
        } else if (policy == Policy.FirstDeviceInstance) {
            selectedDevice = null;
            // Takes the first device in cache list order whenever the list is non-empty.
            if (deviceList.size() > 0)
                selectedDevice = deviceList.get(0);
            Logger.v(TAG, "AutoselectedDevice = " + selectedDevice);
        }

    }

    public @Nullable DeviceInstance getSelectedDevice() {
        return selectedDevice;
    }

}
