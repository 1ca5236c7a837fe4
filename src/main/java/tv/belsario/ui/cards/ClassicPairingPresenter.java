/*
 * Runs PIN pairing for the selected device. onStart first checks the controller's isPaired(). When
 * that reports false, the state is set to SCREEN_PAIRING_STARTED and the flow finishes at once.
 * Otherwise checkPairingStatus(false) asks the device through checkPairing and then finishes
 * (already paired), shows the PIN card, or fails. With the card up, submitPin sends the PIN
 * through confirmPairing: a correct PIN finishes, a wrong one schedules a new status check after
 * 500, and refresh runs the same check at once, with callback UI work posted through
 * AsyncManager.runOnUI.
 */
package tv.belsario.ui.cards;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.controller.base.PairingSupport;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.card2.Card;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.UiFlow;
import tv.belsario.ui.presentations.pairing.PinEntryContract.PinEntryPresenter;
import tv.belsario.ui.presentations.pairing.PinEntryContract.PinEntryView;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ClassicPairingPresenter extends UiFlow implements PinEntryPresenter {

    /**
     * Holds the last retry posted by scheduleRetry so failCard can cancel it; each call replaces
     * the reference, so only the most recent retry can be cancelled.
     */
    private Runnable delayedRunnable;

    /**
     * Posts a status check with cardExists true, so the existing card is updated rather than a new
     * one created; scheduleRetry does the same after a delay, and submitPin passes 500L after a
     * wrong PIN.
     */
    @Override
    public void refresh() {
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                checkPairingStatus(true);
            }
        });
    }

    private void scheduleRetry(long delay) {
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                checkPairingStatus(true);
            }
        };
        AsyncManager.runOnUIDelayed(delayedRunnable, delay);
    }

    private void closeCardIfShowing() {
        DeviceStateManager deviceStateManager = DeviceStateManagerProvider.getInstance();
        DeviceStateManager.ConnectionState state = deviceStateManager.getState();

        // Checks only the connection state, not whether a card is showing: it fails the flow when
        // the state is DISCONNECTED and ignores every other change.
        if (state.equals(DeviceStateManager.ConnectionState.DISCONNECTED)) {
            fail();
        }
    }

    @Override
    public void addListeners() {
        registerReceiver(new BroadcastReceiver() {
                              @Override
                              public void onReceive(Context context, Intent intent) {
                                  closeCardIfShowing();
                              }
                          },
                new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

    }

    @Override
    public void failCard() {
        // A pending retry is cancelled and cleared first so a delayed checkPairingStatus cannot
        // run after the card has been failed.
        if (delayedRunnable != null) {
            AsyncManager.cancelUIRunnable(delayedRunnable);
            delayedRunnable = null;
        }
        super.failCard();
    }

    @Override
    public void submitPin(final String pin) {

        // With no selected device or no connection, the PIN is dropped without any callback or
        // state change.
        final DeviceInstance sd = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        if (sd == null) return;

        final DeviceController dd = sd.connection;
        if (dd == null) return;

        // card is cast to PinEntryView, so the presentation created in showCard must implement it.
        if (card != null) {
            ((PinEntryView) card).showInstructions("Checking...");
        }

        dd.confirmPairing(
                pin,
                new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // true means the device accepted the PIN. false means it rejected it, and
                        // the retry re-checks pairing status, which shows the card's error message
                        // if the device is still unpaired.
                        if (result) {
                            // Pin was correct, finish
                            AsyncManager.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.d(logTag, "Finished (success) - pin was accepted.");
                                    // ownsCard is cleared and the presentation removed before
                                    // finish() ends the flow.
                                    ownsCard = false;
                                    if (card != null) {
                                        Logger.v(logTag, "Mark card for dismissal");
                                        UiManager.getPresentationManager().removePresentation(card);
                                    }

                                    // Mark card as "pin was accepted"
                                    if (card != null) {
                                        ((PinEntryView) card).showConfirmed();
                                    }
                                    finish();
                                }
                            });
                        } else {
                            // Pin was wrong, try again
                            Logger.d(logTag, "Entered incorrect PIN, try again");
                            scheduleRetry(500L);
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(logTag, "Confirm pairing failed with error=" + error.getMessage());

                        // The failure is posted through runOnUI before fail(), as in the success
                        // path.
                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // No way to recover, close card
                                fail();
                            }
                        });
                    }
                }
        );
    }

    /////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////

    @Override
    public boolean onStart(NodeFlow ancestor) {

        boolean ok = super.onStart(ancestor);
        if (!ok) return false;

        // Check if pairing is needed
        DeviceInstance sd = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        // A missing device or connection skips this branch and falls through to
        // checkPairingStatus, which then does nothing in either case.
        if (sd != null) {
            DeviceController dd = sd.connection;
            if (dd != null) {
                // An unpaired controller does not get the PIN card here: the state moves to
                // SCREEN_PAIRING_STARTED and the flow finishes, returning true.
                if (!dd.isPaired()) {
                    DeviceStateManagerProvider.getInstance().setState(DeviceStateManager.ConnectionState.SCREEN_PAIRING_STARTED);
                    finish();
                    return true;
                }
            }
        }
        checkPairingStatus(false);
        return true;
    }

    /**
     * cardExists tells whether the PIN card is already up. Paired with false finishes directly.
     * Paired with true shows the confirmation, then finishes. Unpaired with false shows the card,
     * and unpaired with true shows the card's error message. Every case except the direct finish
     * runs through runOnUI.
     */
    private void checkPairingStatus(final boolean cardExists) {
        DeviceInstance sd = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        if (sd == null) return;

        PairingSupport dd = sd.connection;
        if (dd != null) {
            dd.checkPairing(
                    new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            Runnable runnable;
                            if (result) {
                                if (!cardExists) {
                                    Logger.d(logTag, "Device is already paired");
                                    finish();
                                    return;
                                } else {
                                    runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (card != null) {
                                                ((PinEntryView) card).showConfirmed();
                                            }
                                            finish();
                                        }
                                    };
                                }
                            } else {
                                if (!cardExists) {
                                    Logger.d(logTag, "Device requires pairing: starting new Pairing Fragment");
                                    runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            showCard();
                                        }
                                    };
                                } else {
                                    Logger.d(logTag, "Device requires pairing: updating existing Pairing Fragment");
                                    runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (card != null) {
                                                ((PinEntryView) card).showErrorMessage();
                                            }
                                        }
                                    };
                                }
                            }
                            // runnable is assigned on every path that reaches here; the paired,
                            // no-card path returns before it.
                            AsyncManager.runOnUI(runnable);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            // A pairing-in-progress error also shows a short toast on the current
                            // activity, if there is one; the flow still fails below like any other
                            // error.
                            if (error != null && "COMMAND_FAILED_PAIRING_IN_PROGRESS".equals(error.getError())) {
                                Logger.w(logTag, "Start pairing failed because pairing is already in progress");
                                final Activity currActivity =
                                        UiManager.getInstance().getCurrentActivity();
                                if (currActivity != null) {
                                    AsyncManager.runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger.v(logTag,"Showing pairing already in progress toast");
                                            Toast.makeText(currActivity,
                                                    "Pairing is already in progress. Try again later.",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Without a card, the flow fails directly in the callback; with a
                            // card, the failure is posted through runOnUI.
                            if (!cardExists) {
                                Logger.d(logTag, "Cannot check pairing. No ClassicPairingCardFragment created. Error=" + error.getMessage());
                                fail();
                            } else {
                                Logger.d(logTag, "Cannot check pairing. Closing ClassicPairingCardFragment. Error=" + error.getMessage());
                                AsyncManager.runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        // No way to recover, close card
                                        fail();
                                    }
                                });
                            }
                        }
                    }
            );
        }
    }

    public ClassicPairingPresenter(NodeFlow parent) {
        super(parent);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Customization
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean showCard() {
        boolean ok = super.showCard();
        if (!ok) return false;
        card = UiManager.getPresentationManager().createPresentation(this);
        // The PAIRING card is recorded in the session, and it is one of the cards
        // AppInstallPresenter.getVersion looks for.
        UiManager.getFlowManager().getSession(this).addCard(Card.PAIRING);
        return true;
    }
}
