/*
 * Shared gate around an eligibility command. It refuses at once when too few hours have passed
 * since any card was shown. Otherwise it runs the command with a two-second timeout. When the
 * command succeeds, it checks again that the host activity is still the visible one and that the
 * current flow is still in the SMART_HELP state, and only then passes the command's response to
 * the caller. On that path it also resets the smart-play count when smart play is enabled. Command
 * failures are forwarded, and a null error is replaced with a generic one.
 */
package tv.belsario.ui.flow.intro.check;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import tv.belsario.ui.UiManager;
import tv.belsario.ui.card2.Card;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.state.smartplay.SmartPlayChecker;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

public class SmartHelpGate {
    private static final String TAG = "SmartHelpChecker";
    /**
     * Two seconds, that is 2000 ms.
     */
    private static final long TIMEOUT_MS = 2 * 1000;

    public void check(@NonNull final EligibilityCheckCommand command, @NonNull final ICommandCallback callback) {
        // Example: with a 24-hour cooldown and a card shown 5 hours ago, 5 < 24, so the caller
        // fails and the command never runs.
        if (UiManager.getPresentationManager().getCardHistory().hoursSinceShown(Card.ANY)
                < UiConfigManager.getInstance().getSmartHelpCooldown()) {
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Not enough time since cards shown previously"));
            return;
        }

        // The timeout is set before execute so it is in place for this run.
        command.setTimeout(TIMEOUT_MS);
        command.execute(new ICommandCallback() {
            @Override
            public void onSuccess(Object response) {
                // The command may finish after the user has moved on, so visibility is checked
                // again only once a result exists.
                if (!isHostActivityVisible()) {
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Host app presenting activity no longer visible"));
                    return;
                }
                CastActionHandler castActionHandler = UiManager.getFlowManager().getCurrentFlow();
                // If another entry point has changed the flow state during the run, the result is
                // dropped as a failure.
                if (castActionHandler != null &&
                        castActionHandler.getTracker().getState().equals(CastActionHandler.ActionType.SMART_HELP)) {
                    // The side effect runs before the caller's onSuccess, so the play count is
                    // already reset when the card flow reacts.
                    showSmartHelp();
                } else {
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "New SDK entry point triggered while we were processing this in bg"));
                    return;
                }
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(BelsarioError error) {
                // Callers always receive a non-null error: a null one becomes a generic failure.
                if (error != null) {
                    callback.onFailure(error);
                } else {
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Child flow returned failure"));
                }
            }
        });
    }

    @VisibleForTesting
    public boolean isHostActivityVisible() {
        Activity hostActivity = UiManager.getPresentationManager().getActivity();
        Activity visibleActivity = AppStateMonitor.getInstance().getVisibleActivity();
        Logger.v(TAG, "Host activity = " + hostActivity + " Visible activity = " + visibleActivity);
        // A null host activity, or a visible activity that is not the host, counts as not visible.
        return hostActivity != null && hostActivity.equals(visibleActivity);
    }

    private void showSmartHelp() {
        // Does nothing unless smart play is enabled in the configuration.
        if (!UiConfigManager.getInstance().isSmartPlayEnabled()) {
            return;
        }
        SmartPlayChecker smartPlayChecker = new SmartPlayChecker();
        smartPlayChecker.resetPlayCount();
    }
}
