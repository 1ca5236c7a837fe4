package tv.belsario.ui;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.api.uiConfig.UIConfiguration;
import tv.belsario.ui.card2.CardHistory;
import tv.belsario.ui.card2.UiStackManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.PresentableFlow;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.presentations.appinstall.InterstitialLayouts;
import tv.belsario.ui.presentations.card.contracts.launch.LaunchConnectContract;
import tv.belsario.ui.presentations.cards.screens.player.PlayerCardContract;
import tv.belsario.ui.presentations.cards.types.pairingintro.PairingIntroContract;
import tv.belsario.ui.presentations.cards.views.castintroduction.CastIntroductionContract;
import tv.belsario.ui.presentations.cards.views.findingdevice.PresentationListener;
import tv.belsario.ui.presentations.cards.views.switchvideo.SwitchVideoPresentation;
import tv.belsario.ui.presentations.deviceselection.DeviceSelectionContract;
import tv.belsario.ui.presentations.fragments.CardPresentation;
import tv.belsario.ui.presentations.fragments.cards.extendplayer.ExtendPlayerContract;
import tv.belsario.ui.presentations.guided.GuidedInstallContract;
import tv.belsario.ui.presentations.layouts.ReflectiveLayoutFactory;
import tv.belsario.ui.presentations.multidevice.MultiDeviceSmartInstallContract;
import tv.belsario.ui.presentations.pairing.PinEntryContract;
import tv.belsario.ui.presentations.views.cards.walkthrough.ConfirmCard;
import tv.belsario.ui.workflow.WorkflowManager;
import tv.belsario.utils.Logger;

/**
 * The casting screens' entry: it holds the host's layouts config, the workflow that picks the flow
 * classes, the card stack of the remote activity and the factory that makes card fragments.
 * Every way into the screens (the cast button, smart play, smart help, the cast bar) asks the flow
 * manager for the entry flow and starts it; each flow asks the presentation manager for its card.
 */
public final class UiManager {

    private static final String TAG = "UiManager";

    /**
     * Made on first use. Its monitor also guards replacing the layouts config and building the
     * workflow.
     */
    private static UiManager instance;

    private LayoutsConfig layoutsConfig = new LayoutsConfig();
    private final UIConfiguration uiConfiguration = new UIConfiguration();
    private WorkflowManager workflowManager;
    private final PresentationManager presentationManager = new PresentationManager();
    private final FlowManager flowManager = new FlowManager();

    private UiManager() {
    }

    @NonNull
    public static synchronized UiManager getInstance() {
        if (instance == null) {
            instance = new UiManager();
        }
        return instance;
    }

    @NonNull
    public static PresentationManager getPresentationManager() {
        return getInstance().presentationManager;
    }

    @NonNull
    public static FlowManager getFlowManager() {
        return getInstance().flowManager;
    }

    @NonNull
    public static LayoutsConfig getLayoutsConfig() {
        return getInstance().layoutsConfig;
    }

    /**
     * A new layouts config also picks a new workflow, so the next entry flow follows it.
     */
    public static void setLayoutsConfig(@NonNull LayoutsConfig config) {
        // Holds the same lock as getWorkflowManager. Once this returns, no later call can hand out
        // a workflow built from the old config.
        UiManager manager = getInstance();
        synchronized (manager) {
            manager.layoutsConfig = config;
            // Cleared rather than rebuilt, so the next getWorkflowManager call builds the workflow
            // from the new config. FlowManager asks for the current workflow on every call.
            manager.workflowManager = null;
        }
    }

    @NonNull
    public static UIConfiguration getUIConfiguration() {
        return getInstance().uiConfiguration;
    }

    @NonNull
    public static WorkflowManager getWorkflowManager() {
        UiManager manager = getInstance();
        synchronized (manager) {
            if (manager.workflowManager == null) {
                manager.workflowManager = new WorkflowManager(manager.layoutsConfig);
            }
            return manager.workflowManager;
        }
    }

    /**
     * The class the current workflow uses in place of the given flow class.
     */
    public Class resolveFlowClass(Class cls) {
        return getWorkflowManager().resolveClass(cls);
    }

