/*
 * A flow step that decides whether to wait for device discovery before handing off to a
 * DeviceSelectPresenter. onStart runs the session's AutoSelectionPolicy and finishes at once on a
 * match, or when the policy is None and devices exist. Otherwise, if waiting is enabled and
 * discovery time remains, it starts a DeviceWaitTimer and shows a finding-device card if the app
 * is in the foreground; if not, it goes straight to device selection. When the wait ends, the card
 * is removed and the handoff waits for the app to be in the foreground. Stopping the step cancels
 * the timer.
 */
package tv.belsario.ui.workflow.autoselect;

import tv.belsario.devicecache.DeviceCache;
import tv.belsario.devicecache.DiscoveryManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.cards.views.findingdevice.PresentationListener;
import tv.belsario.ui.state.phone.PhoneState;
import tv.belsario.ui.cards.DeviceSelectPresenter;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

/**
 * "Controller" for handling the device wait card (or not displaying
 * the device wait card).
 */
public class WaitForDevicesStep extends ParentFlow implements WaitCallback,
        PresentationListener.PresentationEvent {

	/**
	 * Stays null unless onStart begins a wait, which is why both stop paths check it before
	 * cancelling.
	 */
	DeviceWaitTimer waitTimer;
    private boolean inForeground = false;
    /**
     * Set when the wait ends while the app is in the background, and consumed by the next
     * onForegroundChanged call.
     */
    private boolean finishPending = false;

    public WaitForDevicesStep(NodeFlow presenter) {
        super(presenter);
    }

    /**
     * When waiting ends, finish and move on to device selection.
     */
    @Override
    public void onDeviceEvent(DeviceInstance deviceInstance) {
       // The device argument is not used here, so a found device and a timeout take the same path.
       invokeOnFinish();
    }

    @Override
    public void onForegroundChanged(boolean isForeground) {
        inForeground = isForeground;
        // Any foreground-change callback consumes the pending finish, even one reporting false.
        if (finishPending) {
            finishPending = false;
            continueToDeviceSelection();
        }

    }

    private void invokeOnFinish() {
        Logger.d(logTag,"invokeOnFinish");
        // Remove the card
        ownsCard = false;
        if (card != null) {
            UiManager.getPresentationManager().removePresentation(card);
        }

        // Either the flag recorded from the callback or the app-state monitor can confirm the app
        // is in the foreground.
        if (inForeground || AppStateMonitor.getInstance().isAppInForeground()) {
            inForeground = false;
            continueToDeviceSelection();
        } else {
            finishPending = true;
        }
    }

    private void continueToDeviceSelection() {
        DeviceSelectPresenter deviceSelectCard = new DeviceSelectPresenter(this);
        onFinish(deviceSelectCard);
    }

    /**
     * Start waiting for devices to be discovered
     */
    @Override
    public boolean onStart(NodeFlow prevPresenter) {

        if (!super.onStart(prevPresenter)) return false;

        // The session store is the same AutoSelectionPolicy object that getPolicy hands to the
        // timer.
        AutoSelectionPolicy policy = UiManager.getFlowManager().getSession(this).getStore();
        policy.autoSelect();

        if (policy.getSelectedDevice() != null) {
            Logger.v(logTag, "invoking OnFinish as getAutomaticallySelectedDeviceInstance is not null");
            finish();
            return true;
        }

        if (policy.getPolicy() == AutoSelectionPolicy.Policy.None && DeviceCache
                .getInstance().getDeviceListSize() > 0) {
            Logger.v(logTag, "invoking OnFinish as AutomaticDeviceSelectionPolicy is none and " +
                    "there are available devices");
            finish();
            return true;
        }

        if (policy.isWaitEnabled()) {
            long automaticDeviceDiscoveryWaitTime =
                    UiConfigManager.getInstance().getAutomaticDeviceDiscoveryWaitTime();
            // Remaining time is the configured wait minus the seconds discovery has already
            // scanned. For example, 10 configured and 4 elapsed gives a 6-second timer, while 12
            // elapsed gives -2 and skips waiting.
            long remainingTime = automaticDeviceDiscoveryWaitTime -
                    DiscoveryManager.getInstance().getScanElapsedSeconds();
            if (remainingTime > 0) {
                Logger.v(logTag, "Wait for devices to be discovered remainingTime=" + remainingTime);
                waitTimer = new DeviceWaitTimer(this);
                waitTimer.start(remainingTime);
                // The timer runs regardless, but the card is shown only in the foreground, so a
                // background wait has no card to remove.
                if (AppStateMonitor.getInstance().isAppInForeground()) {
                    Logger.v(logTag, "Show finding device card");
                    showCard();
                }

                return true;
            }
        }

        // by default finish waiting
        Logger.d(logTag,"Invoking onFinish as we don't have to wait for the devices to be discovered");
        // Goes to device selection directly instead of calling finish.
        continueToDeviceSelection();

        return true;

    }

    @Override
    public boolean failIfStarted() {
        if (waitTimer != null) {
            waitTimer.cancelAll();
        }
        return super.failIfStarted();
    }

    @Override
    public boolean finishIfActive() {
        // stop waiting for devices
        if (waitTimer != null) {
            waitTimer.cancelAll();
        }
        return super.finishIfActive();
    }

    @Override
    public AutoSelectionPolicy getPolicy() {
        return UiManager.getFlowManager().getSession(this).getStore();
    }

    @Override
    public void showDevicePicker() {
        // Selects DeviceInstance.getInstance() through the state manager and moves to PhoneState
        // instead of device selection.
        DeviceStateManagerProvider.getInstance().selectDevice(DeviceInstance.getInstance());
        PhoneState card = new PhoneState(this);
        onFinish(card);
    }

    @Override
    public boolean showCard() {
        if (!super.showCard()) return false;
        // Stored in the inherited card field so invokeOnFinish can remove this presentation later.
        card = UiManager.getPresentationManager().createPresentation(this);
        return true;
    }
}
