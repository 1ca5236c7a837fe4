/*
 * Keeps the stack of card fragments shown in the remote activity and routes each show request onto
 * it. Most show methods record the card in the CardHistory, ask UiManager for the presentation
 * registered under the contract's class name, give it the caller's listener as controller, and
 * push it onto the FragmentStack. When no remote activity is held but some other activity is, the
 * push is queued and the remote activity is started with a pending-transaction extra;
 * executePendingTransactions later replays that queue. Dismissals pop the top card, remove a given
 * card, or finish the remote activity once one card or none remains.
 */
package tv.belsario.ui.card2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import common.DebugFormatter;
import tv.belsario.AppResources;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.BelsarioContext;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;
import tv.belsario.ui.presentations.appinstall.InterstitialLayouts;
import tv.belsario.ui.presentations.cards.views.castintroduction.CastIntroductionContract;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract;
import tv.belsario.ui.presentations.card.contracts.launch.LaunchConnectContract;
import tv.belsario.ui.presentations.views.cards.walkthrough.ConfirmCard;
import tv.belsario.ui.presentations.cards.views.findingdevice.PresentationListener;
import tv.belsario.ui.presentations.guided.GuidedInstallContract;
import tv.belsario.ui.presentations.cards.types.pairingintro.PairingIntroContract;
import tv.belsario.ui.presentations.cards.views.switchvideo.SwitchVideoPresentation;
import tv.belsario.ui.presentations.pairing.PinEntryContract;
import tv.belsario.ui.presentations.cards.screens.player.PlayerCardContract;
import tv.belsario.ui.presentations.multidevice.MultiDeviceSmartInstallContract;
import tv.belsario.ui.presentations.fragments.cards.extendplayer.ExtendPlayerContract;
import tv.belsario.utils.Logger;

public final class UiStackManager {

    /**
     * Used both as the log tag and as the value of the source extra sent when starting the remote
     * activity.
     */
    public final String TAG = "d";

    /**
     * FIFO of cards waiting for the remote activity to start, each paired with its hideLoading
     * flag; only queueTransaction adds to it.
     */
    private final Queue<Pair<CardPresentation, Boolean>> pendingTransactions = new LinkedList<>();
    /**
     * Cards collected by addForDismissal and removed together by pruneDismissals.
     */
    private final List<CardPresentation> dismissals;
    private final FragmentStack viewStack;
    private final CardHistory eventTracker;
    /**
     * Holds whichever activity was passed last to setActivity, remote or not; it is the fallback
     * used to start the remote activity.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set only for activities that are not RemoteActivity instances, and left untouched when a
     * RemoteActivity is set.
     */
    private WeakReference<Activity> nonRemoteActivityRef;
    /**
     * Set only when a RemoteActivity is passed in; a non-null referent here is what lets cards be
     * pushed straight away.
     */
    private WeakReference<FragmentActivity> fragmentActivityRef;

    public UiStackManager() {
        // No activity has been set yet, so the logged state shows the activity as NULL.
        logState("Initializing UiStackManager");

        dismissals = new ArrayList<>(6);
        viewStack = new FragmentStack();
        eventTracker = new CardHistory();
    }

    /**
     * Returns null when UiManager has no presentation for the class name; the controller is set
     * only on a found presentation, and a null result later makes the push return false.
     */
    private CardPresentation createPresentation(Class presentationClass, FragmentDestroyListener listener) {
        CardPresentation result;

        final CardPresentation presentation = UiManager.getInstance().getPresentation(presentationClass.getName());
        result = presentation;
        if (presentation != null) {
            result.setController(listener);
        }

        return result;
    }