    /**
     * The activity that shows the cards when it runs, else the last activity handed in, when it is
     * a FragmentActivity.
     */
    @Nullable
    public FragmentActivity getCurrentActivity() {
        // The remote activity, while it runs, wins over the last activity handed in.
        FragmentActivity remote = presentationManager.stack.getFragmentActivity();
        if (remote != null) {
            return remote;
        }
        Activity activity = presentationManager.stack.getActivity();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    /**
     * Makes the card fragment for a contract: the layouts factory picks the fragment class that
     * fits the layouts config and the card texts.
     */
    @Nullable
    public CardPresentation getPresentation(String contractClassName) {
        // A new factory is made on each call, so it uses the layouts config and card config
        // current at that moment.
        ReflectiveLayoutFactory factory = new ReflectiveLayoutFactory(layoutsConfig);
        factory.setHandler(UiConfigManager.getInstance().getCardConfig());
        return factory.createLayout(contractClassName);
    }

    /**
     * Called by the card stack after each push: cards released by their flows leave the stack
     * once the next card is up.
     */
    public void onFragmentPushed() {
        // Pruning only after a push keeps a released card on screen until its replacement is up.
        // Removing it at once could empty the stack, and the last card leaving closes the remote
        // activity.
        presentationManager.stack.pruneDismissals();
    }

    /**
     * The flows of the current entry point and their shared session.
     */
    public static final class FlowManager {

        private FlowManager() {
        }

        /**
         * A new entry flow of the current workflow; it becomes the current flow.
         */
        @NonNull
        public CastActionHandler getViewController() {
            // Each call makes a new entry flow. The one made before stops being the current flow.
            return getWorkflowManager().createEntryPointManager();
        }

        @Nullable
        public CastActionHandler getCurrentFlow() {
            return getWorkflowManager().getEntryPointManager();
        }

        /**
         * The session of the entry flow that the given flow runs under.
         */
        @NonNull
        public FlowSession getSession(@NonNull NodeFlow flow) {
            return getWorkflowManager().getEntryPointState(flow);
        }

        /**
         * The session of the current entry flow; a fresh one when none has run yet.
         */
        @NonNull
        public FlowSession getSession() {
            FlowSession session = getWorkflowManager().getEntryPointState();
            // The fresh session is not stored. Anything written to it is lost, and the next call
            // returns another one.
            return session != null ? session : new FlowSession();
        }
    }

    /**
     * The cards: each flow's card is made from the contract that the flow listens to and pushed on
     * the stack of the remote activity.
     */
    public static final class PresentationManager {

        private final UiStackManager stack = new UiStackManager();

        private PresentationManager() {
        }

        public void setActivity(Activity activity) {
            stack.setActivity(activity);
        }

        @Nullable
        public Activity getActivity() {
            return stack.getActivity();
        }

        @Nullable
        public Fragment getCurrentFragment() {
            return stack.getCurrentFragment();
        }

        @NonNull
        public CardHistory getCardHistory() {
            return stack.getEventTracker();
        }

        /**
         * Shows the card of the given flow, chosen by the card contract that the flow listens to;
         * null when the flow has no card or none could be made.
         */
        @Nullable
        public CardPresentation createPresentation(@NonNull PresentableFlow flow) {
            // The first match wins. A flow that listens to several contracts gets the earliest
            // card in this order, so moving a check changes which card it shows.
            if (flow instanceof CastIntroductionContract.Listener) {
                return stack.showCastIntroduction((CastIntroductionContract.Listener) flow);
            }
            if (flow instanceof MultiDeviceSmartInstallContract.Presenter) {
                return stack.showSmartInstall((MultiDeviceSmartInstallContract.Presenter) flow);
            }
            if (flow instanceof PresentationListener.PresentationEvent) {
                return stack.showFindingDevice((PresentationListener.PresentationEvent) flow);
            }
            if (flow instanceof DeviceSelectionContract.Presenter) {
                return stack.showDeviceSelection((DeviceSelectionContract.Presenter) flow);
            }
            if (flow instanceof PinEntryContract.PinEntryPresenter) {
                return stack.showPairing((PinEntryContract.PinEntryPresenter) flow);
            }
            if (flow instanceof InterstitialLayouts.InterstitialView) {
                return stack.showAppInstall((InterstitialLayouts.InterstitialView) flow);
            }
            if (flow instanceof GuidedInstallContract.View2) {
                return stack.showGuidedInstall((GuidedInstallContract.View2) flow);
            }
            if (flow instanceof PairingIntroContract.PairingIntroView) {
                return stack.showManualInstall((PairingIntroContract.PairingIntroView) flow);
            }
            if (flow instanceof LaunchConnectContract.Presenter) {
                return stack.showDeviceStatus((LaunchConnectContract.Presenter) flow);
            }
            if (flow instanceof PlayerCardContract.PlayerController) {
                return stack.showPlayer((PlayerCardContract.PlayerController) flow);
            }
            if (flow instanceof ExtendPlayerContract.Listener) {
                return stack.showUnextendedPlayer((ExtendPlayerContract.Listener) flow);
            }
            if (flow instanceof SwitchVideoPresentation.Listener) {
                return stack.showOverlay((SwitchVideoPresentation.Listener) flow);
            }
            if (flow instanceof ConfirmCard.ICancelListener) {
                return stack.showExtra((ConfirmCard.ICancelListener) flow);
            }
            // A flow that listens to none of these contracts gets no card, and only this log line
            // marks it.
            Logger.e(TAG, "No card for " + flow.getClass().getSimpleName());
            return null;
        }

        /**
         * Takes the card off the stack; the last card closes the remote activity.
         */
        public void removePresentation(@NonNull CardPresentation card) {
            stack.dismissCard(card);
        }

        /**
         * The flow lets go of its card: it stays up until the next card is pushed.
         */
        public void releasePresentation(@NonNull CardPresentation card) {
            // Releasing instead of removing lets the flow end without closing the remote activity
            // between two cards.
            stack.addForDismissal(card);
        }

        public void dismissAll() {
            stack.dismissAll();
        }

        /**
         * For the remote activity: the card stack it hosts.
         */
        @NonNull
        public UiStackManager getStack() {
            return stack;
        }
    }
}
