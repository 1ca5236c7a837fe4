/*
 * Offers the smart-install card for one device chosen by SmartInstallCheckCommand, after the
 * shared gate has passed. A successful check returns a SuccessBlock whose info is the device. That
 * device is kept in selectedDevice and written to the session store as a specific-device policy,
 * and then the card is shown. A failed or negative check, or the lack of an activity, finishes the
 * flow without a card. Closing the card hands control to WaitForDevicesStep, while dismissing it
 * just finishes.
 */
package tv.belsario.ui.flow.intro;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.card2.Card;
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy;
import tv.belsario.ui.workflow.autoselect.WaitForDevicesStep;
import tv.belsario.ui.flow.intro.check.SmartHelpGate;
import tv.belsario.ui.flow.intro.check.SmartInstallCheckCommand;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.ui.presentations.multidevice.MultiDeviceSmartInstallContract;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.SuccessBlock;
import tv.belsario.utils.BelsarioError;

public class SmartInstallFlow extends UiFlow implements MultiDeviceSmartInstallContract.Presenter {

    /**
     * Set to this flow in onStart so the anonymous callbacks can look up this flow's session.
     */
    private UiFlow parentFlow;

    public SmartInstallFlow(NodeFlow parent) {
        super(parent);
    }

    /**
     * Device picked by the eligibility check. It is null until a check succeeds and is served to
     * the card through getDeviceInstance.
     */
    @VisibleForTesting
    public DeviceInstance selectedDevice;

    @Override
    public boolean onStart(NodeFlow parent) {
        if (!super.onStart(parent)) {
            return false;
        }
        parentFlow = this;

        // SmartInstallCheckCommand reports success as a SuccessBlock holding the first cached
        // device that qualified.
        new SmartHelpGate().check(new SmartInstallCheckCommand(), new ICommandCallback<Object>() {
            @Override
            public void onSuccess(@NonNull Object response) {
                // All handling is posted to the UI thread because it can show a card or finish the
                // flow.
                AsyncManager.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // A response that is not a SuccessBlock, or has a false status, finishes
                        // the flow without a card.
                        if (response instanceof SuccessBlock) {
                            SuccessBlock result = (SuccessBlock) response;
                            if (result.isSuccessStatus()) {
                                // The cast relies on SmartInstallCheckCommand, which builds the
                                // SuccessBlock with a DeviceInstance as its info.
                                selectedDevice = (DeviceInstance) result.getInfo();
                                // Without an activity from the presentation manager there is
                                // nowhere to show the card, so the flow finishes and the session
                                // store is left unchanged.
                                if (UiManager.getPresentationManager().getActivity() != null) {
                                    AutoSelectionPolicy autoSelectionPolicy = UiManager.getFlowManager()
                                            .getSession(parentFlow).getStore();
                                    // The store is updated before showCard, so the chosen device
                                    // is already recorded when the card appears.
                                    autoSelectionPolicy.setPolicy(AutoSelectionPolicy.Policy.SpecificDeviceInstance, false);
                                    autoSelectionPolicy.setSpecificDevice(selectedDevice);
                                    showCard();
                                }
                                else{
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(BelsarioError error) {
                // Gate or command failures, including the cooldown check, end the flow without a
                // card.
                SmartInstallFlow.this.finish();
            }
        });

        return true;
    }

    // ------------------------------------------------------------------
    // MultiDeviceSmartInstallContract Presenter
    // ------------------------------------------------------------------
    @Override
    public void setDevicesListener(MultiDeviceSmartInstallContract.Listener listener) {
    }

    @Override
    public void selectDevice(DeviceInstance device) {
    }

    /**
     * Closing the card gives up ownership and releases the presentation before handing control to
     * WaitForDevicesStep, the same hand-off the cast introduction uses after a device is picked.
     */
    public void onCardClosed(){
        ownsCard = false; //flow no longer owns the card
        // Tell the presentation manager the card is gone
        if (card != null) {
            UiManager.getPresentationManager().releasePresentation(card);
        }
        onFinish(new WaitForDevicesStep(this));
    }

    /**
     * Dismissal ends the flow without naming a next step, unlike onCardClosed.
     */
    public void onDismissed() {
        finish();
    }

    // ------------------------------------------------------------------
    // Show / Dismiss
    // ------------------------------------------------------------------
    @Override
    public boolean showCard() {
        if (!super.showCard()) {
            return false;
        }

        // Force a presentation
        card = UiManager.getPresentationManager().createPresentation(this);
        if (card == null) {
            // No presentation
            fail();
            return false;
        }

        // Show the card
        UiManager.getFlowManager().getSession(this).addCard(Card.SMART_INSTALL);
        return true;
    }

    /**
     * Returns null if the card asks before the check has chosen a device.
     */
    @Override
    public DeviceInstance getDeviceInstance() {
        return selectedDevice;
    }

}