    @Nullable
    public FragmentActivity getFragmentActivity() {
        // A collected referent yields null, which fails the instanceof check, so this returns null
        // both when nothing was set and when the activity is gone.
        if (fragmentActivityRef != null) {
            Activity activity = fragmentActivityRef.get();
            if (activity instanceof FragmentActivity) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }

    /**
     * Pops first and checks afterwards: with one card on the stack, back leaves zero cards and the
     * remote activity is finished.
     */
    public void onBackPressed() {
        Logger.d(TAG, "onBackPressed() stack size = " + viewStack.size());
        popTopView();
        if (viewStack.size() < 1) {
            dismissAll();
        }
    }

    public Fragment getCurrentFragment() {
        return viewStack.top();
    }

    @NonNull
    public CardHistory getEventTracker() {
        return eventTracker;
    }

    private void resetStack() {
        FragmentActivity activity = getFragmentActivity();
        if (activity != null) {
            Logger.d(TAG, "Resetting Stack");
            viewStack.clearActivity(activity);
        }
    }

    /**
     * The flag is kept with the card so the replay can pass the same hideLoading value.
     */
    private void queueTransaction(CardPresentation card, boolean hideLoading) {
        Logger.d(TAG, "Queuing view transaction");
        pendingTransactions.add(new Pair<>(card, hideLoading));
    }

    /**
     * Removes the given fragment wherever it sits in the stack, not necessarily the top one.
     */
    private void popView(CardPresentation card) {
        Logger.d(TAG, "Popping view: " + card.getClass().getSimpleName());
        viewStack.dismiss((Fragment) card);
    }

    /**
     * The presentation is returned even if the push failed, so it may be null when UiManager has
     * none.
     */
    public InterstitialLayouts.InterstitialLayoutType showAppInstall(InterstitialLayouts.InterstitialView view) {
        eventTracker.markShown(Card.APP_INSTALL);
        InterstitialLayouts.InterstitialLayoutType presentation = (InterstitialLayouts.InterstitialLayoutType) createPresentation(InterstitialLayouts.InterstitialLayoutType.class, view);
        pushCardDefault(presentation);
        return presentation;
    }


    public void addForDismissal(CardPresentation card) {
        dismissals.add(card);
    }

    /**
     * An animation value of 0 is passed when the caller asks for no specific animator.
     */
    private boolean pushCard(CardPresentation card, boolean hideLoading) {
        return pushCardWithAnimation(card, 0, hideLoading);
    }

    private boolean pushCardDefault(CardPresentation card) {
        return pushCard(card, false);
    }

    public CastIntroductionContract.Presentation showCastIntroduction(CastIntroductionContract.Listener listener) {
        // If the top card already is this presentation, nothing is recorded or pushed and null is
        // returned, which keeps repeated calls from stacking duplicates.
        final Fragment top = viewStack.top();
        if (top instanceof CastIntroductionContract.Presentation) {
            return null;
        }
        eventTracker.markShown(Card.CAST_INTRODUCTION);
        CastIntroductionContract.Presentation presentation = (CastIntroductionContract.Presentation) createPresentation(CastIntroductionContract.Presentation.class, listener);
        pushCardDefault(presentation);
        return presentation;
    }

    public LaunchConnectContract.View showDeviceStatus(LaunchConnectContract.Presenter listener) {
        eventTracker.markShown(Card.DEVICE_STATUS);
        LaunchConnectContract.View presentation = (LaunchConnectContract.View) createPresentation(LaunchConnectContract.View.class, listener);
        // Pushed with hideLoading set to true, unlike the default pushes.
        pushCard(presentation, true);
        return presentation;
    }

    public DeviceSelectionContract.DeviceSelectionView showDeviceSelection(DeviceSelectionContract.Presenter presenter) {
        eventTracker.markShown(Card.DEVICE_SELECTION);
        DeviceSelectionContract.DeviceSelectionView view = (DeviceSelectionContract.DeviceSelectionView) createPresentation(DeviceSelectionContract.DeviceSelectionView.class, presenter);
        pushCardDefault(view);
        return view;
    }

    public PresentationListener.FindingDevicePresentation showFindingDevice(PresentationListener.PresentationEvent event) {
        // Same duplicate guard as the cast introduction, applied only when the stack holds at
        // least one card.
        if (viewStack != null && viewStack.size() > 0) {
            Fragment top = viewStack.top();
            if (top instanceof PresentationListener.FindingDevicePresentation) {
                return null;
            }
        }

        eventTracker.markShown(Card.FINDING_DEVICE);
        PresentationListener.FindingDevicePresentation presentation = (PresentationListener.FindingDevicePresentation) createPresentation(PresentationListener.FindingDevicePresentation.class, event);
        pushCardDefault(presentation);
        return presentation;
    }

    /**
     * Unlike most show methods, this one records nothing in the CardHistory.
     */
    public SwitchVideoPresentation.Presenter showOverlay(SwitchVideoPresentation.Listener presenter) {
        SwitchVideoPresentation.Presenter view = (SwitchVideoPresentation.Presenter) createPresentation(SwitchVideoPresentation.Presenter.class, presenter);
        pushCardDefault(view);
        return view;
    }

    public GuidedInstallContract.Presenter showGuidedInstall(GuidedInstallContract.View2 view) {
        if (viewStack != null && viewStack.size() > 0) {
            Fragment top = viewStack.top();
            if (top instanceof GuidedInstallContract.Presenter) {
                return null;
            }
        }
        eventTracker.markShown(Card.GUIDED_APP_INSTALL);
        GuidedInstallContract.Presenter presentation = (GuidedInstallContract.Presenter) createPresentation(GuidedInstallContract.Presenter.class, view);
        // Slides in from the left; if the push is queued, the replay uses the animation chosen in
        // executePendingTransactions instead.
        pushCardWithAnimation(presentation, AppResources.animator.vzb_slide_in_left, false);
        return presentation;
    }

    public PairingIntroContract.PairingIntroCard showManualInstall(PairingIntroContract.PairingIntroView listener) {
        eventTracker.markShown(Card.MANUAL_APP_INSTALL);
        PairingIntroContract.PairingIntroCard presentation = (PairingIntroContract.PairingIntroCard) createPresentation(PairingIntroContract.PairingIntroCard.class, listener);
        pushCardDefault(presentation);
        return presentation;
    }

    public PinEntryContract.PinEntryView showPairing(PinEntryContract.PinEntryPresenter presenter) {
        eventTracker.markShown(Card.PAIRING);
        PinEntryContract.PinEntryView view = (PinEntryContract.PinEntryView) createPresentation(PinEntryContract.PinEntryView.class, presenter);
        pushCardDefault(view);
        return view;
    }

    public PlayerCardContract.PlayerView showPlayer(PlayerCardContract.PlayerController listener) {
        eventTracker.markShown(Card.PLAYER);
        PlayerCardContract.PlayerView presentation = (PlayerCardContract.PlayerView) createPresentation(PlayerCardContract.PlayerView.class, listener);
        // Returns null only when the push reports failure, that is when no presentation was found
        // or no activity at all is held; a queued push counts as success.
        if (pushCard(presentation, true)) {
            return presentation;
        }
        return null;
    }

    public MultiDeviceSmartInstallContract.View showSmartInstall(MultiDeviceSmartInstallContract.Presenter listener) {
        if (viewStack != null && viewStack.size() > 0) {
            Fragment top = viewStack.top();
            if (top instanceof MultiDeviceSmartInstallContract.View) {
                return null;
            }
        }
        eventTracker.markShown(Card.SMART_INSTALL);
        MultiDeviceSmartInstallContract.View presentation = (MultiDeviceSmartInstallContract.View) createPresentation(MultiDeviceSmartInstallContract.View.class, listener);
        pushCardDefault(presentation);
        return presentation;
    }

    /**
     * Records nothing in the CardHistory and pushes with the default settings.
     */
    public ConfirmCard showExtra(ConfirmCard.ICancelListener presenter) {
        ConfirmCard view = (ConfirmCard) createPresentation(ConfirmCard.class, presenter);
        pushCardDefault(view);
        return view;
    }

    public ExtendPlayerContract.Card showUnextendedPlayer(ExtendPlayerContract.Listener listener) {
        eventTracker.markShown(Card.UNEXTENDED_PLAYER);
        ExtendPlayerContract.Card presentation = (ExtendPlayerContract.Card) createPresentation(ExtendPlayerContract.Card.class, listener);
        pushCard(presentation, true);
        return presentation;
    }

    /**
     * WeakReference.clear makes get return null, so after this every activity getter returns null
     * until setActivity is called again.
     */
    public void clearReferences() {
        viewStack.clear();
        if (fragmentActivityRef != null) {
            fragmentActivityRef.clear();
        }
        if (activityRef != null) {
            activityRef.clear();
        }
        if (nonRemoteActivityRef != null) {
            nonRemoteActivityRef.clear();
        }
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Only a RemoteActivity is stored as the fragment activity; any other activity becomes the
        // non-remote one, while activityRef always takes the latest.
        if (activity instanceof RemoteActivity) {
            fragmentActivityRef = new WeakReference<>((FragmentActivity) activity);
        } else {
            nonRemoteActivityRef = new WeakReference<>(activity);
        }
        logState("Setting activity");
    }

    private void logState(String tag) {
        Logger.d(TAG, "\n-----------------------------\n" + tag + toString());
    }

    public void dismissCard(CardPresentation cardPresentation) {
        dismissCardOrStack(cardPresentation, true);
    }

    /**
     * With dismissAll true and a stack of 0 or 1 cards, the whole remote activity is finished;
     * with 3 cards, the card is popped if it is on top, otherwise removed from below.
     */
    private void dismissCardOrStack(CardPresentation card, boolean dismissAll) {
        Logger.d(TAG, "dismissCard() stack size = " + viewStack.size());
        if (dismissAll && viewStack.size() <= 1) {
            dismissAll();
        } else {
            Fragment current = viewStack.top();
            if (current != null && current.equals(card)) {
                popTopView();
            } else {
                popView(card);
            }
        }
    }

    /**
     * Returns true when the card was pushed or queued, false when the card is null or no activity
     * is held at all.
     */
    private boolean pushCardWithAnimation(CardPresentation card, @AnimatorRes int animateIn, boolean hideLoading) {
        if (card == null) {
            return false;
        }

        // A live remote activity means the card can go on the fragment stack right away with the
        // requested animation.
        FragmentActivity activity = getFragmentActivity();
        if (activity != null) {
            Logger.d(TAG, "Pushing view: " + card.getClass().getSimpleName());
            viewStack.pushAnimated(activity, (Fragment) card, animateIn, hideLoading);
            return true;
        } else {
            // Falls back to the last activity set, which is only used to launch the remote
            // activity; the card waits in the queue until executePendingTransactions runs.
            Activity currentActivity = getActivity();
            if (currentActivity != null) {
                // The card is pushed once the remote activity has started
                queueTransaction(card, hideLoading);
                Logger.d(TAG, "Remote Activity is not running. Sending start intent.");
                // The intent is built from the application-level context but started from the
                // current activity.
                final Context context = BelsarioContext.getInstance().getContext();
                currentActivity.startActivity(new Intent(context, RemoteActivity.class)
                        .putExtra("tv.belsario.api.RemoteActivity.EXTRA_SOURCE", TAG)
                        .putExtra("tv.belsario.api.RemoteActivity.EXTRA_PENDING_TRANSACTION", true));
                return true;
            }
        }
        return false;
    }

    private void popTopView() {
        Logger.d(TAG, "Popping top view");
        viewStack.pop();
    }

    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public Activity getNonRemoteActivity() {
        if (nonRemoteActivityRef != null) {
            return nonRemoteActivityRef.get();
        }
        return null;
    }

    /**
     * Passes false so that dismissing marked cards never finishes the remote activity, even when
     * it empties the stack; the list is cleared after the loop because removing entries inside a
     * for-each would break the iteration.
     */
    public void pruneDismissals() {
        for (CardPresentation card : this.dismissals) {
            Logger.d(TAG, "Pruning cards marked for dismissal");
            dismissCardOrStack(card, false);
        }
        this.dismissals.clear();
    }

    /**
     * Finishes only the remote activity and does nothing when none is held; the fragment stack
     * itself is not cleared here.
     */
    public void dismissAll() {
        Activity activity = getFragmentActivity();
        if (activity != null) {
            Logger.d(TAG, "Dismissing all cards");
            activity.finish();
        }
    }

    /**
     * Each queued card is pushed with the slide-in-bottom animation, whatever animation its
     * original call asked for. The queue is emptied before the pushes, so afterwards it holds only
     * cards that a push queued again.
     */
    public void executePendingTransactions() {
        Logger.d(TAG, "Executing pending transactions: " + pendingTransactions.size());
        List<Pair<CardPresentation, Boolean>> snapshot = new ArrayList<>(pendingTransactions);
        pendingTransactions.clear();
        for (Iterator<Pair<CardPresentation, Boolean>> iterator = snapshot.iterator(); iterator.hasNext(); ) {
            Pair<CardPresentation, Boolean> pending = iterator.next();
            // The second element carries the hideLoading flag stored when the card was queued.
            pushCardWithAnimation(pending.first, AppResources.animator.vzb_slide_in_bottom, pending.second);
            // Removes the entry from the snapshot only; the queue itself was already emptied.
            iterator.remove();
        }
    }

    @Override
    public String toString() {
        // Shows the activity held by activityRef, or the text NULL when none is set or it has been
        // collected, framed by separator lines.
        return DebugFormatter.format(new StringBuilder("\n-----------------------------\n" +
                "PresentedActivity Activity = "), activityRef != null && activityRef.get() != null ? activityRef.get() : "NULL",
                "\n-----------------------------");
    }
}
