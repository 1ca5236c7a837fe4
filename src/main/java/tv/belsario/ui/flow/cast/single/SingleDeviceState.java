/*
 * Runs the first-time walkthrough as a child flow and, when it ends, chooses the next step. It
 * goes to PhoneState when a screen device is connected and a video is current, and to
 * WaitForDevicesStep otherwise. Along the way it may mark the flow session with a
 * SingleDeviceInstance auto-selection policy. Any other child finishing just finishes this state.
 */
package tv.belsario.ui.flow.cast.single;

import java.util.ArrayList;

import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy;
import tv.belsario.ui.workflow.autoselect.WaitForDevicesStep;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.state.phone.PhoneState;

public class SingleDeviceState extends ParentFlow {

    public SingleDeviceState(NodeFlow parent) {
        super(parent);
    }

    private void chooseNextState() {
        // If a screen device is connected and a video is playing, go straight to the phone state
        final DeviceInstance deviceInstance =
                DeviceStateManagerProvider.getInstance().getScreenDevice();
        NodeFlow nextFlow = null;
        if (deviceInstance != null && VideoStateManager.getInstance().getCurrentVideo() != null) {
            nextFlow = new PhoneState(this);
        } else {
            // The policy is considered only when the session state is the cast icon action that
            // CastActionHandler records.
            if (UiManager.getFlowManager().getSession(this).getState() == CastActionHandler.ActionType.CAST_ICON) {
                final ArrayList<DeviceInstance> deviceList =
                        DeviceCache.getInstance().getDeviceList();
                if (deviceList.size() == 1) {
                    DeviceInstance selectedDeviceInstance = deviceList.get(0);
                    // All three conditions must hold: the UI config is enabled, the single device
                    // has a connection, and that connection is not an applet receiver. For
                    // example, a lone applet-receiver device leaves the policy unset but still
                    // leads to WaitForDevicesStep.
                    if (UiConfigManager.getInstance().isEnabled() &&
                            selectedDeviceInstance.connection != null &&
                            !selectedDeviceInstance.connection.isAppletReceiver()) {
                        UiManager.getFlowManager().getSession(this).getStore().
                                setPolicy(AutoSelectionPolicy.Policy.SingleDeviceInstance, false);
                    }
                }
            }
            nextFlow = new WaitForDevicesStep(this);
        }
        onFinish(nextFlow);
    }

    @Override
    public boolean onStart(NodeFlow context) {
        if (!super.onStart(context))
            return false;
        startChild(FirstTimeState.class);
        return true;
    }

    @Override
    public boolean handleCardChild(NodeFlow child) {
        if (!super.handleCardChild(child))
            return false;
        // Checks the stored child field rather than the child parameter.
        if (this.child instanceof FirstTimeState) {
            chooseNextState();
            return true;
        }
        finish();
        return true;
    }
}
