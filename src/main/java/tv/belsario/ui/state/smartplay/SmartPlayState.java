/*
 * Decides where a smart play goes. onStart begins with ConfigWaitState when the session's play
 * options mark a smart notification, otherwise with SelectionFlowBase. A PhoneState result from
 * either child is passed straight to onFinish. A null result from ConfigWaitState falls back to
 * SelectionFlowBase. A null result from SelectionFlowBase calls selectNextState, which picks the
 * next flow from SmartPlayChecker and the currently selected device.
 */
package tv.belsario.ui.state.smartplay;

import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.extendplayer.LaunchConnectCard;
import tv.belsario.ui.workflow.autoselect.WaitForDevicesStep;
import tv.belsario.ui.flow.cast.config.ConfigWaitState;
import tv.belsario.ui.flow.selection.SelectionFlowBase;
import tv.belsario.ui.state.phone.PhoneState;
import tv.belsario.utils.Logger;

public class SmartPlayState extends ParentFlow {
    private static int stateCount = 0;

    public SmartPlayState(NodeFlow owner) {
        super(owner);
    }

    /**
     * The checker is built fresh on each call, but its play count is static. So each call through
     * the public checkTargetDevice may advance the count, even when the branch below ignores the
     * checker's answer.
     */
    private void selectNextState() {
        SmartPlayChecker checker = new SmartPlayChecker();
        checker.setOptions(UiManager.getFlowManager().getSession(this).getPlayOptions());

        // Compute target device
        DeviceInstance device = checker.checkTargetDevice();

        // A device other than the phone is already selected
        DeviceInstance selectedDevice = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        // An already selected non-phone device takes priority, so LaunchConnectCard follows even
        // if the checker returned null.
        if (selectedDevice != null && selectedDevice != DeviceInstance.getInstance()) {
            Logger.v(logTag, "Device already selected, finishing state");
            onFinish(new LaunchConnectCard(this));
        } else if (device == null) {
            // Disconnect from current device
            DeviceStateManagerProvider.getInstance().disconnectCurrent();
            // The checker returns null for ForceShow visibility or when isSmartPlayDue is false.
            // The current device is disconnected before waiting for devices.
            onFinish(new WaitForDevicesStep(this));
        } else {
            // Both branches end in PhoneState. Only the phone branch first selects the phone as
            // the device. A screen device returned by the checker also leads to PhoneState.
            if (device == DeviceInstance.getInstance()) { // phone

                if (!UiConfigManager.getInstance().isShortcutEnabled()) {
                    Logger.w(logTag,
                            "SmartPlayManager shouldn't be playing on phone when smart play short-cut is enabled!");
                }

                DeviceStateManagerProvider.getInstance().selectDevice(DeviceInstance.getInstance());
                onFinish(new PhoneState(this));
            } else {
                onFinish(new PhoneState(this));
            }
        }
    }

    @Override
    public boolean onStart(NodeFlow parent) {
        if (!super.onStart(parent))
            return false;

        startChild(UiManager.getFlowManager().getSession(this).getPlayOptions().isFromSmartNotification ? ConfigWaitState.class : SelectionFlowBase.class);

        return true;
    }

    @Override
    public boolean handleCardChild(NodeFlow child) {
        if (!super.handleCardChild(child))
            return false;

        Logger.d(logTag, "onChildFinished nextState = " + child);

        // this.child is the child that was running and child is the result it produced. From
        // ConfigWaitState, a result that is neither null nor PhoneState falls through to true with
        // no change.
        if (this.child instanceof ConfigWaitState) {
            if (child == null) {
                startChild(SelectionFlowBase.class);
                return true;
            }
            if (child instanceof PhoneState) {
                // user selected play on phone
                onFinish(child);
                return true;
            }
        }

        // From SelectionFlowBase, a non-null result other than PhoneState is ignored.
        if (this.child instanceof SelectionFlowBase) {
            if (child == null) {
                selectNextState();
            } else if (child instanceof PhoneState) {
                // user selected play on phone in selection flow
                onFinish(child);
            }
            return true;
        }

        return true;
    }
}
