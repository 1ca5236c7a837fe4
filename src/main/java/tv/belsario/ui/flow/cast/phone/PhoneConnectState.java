package tv.belsario.ui.flow.cast.phone;

import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.flow.card.CardFlow;
import tv.belsario.ui.workflow.autoselect.WaitForDevicesStep;
import tv.belsario.ui.flow.selection.PhoneSelectionFlow;
import tv.belsario.ui.flow.selection.SelectionFlowBase;
import tv.belsario.ui.state.phone.PhoneState;

/**
 * Starts a phone selection child flow. When it finishes without a next flow, moves on to the
 * Phone State or to device selection.
 */
public class PhoneConnectState extends ParentFlow {

    public PhoneConnectState(NodeFlow parent) {
        super(parent);
    }

    /**
     * Runs when the phone selection child finishes without naming a next flow.
     */
    private void chooseNextState() {
        // If a screen device is connected, jump immediately to PhoneState
        NodeFlow nextFlow = null;
        if (DeviceStateManagerProvider.getInstance().getScreenDevice() != null) {
            nextFlow = new PhoneState(this);
        } else {
            // With device selection on, a phone connection is dropped so the user can choose a
            // screen device.
            if (UiConfigManager.getInstance().isDeviceSelectionEnabled()) {
                // Drop an existing phone connection before device selection
                if (DeviceStateManagerProvider.getInstance().getState() ==
                        DeviceStateManager.ConnectionState.PHONE_CONNECTED)
                    DeviceStateManagerProvider.getInstance().disconnectCurrent();
                nextFlow = new WaitForDevicesStep(this);
            }
            else
            {
                // first connect to the phone by selecting it
                DeviceStateManagerProvider.getInstance().selectDevice(DeviceInstance.getInstance());
                nextFlow = new PhoneState(this);
            }
        }
        onFinish(nextFlow);
    }

    @Override
    public boolean onStart(NodeFlow context) {
        if (!super.onStart(context))
            return false;
        startChild(PhoneSelectionFlow.class);
        return true;
    }

    @Override
    public boolean handleCardChild(NodeFlow child) {
        // A card child's result is forwarded as this flow's next flow after clearing the child
        // reference.
        if (this.child instanceof CardFlow) {
            this.child = null;
            onFinish(child);
        } else if (this.child instanceof SelectionFlowBase) {
            // For selection children, null means choose the next state here; a PhoneState result
            // is forwarded as given, and other results are ignored.
            if (child == null)
                chooseNextState();
            else if (child instanceof PhoneState)
                onFinish(child);
        }
        return true;
    }
}
