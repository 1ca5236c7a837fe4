/*
 * start routes in a fixed order: no local network calls onNoWifi, an enabled wait policy finishes,
 * an empty device cache calls closeCardIfShowing, and otherwise onWifiAndDevices runs. The default
 * hooks select the phone and finish with PhoneState, or just finish. Subclasses change the outcome
 * by overriding the hooks.
 */
package tv.belsario.ui.flow.selection;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.environment.Environment;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy;
import tv.belsario.ui.state.phone.PhoneState;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;

/**
 * Routes the selection step by network state, wait policy and cached devices.
 */
public class SelectionFlowBase extends UiFlow {
    public SelectionFlowBase(NodeFlow parent) {
        super(parent);
    }

    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }

        // Network comes first, so with no local network the wait policy and the cache are never
        // consulted.
        if (!Environment.isConnectedToLocalNetwork()) {
            onNoWifi();
            return true;
        }

        AutoSelectionPolicy autoSelectionPolicy =
                UiManager.getFlowManager().getSession(this).getStore();
        // An enabled wait policy finishes the flow even when no devices are cached.
        if (autoSelectionPolicy.isWaitEnabled()) {
            this.finish();
            return true;
        }

        if (DeviceCache.getInstance().getDeviceListSize() == 0) {
            closeCardIfShowing();
            return true;
        }

        onWifiAndDevices();
        return true;
    }

    /**
     * Private, so subclasses that also select the phone use their own copy.
     */
    private void selectPhone() {
        DeviceStateManagerProvider.getInstance().selectDevice(DeviceInstance.getInstance());
        onFinish(new PhoneState(this));
    }

    public void onNoWifi() {
        selectPhone();
    }

    public void closeCardIfShowing() {
        selectPhone();
    }

    public void onWifiAndDevices() {
        finish();
    }
}
