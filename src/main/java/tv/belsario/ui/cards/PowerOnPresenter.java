/*
 * Wakes the pending device before the flow continues. onStart cancels any earlier attempt, then
 * finishes at once when there is no pending device, the device is not off, or PowerOnManager
 * cannot wake it. Otherwise it marks the state SCREEN_POWER_ON_STARTED and starts powerOn. A true
 * result finishes, while false or an error fails, and both fail and stop cancel the attempt.
 */
package tv.belsario.ui.cards;

import tv.belsario.api.BelsarioContext;
import tv.belsario.poweron.PowerOnManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class PowerOnPresenter extends UiFlow {

    /**
     * Passed to powerOn as the timeout for one attempt.
     */
    private final static int POWER_ON_TIMEOUT_MS = 45000;

    PowerOnManager powerOnManager =
            new PowerOnManager(BelsarioContext.getInstance().getContext());

    private void onDeviceSelected(final DeviceInstance sd) {

        DeviceStateManagerProvider.getInstance().changeState(DeviceStateManager.ConnectionState.SCREEN_POWER_ON_STARTED, null);

        powerOnManager.powerOn(
                sd, POWER_ON_TIMEOUT_MS,
                new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (result) {
                            finish();
                        } else {
                            fail();
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        fail();
                    }
                }
        );

    }

    @Override
    public boolean onStart(NodeFlow ancestor) {
        boolean ok = super.onStart(ancestor);
        if (!ok) return false;

        // Cancel any active power-on attempts
        powerOnManager.cancelPowerOn();

        // The pending device, not the selected one, is the target of the power-on.
        DeviceInstance sd = DeviceStateManagerProvider.getInstance().getPendingDevice();

        if (sd == null || !sd.isOff()) {
            finish();
            return true;
        }

        if (powerOnManager.canPowerOn(sd)) {
            onDeviceSelected(sd);
        } else {
            finish();
        }

        return true;
    }

    @Override
    public boolean fail() {
        // Cancelling runs only when the base fail succeeds.
        boolean ok = super.fail();
        if (!ok) return false;

        // Cancel any active power-on attempts
        powerOnManager.cancelPowerOn();

        return true;
    }

    @Override
    public boolean stop() {
        boolean ok = super.stop();
        if (!ok) return false;

        // stop delegates to fail(), so a stopped flow also reaches the cancel step, provided the
        // base fail succeeds.
        fail();

        return true;
    }

    public PowerOnPresenter(NodeFlow parent) {
        super(parent);
    }

}
