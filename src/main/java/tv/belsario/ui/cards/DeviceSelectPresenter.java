/*
 * Presents the device-selection card and ends the flow once the selected device starts connecting
 * or launching. onStart and onFinish bracket the UI with DiscoveryManager shown and hidden
 * notices, and fail also sends the hidden notice. Three receivers handle events: device-cache
 * changes and network changes are forwarded to the card, and state changes go to
 * onSelectedDeviceStateChanged. That method finishes the flow for SCREEN_CONNECTED,
 * SCREEN_CONNECTION_STARTED or SCREEN_APP_LAUNCH_STARTED. handleNewlySelectedDevice decides
 * whether a chosen device is ignored, and sets a power-on message on the card when the device is
 * off and cannot be woken.
 */
package tv.belsario.ui.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioContext;
import tv.belsario.devicecache.DiscoveryManager;
import tv.belsario.poweron.PowerOnManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract.DeviceSelectionView;
import tv.belsario.utils.Logger;

public class DeviceSelectPresenter extends ParentFlow implements DeviceSelectionContract.Presenter {

    /**
     * Both selection callbacks from the view do nothing here.
     */
    @Override
    public void onDeviceSelectionRequested() {
    }

    @Override
    public void onDeviceSelected(DeviceInstance device) {
    }

    /**
     * Play options come from the flow session that owns this presenter.
     */
    @Override
    public SmartPlayOptions getPlayOptions() {
        FlowSession session = UiManager.getFlowManager().getSession(this);
        return session.getPlayOptions();
    }

    /**
     * Returns true when the device is to be ignored and false when it may proceed. Checks run in
     * order: a device equal to the pending device, equal to the selected device, or off and not
     * wakeable returns true. A device that is on, or off but wakeable by PowerOnManager, returns
     * false.
     */
    public boolean handleNewlySelectedDevice(DeviceInstance newSelectedDevice) {
        // A new PowerOnManager is built on each call; canPowerOn is only consulted when the device
        // is off and is neither pending nor selected.
        PowerOnManager powerOnManager =
                new PowerOnManager(BelsarioContext.getInstance().getContext());
        // Check with power manager if we can wake up the device
        boolean isPoweredON = false;
        DeviceInstance preselected = DeviceStateManagerProvider.getInstance().getPendingDevice();
        DeviceInstance final_selection = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        if (preselected != null && newSelectedDevice.equals(preselected)) {
            Logger.d(logTag, "Ignoring newly selected device - already pre-selected");
            isPoweredON = true;
        } else if (final_selection != null && newSelectedDevice.equals(final_selection)) {
            Logger.d(logTag, "Ignoring newly selected device - already selected");
            isPoweredON = true;
        } else if (!newSelectedDevice.isOff() || powerOnManager.canPowerOn(newSelectedDevice)) {
            isPoweredON = false;
        } else {
            Logger.d(logTag, "Ignoring newly selected device - cannot be powered on");
            // Update UI
            if (card != null) {
                ((DeviceSelectionView) card).setMessage(String.format("Power on your %1$s to play videos", newSelectedDevice.getType().getDisplayName()));
            }
            isPoweredON = true;
        }
        return isPoweredON;
    }

    /////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////

    @Override
    public boolean onStart(NodeFlow ancestor) {
        // Discovery is told the UI is shown before the base start runs, so the notice is sent even
        // when super.onStart returns false.
        DiscoveryManager.getInstance().onBelsarioUiShown();
        boolean success = super.onStart(ancestor);
        return success;
    }

    @Override
    public boolean onFinish(NodeFlow ancestor) {
        DiscoveryManager.getInstance().onBelsarioUiHidden();
        boolean success = super.onFinish(ancestor);
        return success;
    }

    @Override
    public boolean fail() {
        // fail sends the hidden notice itself as well, so discovery also hears it on the failure
        // path.
        DiscoveryManager.getInstance().onBelsarioUiHidden();
        return super.fail();
    }

    public DeviceSelectPresenter(NodeFlow parent) {
        super(parent);
    }

    @Override
    public void addListeners() {
        // The base listeners are registered first, followed by the three receivers for this card.
        super.addListeners();
        registerReceiver(new BroadcastReceiver() {
                              @Override
                              public void onReceive(Context context, Intent intent) {
                                  Logger.d(logTag, "DEVICE_CACHE_ALLOWED_DEVICES_CHANGED_EVENT received");
                                  showDevicePresentation();
                              }
                          },
                new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));

        registerReceiver(new BroadcastReceiver() {
                              @Override
                              public void onReceive(Context context, Intent intent) {
                                  Logger.d(logTag, "SELECTED_DEVICE_STATE_CHANGED_EVENT received");
                                  onSelectedDeviceStateChanged();
                              }
                          },
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));


        registerReceiver(new BroadcastReceiver() {
                              @Override
                              public void onReceive(Context context, Intent intent) {
                                  Logger.d(logTag, "CONNECTIVITY_ACTION received");
                                  // A connectivity change only tells the card that the Wi-Fi
                                  // status changed; the flow itself keeps running.
                                  dismissPresentation();
                              }
                          },
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onSelectedDeviceStateChanged() {
        // Go to the next state
        DeviceStateManager.ConnectionState updatedState = DeviceStateManagerProvider.getInstance().getState();
        // Any other state, including DISCONNECTED, leaves the flow running.
        switch (updatedState) {
            case SCREEN_CONNECTED:
            case SCREEN_CONNECTION_STARTED:
            case SCREEN_APP_LAUNCH_STARTED: {
                Logger.d(logTag, "onFinish() - Device state changed to: " + updatedState);
                ownsCard = false;
                finish();
                break;
            }
            default:
                break;
        }
    }

    private void dismissPresentation() {
        if (card != null) {
            ((DeviceSelectionView) card).onWifiStatusChanged();
        }
    }

    private void showDevicePresentation() {
        if (card != null) {
            ((DeviceSelectionView) card).onDevicesUpdated();
        }
    }
}
