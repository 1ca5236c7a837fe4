/*
 * Phone-first selection variant. With no Wi-Fi it selects the phone. With no cached devices it
 * also selects the phone, unless Wi-Fi connected less than three seconds ago. In that case it sets
 * the deep-link cold-start flag and finishes, leaving the choice open. When there is Wi-Fi and
 * there are devices, it clears the flag and finishes. Selecting the phone always clears the flag
 * and ends with PhoneState as the next step.
 */
package tv.belsario.ui.flow.selection;

import tv.belsario.api.BelsarioContext;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.selection.DeepLinkStorage;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.state.phone.PhoneState;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.utils.Logger;

public class PhoneSelectionFlow extends SelectionFlowBase {

    /**
     * Three seconds, that is 3000 ms, after the Wi-Fi connection.
     */
    public static final long COLD_START_WINDOW_MILLIS = 3 * 1000;

    public PhoneSelectionFlow(NodeFlow parent) {
        super(parent);
    }

    private void selectPhone() {
        Logger.d(logTag, "Selecting phone");
        // The cold-start flag is cleared before the phone is selected.
        DeepLinkStorage.getInstance().coldStartFlag = false;
        DeviceStateManagerProvider.getInstance().selectDevice(DeviceInstance.getInstance());
        onFinish(new PhoneState(this));
    }

    @Override
    public void onNoWifi() {
        Logger.d(logTag, "onNoWifi()");
        selectPhone();
    }

    @Override
    public void closeCardIfShowing() {
        Logger.d(logTag, "onNoDevices");

        // Example: with Wi-Fi connected at time t and the check at t+1200 ms, 1200 < 3000, so the
        // flag is set and the flow finishes. A wifiConnectedAt of -1 always leads to selecting the
        // phone.
        if (DeviceCache.getInstance().getDeviceListSize() == 0 && BelsarioContext.getInstance().wifiConnectedAt != -1 &&
                System.currentTimeMillis() - BelsarioContext.getInstance().wifiConnectedAt < COLD_START_WINDOW_MILLIS) {
            Logger.d(logTag, "Setting Deeplink cold start flag");
            DeepLinkStorage.getInstance().coldStartFlag = true;
            finish();
        } else {
            selectPhone();
        }
    }

    @Override
    public void onWifiAndDevices() {
        Logger.d(logTag, "onWifiAndDevices()");
        DeepLinkStorage.getInstance().coldStartFlag = false;
        finish();
    }
}
