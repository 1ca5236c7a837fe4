/*
 * Tracks which device the app is connected to, and how far a screen connection has got, as one
 * ConnectionState plus the current DeviceInstance. Callers drive it through selectDevice,
 * launchDevice or launchAndConnect, and disconnect. Each of these goes through changeState, which
 * refuses illegal moves, updates the device, notifies VideoStateManager and posts a
 * SELECTED_DEVICE_STATE_CHANGED local broadcast on the UI thread. The controller's LaunchCallback
 * moves a launch on through SCREEN_APP_LAUNCH_STARTED, SCREEN_CONNECTION_STARTED and
 * SCREEN_CONNECTED, and it drops callbacks for a device that is no longer current. Losing a live
 * screen falls back to the phone itself as PHONE_CONNECTED, and an empty device cache resets
 * everything to DISCONNECTED.
 */
package tv.belsario.d.cache.lastused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.belsario.api.BelsarioContext;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.controller.core.base.launch.LaunchCallback;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.state.smartplay.SmartPlayChecker;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class DeviceStateManager {
    public final String tag = getClass().getSimpleName();

    /**
     * Each state is a bit pattern. The three plain states use bits 16 to 18 and SCREEN_SELECTED
     * uses bit 19. Every connecting substep is bit 19 plus one low bit, so SCREEN_INSTALL_STARTED
     * is 524288 + 4 = 524292.
     */
    public enum ConnectionState {
        NONE(0),
        DISCONNECTED(1 << 16),
        PHONE_CONNECTED(2 << 16),
        SCREEN_CONNECTED(4 << 16),

        SCREEN_SELECTED(1 << 19),
        SCREEN_POWER_ON_STARTED(SCREEN_SELECTED.getFlags() + 1),
        SCREEN_PAIRING_STARTED(SCREEN_SELECTED.getFlags() + 2),
        SCREEN_INSTALL_STARTED(SCREEN_SELECTED.getFlags() + 4),
        SCREEN_CONNECTION_STARTED(SCREEN_SELECTED.getFlags() + 8),
        SCREEN_APP_LAUNCH_STARTED(SCREEN_SELECTED.getFlags() + 16);

        /**
         * Matches SCREEN_SELECTED and all five substeps. It matches none of NONE, DISCONNECTED,
         * PHONE_CONNECTED or SCREEN_CONNECTED.
         */
        private final static int screenSelectedMask = 1 << 19;
        private int flags;
        private ConnectionState(int flags) {
            this.flags = flags;
        }

        public int getFlags() {
            return flags;
        }
    }

    /**
     * Starts at DISCONNECTED. changeState keeps it in step with connectedDevice; setState only
     * overwrites it.
     */
    private ConnectionState state = ConnectionState.DISCONNECTED;

    public ConnectionState getState() {
        return state;
    }

    // Transient flags

    public boolean launching = false;
    /**
     * Set to true only through setScreenConnectionLive. Any changeState move to a state other than
     * SCREEN_CONNECTED clears it.
     */
    private boolean screenConnectionLive = false;


    /**
     * Latched to true the first time changeState reaches SCREEN_CONNECTED, and this class never
     * sets it back. changeState needs it before falling back to the phone.
     */
    private boolean wasScreenConnected = false;

    // Extended properties

    private DeviceInstance
            pendingDevice = null,
            connectedDevice = null;

    /**
     * Each instance registers its own local receiver for DEVICE_CACHE_CHANGED and passes every
     * intent to onDeviceCacheChanged.
     */
    public DeviceStateManager() {
        LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDeviceCacheChanged(intent);
            }
        }, new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));
    }

    // Event processing API

    public void selectDevice(DeviceInstance device) {
        pendingDevice = null;

        // Switching to another device first runs disconnect(true). After a live screen this leaves
        // PHONE_CONNECTED, and SCREEN_SELECTED is still accepted from there.
        if (connectedDevice != null && device != connectedDevice) {
            disconnectCurrent();
        }

        ConnectionState newState;
        // Only the DeviceInstance.getInstance() object counts as the phone. Any other device is
        // treated as a screen and is only selected, not connected.
        if (device == DeviceInstance.getInstance()) {
            newState = ConnectionState.PHONE_CONNECTED;
        } else {
            newState = ConnectionState.SCREEN_SELECTED;
        }

        changeState(newState, device);
    }

    public void launchDevice(DeviceInstance device) {
        // A non-refresh launch, so a different connected device is disconnected first.
        launchAndConnect(device, false);

    }

    /**
     * Returns the field whatever the state, unlike getConnectedDevice. The launch callbacks use it
     * to check whether their device is still the current one.
     */
    public static DeviceInstance peekConnectedDevice(DeviceStateManager stateManager) {
        return stateManager.connectedDevice;
    }

    // State API

    public boolean isScreenBusy() {
        return (state.getFlags() & ConnectionState.screenSelectedMask) != 0;
    }

    public boolean isScreenActive() {
        // Adds SCREEN_CONNECTED to the busy states. It is false for NONE, DISCONNECTED and
        // PHONE_CONNECTED.
        return isScreenBusy() || state == ConnectionState.SCREEN_CONNECTED;
    }

    /**
     * Cleans up the connection state when a device cache update indicates that there are
     * no devices in the list.
     */
    public void onDeviceCacheChanged(Intent intent) {
        // Reads the list from DeviceCache and ignores the intent's contents. A non-empty list
        // changes nothing.
        if (DeviceCache.getInstance().getDeviceList().isEmpty()) {
            Logger.d(tag, "Got device cache update with 0 devices -- cleaning up");
            if (connectedDevice != null) {
                disconnectWithReason(false /* isDisconnectFromLocalDevice */, "WIFI_CHANGED");
            }

            // With a screen connected, disconnectWithReason has already dropped to DISCONNECTED
            // and changeState has fallen back to PHONE_CONNECTED. This call then takes
            // PHONE_CONNECTED to DISCONNECTED, because a null device always passes the device
            // check.
            changeState(ConnectionState.DISCONNECTED, null);
        }
    }

    /**
     * Assigns the state directly. It skips the transition guards, the connectedDevice update, the
     * VideoStateManager call and the broadcast that changeState performs.
     */
    public void setState(ConnectionState newState) {
        String message = "";
        message += "Changing state for device (";
        message += connectedDevice != null ? connectedDevice.friendlyName : "NULL";
        message += ") from ";
        message += state.name();
        message += " => ";
        message += newState.name();

        Logger.d(tag, message);

        this.state = newState;
    }

    /**
     * Stored here and read only by getPendingDevice. selectDevice, disconnect and
     * clearPendingDevice clear it.
     */
    public void setPendingDevice(DeviceInstance device) {
        this.pendingDevice = device;
    }

    public void launchAndConnect(final DeviceInstance device, final boolean refresh) {
        // Without refresh, a different connected device is disconnected and the new one selected.
        // This is what lets the SCREEN_APP_LAUNCH_STARTED step below pass changeState's guard,
        // which refuses substeps from DISCONNECTED or PHONE_CONNECTED.
        if (!refresh && connectedDevice != null && !device.equals(connectedDevice)) {
            disconnectCurrent();
            changeState(ConnectionState.SCREEN_SELECTED, device);
        }

        // A second call for the same device while its launch or connection is in progress returns
        // early. From SCREEN_SELECTED or SCREEN_CONNECTED it launches again.
        if (connectedDevice != null && device.equals(connectedDevice) &&
                (state == ConnectionState.SCREEN_APP_LAUNCH_STARTED ||
                        state == ConnectionState.SCREEN_CONNECTION_STARTED)) {
            Logger.w(tag, "Duplicate launchAndConnect detected. Ignoring ...");
            return;
        }

        changeState(ConnectionState.SCREEN_APP_LAUNCH_STARTED, device);

        // A null device, or one with no controller, ends here with a warning and no controller
        // call.
        if (device == null || device.connection == null) {
            Logger.w(tag, "Trying to launch and connect with an invalid device!");
            return;
        }

        // Is true only during a refresh launch. onSuccess, onFailure, onDisconnection and
        // disconnectWithReason set it back to false.
        launching = refresh;

        // Each callback acts only while device still equals the connected device. Callbacks from a
        // launch that was replaced or disconnected are logged and dropped.
        device.connection.launchAndConnect(null, refresh, new LaunchCallback() {
            @Override
            public void onSuccess() {
                Logger.d(tag, "In connectionSuccess "+device.friendlyName);
                launching = false;

                if (device.equals(peekConnectedDevice(DeviceStateManager.this))) {
                    changeState(ConnectionState.SCREEN_CONNECTED, device);
                } else {
                    Logger.d(tag, "Ignored connection success callback");
                }
            }

            @Override
            public void onProgress(int step, String progressText, int totalSteps) {
                Logger.d(tag, "In connection progressUpdate "+device.friendlyName);
                if (device.equals(peekConnectedDevice(DeviceStateManager.this))) {
                    if (refresh) {
                        setScreenConnectionLive(DeviceStateManager.this, true);
                    }
                    // The first progress step moves SCREEN_APP_LAUNCH_STARTED to
                    // SCREEN_CONNECTION_STARTED. Later steps are no-ops in changeState, because
                    // both the state and the device are unchanged.
                    changeState(ConnectionState.SCREEN_CONNECTION_STARTED, peekConnectedDevice(DeviceStateManager.this));
                } else {
                    Logger.d(tag, "Ignored connection progress update callback");
                }

            }

            @Override
            public void onFailure(BelsarioError belsarioError) {
                Logger.d(tag, "In connectionFailure "+device.friendlyName);
                launching = false;

                if (device.equals(peekConnectedDevice(DeviceStateManager.this))) {
                    // Ends with no device. changeState falls back to PHONE_CONNECTED only when the
                    // state being left was SCREEN_CONNECTED.
                    changeState(ConnectionState.DISCONNECTED, null);
                } else {
                    Logger.d(tag, "Ignored connection failure callback");
                }
            }

            @Override
            public void onDisconnection(BelsarioError belsarioError) {

                Logger.d(tag, "In disconnection "+device.friendlyName);
                launching = false;


                if (device.equals(peekConnectedDevice(DeviceStateManager.this))) {
                    // From SCREEN_CONNECTED this ends in PHONE_CONNECTED through changeState's
                    // fallback.
                    changeState(ConnectionState.DISCONNECTED, null);
                } else {
                    Logger.d(tag, "Ignored disconnection callback");
                }
            }
        });
    }

    /**
     * Sets the device with no state change, no VideoStateManager call and no broadcast.
     */
    public void setConnectedDeviceOnly(DeviceInstance connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    public void disconnect(boolean isDisconnectFromLocalDevice) {
        pendingDevice = null;

        // Kept because disconnectWithReason, through changeState, sets connectedDevice to null.
        DeviceInstance savedSelection = connectedDevice;

        if (connectedDevice != null) {
            disconnectWithReason(isDisconnectFromLocalDevice, "USER_INVOKED_DISCONNECT");
        }

        // After a live screen is torn down, the state is already PHONE_CONNECTED with the phone as
        // device. Passing the old screen here is then refused by changeState, unless it equals the
        // phone instance, so the phone stays connected. From SCREEN_SELECTED or a connecting
        // substep this lands in DISCONNECTED.
        changeState(ConnectionState.DISCONNECTED, savedSelection);
    }

    public void disconnectWithReason(boolean isDisconnectFromLocalDevice, String reason) {
    	launching = false;

        // The controller is disconnected from SCREEN_CONNECTED and from any connecting substep. In
        // every other state, only launching is reset.
        if (state == ConnectionState.SCREEN_CONNECTED ||
                (isScreenBusy() && state != ConnectionState.SCREEN_SELECTED)) {
            Logger.v(tag, String.format("Disconnecting from current device %s", connectedDevice));
            // Captured before changeState clears connectedDevice. The state moves before the
            // controller call, so the controller's own onDisconnection callback no longer matches
            // the current device and is dropped.
            DeviceInstance savedDevice = connectedDevice;
            changeState(ConnectionState.DISCONNECTED, savedDevice);
            DeviceController connection = savedDevice.connection;
            if (connection != null) {
                connection.disconnect(isDisconnectFromLocalDevice, reason);
            }
        }
    }

    /**
     * Returns false when a guard refuses the move. Otherwise it returns true, even when nothing
     * changes.
     */
    public boolean changeState(ConnectionState newState, DeviceInstance device) {
        // Connecting substeps are refused from DISCONNECTED and PHONE_CONNECTED, so a screen must
        // be selected first. SCREEN_SELECTED itself is accepted from any state.
        if ((newState.getFlags() & ConnectionState.screenSelectedMask) != 0 &&
                newState != ConnectionState.SCREEN_SELECTED &&
                (state == ConnectionState.DISCONNECTED || state == ConnectionState.PHONE_CONNECTED)) {
            Logger.w(tag, "Got connecting state when disconnected (IGNORED)");
            return false;
        }

        // Proceeds unless a DISCONNECTED names a device other than the current one while the phone
        // is connected. A late disconnect for an old screen, arriving after the phone fallback, is
        // refused this way.
        if (device == null || connectedDevice == null || device.equals(connectedDevice) ||
                state != ConnectionState.PHONE_CONNECTED || newState != ConnectionState.DISCONNECTED) {
            ConnectionState previousState = ConnectionState.NONE;
            // The same state with the same device object is a no-op: no log, no listener call, no
            // broadcast.
            if (state != newState || connectedDevice != device) {
                Logger.d(tag, "Changing state (for device) from " + state.name() + " (" +
                        (connectedDevice == null ? "NULL" : connectedDevice.friendlyName) + ") => " + newState.name() + " (" +
                        (device == null ? "NULL" : device.friendlyName) + ")");
                previousState = state;
                state = newState;

                // DISCONNECTED always drops the device, even when one was passed in.
                connectedDevice = newState == ConnectionState.DISCONNECTED ? null : device;
                if (newState != ConnectionState.SCREEN_CONNECTED) {
                    screenConnectionLive = false;
                }

                VideoStateManager.getInstance().onConnectedDeviceStateChange();

                Logger.d(tag, describeState());

                // The broadcast carries no extras, so receivers read the new state back from this
                // manager.
                AsyncManager.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext());
                        Intent stateChangeIntent = new Intent("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED");
                        broadcaster.sendBroadcast(stateChangeIntent);
                    }
                });

                if (state == ConnectionState.SCREEN_CONNECTED) {
                    wasScreenConnected = true;
                }

                // Losing a live screen falls back to the phone. The nested call takes DISCONNECTED
                // to PHONE_CONNECTED and broadcasts a second time, and the smart-play count is
                // then reset.
                if (state == ConnectionState.DISCONNECTED && previousState == ConnectionState.SCREEN_CONNECTED) {
                    if (wasScreenConnected) {
                        changeState(ConnectionState.PHONE_CONNECTED, DeviceInstance.getInstance());
                        new SmartPlayChecker().resetPlayCount();
                    }
                }

            }
        } else {
            Logger.w(tag, "Got disconnected from device1 when connected to device2 (IGNORED)");
            return false;
        }

        return true;
    }

    public static boolean setScreenConnectionLive(DeviceStateManager stateManager, boolean newValue) {
        stateManager.screenConnectionLive = newValue;
        return stateManager.screenConnectionLive;
    }

    public DeviceInstance getConnectedDevice() {
        // Null while a screen is selected or connecting. getSelectedDevice returns the field in
        // every state.
        return state == ConnectionState.SCREEN_CONNECTED || state == ConnectionState.PHONE_CONNECTED ? connectedDevice : null;
    }

    public DeviceInstance getScreenDevice() {
        return state == ConnectionState.SCREEN_CONNECTED ? connectedDevice : null;
    }

    public boolean isPhoneConnected() {
        return state == ConnectionState.PHONE_CONNECTED;
    }


    public DeviceInstance getPendingDevice() {
        return pendingDevice;
    }

    public void clearPendingDevice() {
        pendingDevice = null;
    }

    public DeviceInstance getSelectedDevice() {
        return connectedDevice;
    }

    public void disconnectCurrent() {
        // Flags the disconnect as coming from the local device.
        disconnect(true);
    }

    // Connection control API

    public boolean isScreenConnectionLive() {
        return screenConnectionLive;
    }

    // Debug API

    private String describeState() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("\n-------------------------------");
        stringBuilder.append("\nCurrent Device Model");
        stringBuilder.append("\n");
        stringBuilder.append("Device Instance = ").append(connectedDevice != null ? connectedDevice.friendlyName : "NULL");
        stringBuilder.append("\n");
        stringBuilder.append("Device State = ").append(state);
        stringBuilder.append("\n-------------------------------");
        stringBuilder.append("\n");

        return stringBuilder.toString();
    }
}
