/*
 * Shows the first-time walkthrough as a child flow, then picks what follows. When the walkthrough
 * child ends, chooseNextState goes to PhoneState if a screen device and a current video both
 * exist. Otherwise it goes to WaitForDevicesStep, first storing a SpecificDeviceInstance policy in
 * the flow session when the device cache holds exactly one device. Any other child ending just
 * finishes this state.
 */
package tv.belsario.ui.flow.cast.device;

import java.util.ArrayList;

import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy;
import tv.belsario.ui.workflow.autoselect.WaitForDevicesStep;
import tv.belsario.ui.flow.cast.single.FirstTimeState;
import tv.belsario.ui.state.phone.PhoneState;

public class DeviceSelectState extends ParentFlow {

    public DeviceSelectState(NodeFlow parent) {
        super(parent);
    }

    /**
     * Runs after the first-time walkthrough finishes; the chosen flow replaces this state through
     * onFinish.
     */
    private void chooseNextState() {
        // If a screen device is connected and a video is playing, go straight to the phone state
        final DeviceInstance deviceInstance =
                DeviceStateManagerProvider.getInstance().getScreenDevice();
        NodeFlow nextFlow = null;
        if (deviceInstance != null && VideoStateManager.getInstance().getCurrentVideo() != null) {
            nextFlow = new PhoneState(this);
        } else {
            final ArrayList<DeviceInstance> deviceList =
                    DeviceCache.getInstance().getDeviceList();
            // With zero or several cached devices, no policy is set. With exactly one, the policy
            // is always stored, but the device itself is recorded only when no screen device is
            // connected. So a connected screen device with no current video leaves the policy
            // without a device set here.
            if (deviceList.size() == 1) {
                UiManager.getFlowManager().getSession(this).getStore().
                        setPolicy(AutoSelectionPolicy.Policy.SpecificDeviceInstance, false);
                if (null == deviceInstance)
                    UiManager.getFlowManager().getSession(this).getStore().
                            setSpecificDevice(deviceList.get(0));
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
        if (this.child instanceof FirstTimeState) {
            chooseNextState();
            return true;
        }
        finish();
        return true;
    }
}
