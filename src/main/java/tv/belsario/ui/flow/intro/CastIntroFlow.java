/*
 * Shows the cast introduction card once the shared gate and SmartHelpCheckCommand agree that it is
 * allowed. A failed check finishes the flow without a card. While the flow is active, a
 * device-cache broadcast pushes the current device list into the card. Picking a device releases
 * the card and stores that device in the session's selection store as a specific-device policy.
 * Control then passes to WaitForDevicesStep.
 */
package tv.belsario.ui.flow.intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.card2.Card;
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy;
import tv.belsario.ui.workflow.autoselect.WaitForDevicesStep;
import tv.belsario.ui.flow.intro.check.SmartHelpCheckCommand;
import tv.belsario.ui.flow.intro.check.SmartHelpGate;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.ui.presentations.cards.views.castintroduction.CastIntroductionContract;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class CastIntroFlow extends UiFlow implements CastIntroductionContract.Listener {

    public CastIntroFlow(NodeFlow parent) {
        super(parent);
    }

    @Override
    public boolean onStart(NodeFlow parent) {
        if (!super.onStart(parent)) {
            return false;
        }

        // The gate checks the card cooldown first and only then runs the command, so either stage
        // can end in onFailure.
        new SmartHelpGate().check(new SmartHelpCheckCommand(), new ICommandCallback() {
            @Override
            public void onSuccess(Object response) {
                // The Boolean result is passed along, but handleEligibility never reads it: any
                // success shows the card.
                handleEligibility((Boolean) response);
            }

            @Override
            public void onFailure(BelsarioError error) {
                // A failure from the cooldown, the command or the gate's later checks ends the
                // flow with no card shown.
                CastIntroFlow.this.finish();
            }

            private void handleEligibility(Boolean shownCastIntro) {
                // runOnUI posts showCard to the UI thread, so creating the presentation does not
                // run on whichever thread delivered the callback.
                AsyncManager.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        showCard();
                    }
                });
            }
        });

        return true;
    }

    @Override
    public void addListeners() {
        super.addListeners();

        // The receiver is registered through the base flow, and the filter matches only the
        // device-cache-changed action.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d(logTag, "DEVICE_CACHE_ALLOWED_DEVICES_CHANGED_EVENT received");
                refreshDeviceList();
            }
        }, new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));
    }

    // ------------------------------------------------------------------
    // CastIntroductionContract Listener
    // ------------------------------------------------------------------

    @Override
    public void onDeviceSelected(DeviceInstance device) {
        // Gives up ownership of the card and releases its presentation here, before control moves
        // to the next step.
        ownsCard = false;
        if (card != null) {
            UiManager.getPresentationManager().releasePresentation(card);
        }
        // The specific-device policy is set first and the chosen device is stored after it. Both
        // go into the same session store that the next step is created in.
        UiManager.getFlowManager().getSession(this).getStore()
                .setPolicy(AutoSelectionPolicy.Policy.SpecificDeviceInstance, false);
        UiManager.getFlowManager().getSession(this).getStore().setSpecificDevice(device);
        // onFinish with a new step makes WaitForDevicesStep this flow's successor, rather than
        // plainly finishing.
        onFinish(new WaitForDevicesStep(this));
    }

    // ------------------------------------------------------------------
    // Show / Dismiss
    // ------------------------------------------------------------------

    @Override
    public boolean showCard() {
        // If the base class refuses to show a card, nothing is created and false is returned.
        if (!super.showCard()) {
            return false;
        }

        // Force a presentation
        card = UiManager.getPresentationManager().createPresentation(this);
        // When the presentation manager cannot build a presentation, the flow fails and the card
        // is never added or counted.
        if (card == null) {
            // No presentation
            fail();
            return false;
        }

        // Show the card
        UiManager.getFlowManager().getSession(this).addCard(Card.CAST_INTRODUCTION);
        MetricsReporter.logCastIntroductionCardShown();
        return true;
    }

    // ------------------------------------------------------------------
    // Private - Devices
    // ------------------------------------------------------------------

    private void refreshDeviceList() {
        // Updates are skipped while no card has been created, so broadcasts that arrive before
        // showCard do nothing.
        if (card != null) {
            // Assumes the created presentation is a CastIntroductionContract.Presentation; otherwise the cast
            // throws.
            CastIntroductionContract.Presentation deviceListView =
                    (CastIntroductionContract.Presentation) card;
            deviceListView.updateDevices(DeviceCache.getInstance().getDeviceList());
        }
    }
}
