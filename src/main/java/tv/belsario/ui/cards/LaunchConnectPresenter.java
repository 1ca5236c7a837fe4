/*
 * Launches the selected device when the flow starts, then waits for state broadcasts:
 * SCREEN_CONNECTED finishes the flow, DISCONNECTED fails it, and other states are ignored.
 */
package tv.belsario.ui.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.utils.Logger;

public class LaunchConnectPresenter extends UiFlow {

    @Override
    public boolean onStart(NodeFlow ancestor) {
        boolean ok = super.onStart(ancestor);
        if (!ok) return false;

        Logger.d(logTag, "Calling Launch and connect");
        // The launch is only requested after the base start succeeds; this presenter reads the
        // outcome only from the state-change receiver below.
        DeviceInstance sd = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        DeviceStateManagerProvider.getInstance().launchDevice(sd);

        return true;
    }

    public LaunchConnectPresenter(NodeFlow parent) {
        super(parent);
    }

    private void closeCardIfShowing() {
        DeviceStateManager deviceStateManager = DeviceStateManagerProvider.getInstance();
        DeviceStateManager.ConnectionState state = deviceStateManager.getState();

        // Any state other than these two leaves the flow waiting for the next broadcast.
        if (state == DeviceStateManager.ConnectionState.SCREEN_CONNECTED) {
            Logger.d(logTag, "App launch success");
            finish();

        } else if (state == DeviceStateManager.ConnectionState.DISCONNECTED) {
            Logger.d(logTag, "App connection failed or disconnected");
            fail();

        }
    }

    @Override
    public void addListeners() {
        registerReceiver(new BroadcastReceiver() {
                              @Override
                              public void onReceive(Context context, Intent intent) {
                                  closeCardIfShowing();
                              }
                          },
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

    }

}
