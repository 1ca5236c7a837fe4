/*
 * Runs a multi-step flow for installing an app on the currently selected screen device: a prompt,
 * opening that device's app store, confirming, waiting for the install, then success or an error.
 * Each step is posted to EventHandler as a message whose what is the step number. handleMessage
 * moves currentStep only to a higher number, runs that step's work and records stage metrics.
 * Device commands reply through weakly held callbacks that post the next step, some after a delay,
 * while ViewFactory inflates each step's view into container. currentStep is saved in and restored
 * from the instance state bundle, and the static installMetrics timer is shared by every instance.
 */
package tv.belsario.ui.presentations.appinstall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.NoSuchElementException;

import debug.DebugLog;
import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.net.ssl.FrameTimer;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.device.controller.base.AppInstallActions;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.card.TextEnricher;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.views.StyleableBelsarioTVBundle;
import tv.belsario.ui.presentations.views.StyleableBelsarioTelevisionView;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstallFragment2 extends BaseFragment<InterstitialLayouts.InterstitialView> implements InterstitialLayouts.InterstitialLayoutType {


    /**
     * Used by every log call here, including those in the static nested classes, and returned by
     * getLogTag().
     */
    private static final String TAG = "d";
    /**
     * Bundle key under which postErrorMessage stores the error code; the ERROR branch of
     * handleMessage reads it back.
     */
    private static final String KEY_ERROR_MSG = "ERROR_MSG";
    /**
     * Key for the step number written in onSaveInstanceState and read back in onViewCreated.
     */
    private static final String KEY_CURRENT_STEP = "current_step";

    /**
     * These numbers serve both as Message.what codes and as the order that decides whether an
     * event moves the flow forward; ERROR uses 5, which has no constant here.
     */
    public static final int STEP_PROMPT = 0;
    public static final int STEP_LAUNCHING = 1;
    public static final int STEP_CONFIRMING = 2;
    public static final int STEP_WAITING = 3;
    public static final int STEP_SUCCESS = 4;

    /**
     * Milliseconds before WAITING_FOR_APP_INSTALL is posted when the device connection was not
     * active at confirmation time, so 30000 is 30 seconds.
     */
    private static final int APP_INSTALL_TIMEOUT_MS = 30000;

    /**
     * Created in onCreate; every step change passes through its message queue.
     */
    protected EventHandler handler;
    /**
     * The inner root view found in the inflated layout, not the parent passed to onCreateView;
     * showStep swaps step views in and out of it.
     */
    protected ViewGroup container;
    /**
     * Last view added by showStep; left unchanged when the factory returns null.
     */
    protected View currentView;
    /**
     * Rebuilt in each onCreateView, so its cached texts and icons last only for one view
     * hierarchy.
     */
    protected ViewFactory viewFactory;
    /**
     * Static so the static EventHandler can reach it; each onCreate replaces it, so live instances
     * share whichever timer was created last.
     */
    protected static FrameTimer installMetrics;
    /**
     * Highest step reached so far; handleMessage compares incoming events with it, and onDestroy
     * and onSaveInstanceState read it.
     */
    protected AppInstallFragment2.InstallStep currentStep = AppInstallFragment2.InstallStep.PROMPT_APP_INSTALL;

    /**
     * open = true lets values outside the listed ones, such as the ERROR step 5, be passed where
     * the annotation applies.
     */
    @IntDef(open = true, value = {STEP_PROMPT, STEP_LAUNCHING, STEP_CONFIRMING, STEP_WAITING, STEP_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public
    @interface InstallStepDef {
    }

    /**
     * Pairs each step number with the metrics event logged for it; the declaration order matches
     * ascending step numbers.
     */
    public enum InstallStep {
        PROMPT_APP_INSTALL(STEP_PROMPT, MetricsEvent.APP_INSTALL_CARD_SHOWN),
        LAUNCHING_APP_STORE(STEP_LAUNCHING, MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN),
        CONFIRMING_APP_INSTALL(STEP_CONFIRMING, MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN),
        WAITING_FOR_APP_INSTALL(STEP_WAITING, MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN),
        INSTALL_SUCCESSFUL(STEP_SUCCESS, MetricsEvent.APP_INSTALL_COMPLETED),
        ERROR(5, MetricsEvent.APP_INSTALL_FAILURE);

        private int step;
        private MetricsEvent event;


        InstallStep(int step, MetricsEvent event) {
            this.step = step;
            this.event = event;
        }

        public int getStep() {
            return step;
        }

        public MetricsEvent getEvent() {
            return event;
        }

        /**
         * Linear scan over the values. An unknown number, for example 6 or a corrupt saved value,
         * throws NoSuchElementException rather than returning null, so onViewCreated and
         * handleMessage fail on it.
         */
        public static AppInstallFragment2.InstallStep fromStep(int step) {
            for (AppInstallFragment2.InstallStep installStep : InstallStep.values()) {
                if (installStep.getStep() == step) {
                    return installStep;
                }
            }

            throw new NoSuchElementException("Event does not exist with step: " + step);
        }

        /**
         * Same value as getStep(), returned with the InstallStepDef annotation for callers that
         * want it.
         */
        public static @InstallStepDef
        int stepOf(AppInstallFragment2.InstallStep installStep) {
            return installStep.step;
        }

        public static MetricsEvent eventOf(AppInstallFragment2.InstallStep installStep) {
            return installStep.event;
        }


        /**
         * Returns true when this step's number is less than or equal to the argument's:
         * PROMPT_APP_INSTALL (0) against WAITING_FOR_APP_INSTALL (3) gives 0 <= 3, true, while
         * ERROR (5) against it gives false.
         */
        public boolean isAtOrAfter(AppInstallFragment2.InstallStep step) {
            return this.getStep() <= step.getStep();
        }


        @Override
        public String toString() {
            // Used in log lines, for example "InstallEvent: ERROR, step: 5".
            return String.format("InstallEvent: %s, step: %d", name(), step);
        }
    }

    public AppInstallFragment2() {
        super();
    }

    /**
     * Returns the same tag that every log call in this class uses.
     */
    public static String getLogTag() {
        return TAG;
    }


    /**
     * Posts an ERROR message that carries the error code in its data bundle, so the handler can
     * log and show it. A Message is built by hand because sendEmptyMessage cannot carry data.
     * Nothing is posted once the fragment is detached.
     */
    private void postErrorMessage(String messageData) {

        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + InstallStep.ERROR.name());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ERROR_MSG, messageData);

        Message msg = new Message();
        // what is 5, the ERROR step, which handleMessage maps back with fromStep.
        msg.what = InstallStep.ERROR.getStep();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    /**
     * Called from the ERROR branch of handleMessage; sets the error code as the interstitial
     * controller's message when a controller is attached.
     */
    private void showError(String errorMsg) {
        Logger.w(TAG, "App install stopped due to error");
        InterstitialLayouts.InterstitialView interstitialView = getController();
        if (interstitialView != null) {
            interstitialView.setMessage(errorMsg);
        }
    }


    /**
     * Runs when CONFIRMING_APP_INSTALL is handled. With an active connection it asks the device to
     * confirm, and ConfirmCallback posts WAITING_FOR_APP_INSTALL. Otherwise it shows the
     * confirming view, logs that screen's stage time and schedules WAITING_FOR_APP_INSTALL after
     * 30 seconds. In both cases polling starts at once, so a success result can arrive before the
     * waiting step and, being a higher step, is still applied.
     */
    private void startInstallFlow() {
        DeviceInstance currentDevice = getCurrentDevice();
        DeviceController connection;

        // The assignment inside the condition keeps connection non-null for isActive(); a missing
        // device or connection goes to the else branch.
        if (currentDevice != null && (connection = currentDevice.connection) != null && connection.isActive()) {
            confirmInstall();
        } else {
            showConfirmingStep();
            // The confirming screen's stage time is logged only on this branch.
            MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN, installMetrics.elapsedSinceLast(), installMetrics.elapsedSinceFirst());
            installMetrics.tick();
            // If a poll result has already moved currentStep to WAITING or beyond, this delayed
            // message is dropped when it arrives; clearPendingEvents removes it if the fragment is
            // destroyed first.
            sendEventDelayed(InstallStep.WAITING_FOR_APP_INSTALL, APP_INSTALL_TIMEOUT_MS);
        }
        pollInstallStatus();
    }


    /**
     * The show... helpers only swap the view; they never change currentStep, which only
     * handleMessage and onViewCreated assign.
     */
    private void showPromptStep() {
        showStep(STEP_PROMPT);
    }


    private void showConfirmingStep() {
        showStep(STEP_CONFIRMING);
    }


    private void showSuccessStep() {
        showStep(STEP_SUCCESS);
    }


    /**
     * Empties container, then adds the view for step. If the factory returns null because the
     * fragment reference is gone, container stays empty and currentView keeps the old view.
     * Passing the ERROR step 5 throws from the factory.
     */
    private void showStep(@InstallStepDef int step) {
        container.removeAllViews();

        View newView = viewFactory.createView(step);
        if (newView != null) {
            currentView = newView;
            container.addView(currentView);
        }
    }


    /**
     * Removes queued messages for every step code from 0 to 5, including the delayed CONFIRMING
     * and WAITING ones, so none reach the handler after onDestroy.
     */
    private void clearPendingEvents() {
        for (InstallStep e : InstallStep.values()) {
            handler.removeMessages(e.getStep());
        }
    }


    private void showLaunchingStep() {
        showStep(STEP_LAUNCHING);
    }


    private void showWaitingStep() {
        showStep(STEP_WAITING);
    }


    /**
     * Reached from the install button on the prompt view.
     */
    private void sendLaunchEvent() {
        sendEvent(InstallStep.LAUNCHING_APP_STORE);
    }


    /**
     * Wired to the refresh button on the confirming view.
     */
    private void onRefreshRequested() {
        refreshAppPage();
    }


    /**
     * Posts the step immediately. handleMessage later decides whether it takes effect by comparing
     * it with currentStep. A detached fragment skips the post.
     */
    private void sendEvent(InstallStep event) {
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + event.name());
            return;
        }
        Logger.i(TAG, "handleInstallEvent(): event = " + event.toString());
        handler.sendEmptyMessage(event.getStep());
    }


    /**
     * delay is in milliseconds: LaunchCallback passes 2000 and startInstallFlow passes 30000.
     */
    private void sendEventDelayed(InstallStep event, int delay) {
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + event.name());
            return;
        }
        Logger.i(TAG, "handleInstallEvent(): event = " + event.toString() + " delay: " + delay);
        handler.sendEmptyMessageDelayed(event.getStep(), delay);
    }


    /**
     * Asks the device to open its app store. With no device or connection nothing is sent, and the
     * flow stays on the launching view.
     */
    private void launchAppStore() {
        DeviceInstance currentDevice = getCurrentDevice();
        AppInstallActions connection = null;
        if (null != currentDevice && null != currentDevice.connection) {
            connection = currentDevice.connection;
            connection.launchAppStore(new LaunchCallback(this));
        }
    }

// Callbacks

    public static class LaunchCallback extends BaseCallback {

        /**
         * Private, so instances come only from launchAppStore in this class.
         */
        private LaunchCallback(AppInstallFragment2 fragment) {
            super(fragment);
        }

        /**
         * On true, schedules CONFIRMING_APP_INSTALL 2000 ms later; on false, or in onFailure,
         * posts ERROR with code COMMAND_FAILED. Nothing happens if the fragment has been
         * collected.
         */
        @Override
        public final void onResult(Boolean result) {
            AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {

                if (result) {
                    Logger.v(TAG, "Launch app store onSuccess");
                    sendInstallEventDelayed(fragment, InstallStep.CONFIRMING_APP_INSTALL, 2000);
                } else {
                    Logger.w(TAG, "Launch app store onSuccess = false");
                    sendErrorMessage(fragment, "COMMAND_FAILED");
                }
            }
        }

        @Override
        public void onFailure(BelsarioError mockBelsarioError) {
            AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                Logger.w(TAG, "Launch app store onFailure");
                sendErrorMessage(fragment, "COMMAND_FAILED");
            }
        }
    }


    /**
     * Asks the device to confirm the install; called only from startInstallFlow when the
     * connection is active.
     */
    private void confirmInstall() {
        DeviceInstance currentDevice = getCurrentDevice();
        AppInstallActions connection = null;
        if (null != currentDevice && null != currentDevice.connection) {
            connection = currentDevice.connection;
            connection.confirmAppInstall(new ConfirmCallback(this));
        }
    }


    public static class ConfirmCallback extends BaseCallback {

        private ConfirmCallback(AppInstallFragment2 fragment) {
            super(fragment);
        }

        /**
         * True posts WAITING_FOR_APP_INSTALL at once; false, like onFailure, posts ERROR with
         * COMMAND_FAILED.
         */
        @Override
        public void onResult(Boolean aBoolean) {
            AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {


                if (aBoolean) {
                    sendInstallEvent(fragment, InstallStep.WAITING_FOR_APP_INSTALL);
                } else {
                    Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                    sendErrorMessage(fragment, "COMMAND_FAILED");
                }
            }
        }

        @Override
        public void onFailure(BelsarioError mockBelsarioError) {
            AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                sendErrorMessage(fragment, "COMMAND_FAILED");
            }
        }
    }

    /**
     * Starts polling the device for the installed app; the result arrives later through
     * PollingCallback.
     */
    private void pollInstallStatus() {
        DeviceInstance currentDevice = getCurrentDevice();
        AppInstallActions connection = null;
        if (null != currentDevice && null != currentDevice.connection) {
            connection = currentDevice.connection;
            connection.pollAppInstalled(new PollingCallback(this));
        }
    }


    public static class PollingCallback extends BaseCallback {

        private PollingCallback(AppInstallFragment2 fragment) {
            super(fragment);
        }

        /**
         * True posts INSTALL_SUCCESSFUL. False, like onFailure, posts ERROR with EXCEEDED_TIMEOUT,
         * so a negative poll result is reported as a timeout.
         */
        @Override
        public void onResult(Boolean success) {
            AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {

                if (success) {
                    Logger.v(TAG, "App install polling success!");
                    sendInstallEvent(fragment, InstallStep.INSTALL_SUCCESSFUL);
                } else {
                    Logger.w(TAG, "mAppInstallPollingCallback onFailure");
                    sendErrorMessage(fragment, "EXCEEDED_TIMEOUT");
                }
            }
        }

        @Override
        public void onFailure(BelsarioError mockBelsarioError) {
            AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                Logger.w(TAG, "mAppInstallPollingCallback onFailure");
                sendErrorMessage(fragment, "EXCEEDED_TIMEOUT");
            }
        }
    }

    /**
     * Callback for the refresh button, which sends the app store command again; success is only
     * logged, and failure shows a toast if the fragment still exists.
     */
    public static class RefreshCallback extends BaseCallback {

        private RefreshCallback(AppInstallFragment2 fragment) {
            super(fragment);
        }

        @Override
        public void onResult(Boolean success) {
            Logger.v(TAG, "Refreshed on screen app page!");
        }

        @Override
        public void onFailure(BelsarioError mockBelsarioError) {
            AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                Logger.v(TAG, "Failed to refresh on screen app page!");
                fragment.showToast("Failed to refresh app page. Please try again later");
            }
        }

    }

    /**
     * Shows the controller's success state for the current device; called from the
     * INSTALL_SUCCESSFUL branch right after the success view.
     */
    private void notifySuccess() {
        InterstitialLayouts.InterstitialView interstitialView = getController();
        if (interstitialView != null) {
            interstitialView.show(true, getCurrentDevice());
        }

    }

    /**
     * Sends launchAppStore again but with RefreshCallback, so the result never drives the step
     * flow and no step event is posted.
     */
    private void refreshAppPage() {
        DeviceInstance currentDevice = getCurrentDevice();
        if ((currentDevice != null) && (currentDevice.connection != null)) {

            Logger.v(TAG, "Refreshing on screen app page...");
            currentDevice.connection.launchAppStore(new RefreshCallback(this));
        }
    }

    /**
     * Sends the confirm command again from the retry button; the reply is only logged and no step
     * event is posted.
     */
    private void reconfirmInstall() {
        DeviceInstance currentDevice = getCurrentDevice();
        if ((currentDevice != null) && (currentDevice.connection != null)) {

            Logger.v(TAG, "Reconfirming screen app install ...");
            currentDevice.connection.confirmAppInstall(new ICommandCallback() {
                public void onResult(Boolean success) {
                    Logger.v(TAG, "Reconfirm screen app install success");
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.v(TAG, "Reconfirm screen app install failure");
                }

                @Override
                public void onSuccess(Object result) {
                    onResult((Boolean) result);
                }

            });
        }
    }

    /**
     * Creates the handler, then resets the shared timer and ticks it once before any stage is
     * logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new EventHandler(this);
        installMetrics = new FrameTimer();
        // A retained instance keeps its handler, currentStep and queued messages when the activity
        // is recreated, because onCreate and onDestroy are not called again for a configuration
        // change.
        this.setRetainInstance(true);
        installMetrics.reset();
        installMetrics.tick();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Step views are later added to the inner root found below, not directly to this returned
        // view.
        View v = inflater.inflate(R.layout.vzb_fragment_styleable_app_install, container, false);
        this.container = v.findViewById(R.id.vzb_appInstall_rootView);
        // getActivity() supplies the inflater context; a new factory per view hierarchy clears the
        // previous caches.
        viewFactory = new ViewFactory(getActivity(), this);
        return v;
    }

    @Override
    public void onDestroy() {
        // currentStep's number must be at most WAITING's 3, so PROMPT through WAITING log a
        // cancellation, while INSTALL_SUCCESSFUL (4) and ERROR (5) do not.
        if (currentStep.isAtOrAfter(InstallStep.WAITING_FOR_APP_INSTALL)) {
            DebugLog.appendAndLog(new StringBuilder("Clearing selected device, current state = "), currentStep.toString(), TAG);
            MetricsReporter.logStageTransition(MetricsEvent.APP_INSTALL_CANCELLED, InstallStep.eventOf(currentStep),
                    installMetrics.elapsedSinceLast(),
                    installMetrics.elapsedSinceFirst(), "DISMISS_BUTTON");

            installMetrics.tick();
        }
        // Keeps delayed step messages from reaching the handler after destruction.
        clearPendingEvents();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the step number, 0 to 5, for onViewCreated.
        outState.putInt(KEY_CURRENT_STEP, InstallStep.stepOf(currentStep));
    }

    /**
     * Restores currentStep from the bundle, or 0 when there is none. It then picks the first view
     * from the controller's getVersion() if a controller exists, otherwise from the saved step.
     * Either value must be 0 to 5, or fromStep throws.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int savedStep = 0;
        if (savedInstanceState != null) {
            savedStep = savedInstanceState.getInt(KEY_CURRENT_STEP, 0);
        }
        currentStep = InstallStep.fromStep(savedStep);
        // The controller's step, when available, decides which view is shown first
        InstallStep initialStep = InstallStep.fromStep(getController() != null ? getController().getVersion() : savedStep);
        switch (initialStep) {
            case PROMPT_APP_INSTALL:
                showPromptStep();
                // Zero durations, because the card is the first stage.
                MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_CARD_SHOWN, 0L, 0L);
                break;
            case LAUNCHING_APP_STORE:
                // Goes through the handler, so the launch runs only when currentStep is
                // PROMPT_APP_INSTALL; with a restored LAUNCHING_APP_STORE the event is dropped as
                // not moving forward.
                sendEvent(InstallStep.LAUNCHING_APP_STORE);
                break;
            case CONFIRMING_APP_INSTALL:
                showConfirmingStep();
                break;
            case WAITING_FOR_APP_INSTALL:
                showWaitingStep();
                break;
            case INSTALL_SUCCESSFUL:
                showSuccessStep();
                break;
            // No step view is built for ERROR; the factory has none.
            case ERROR:
                registerWithController();
                break;
            default:
                break;
        }
    }


    /**
     * These static forwarders let the static nested callbacks, handler and view factory reach this
     * fragment's private methods through a fragment reference.
     */
    public static void sendInstallEvent(AppInstallFragment2 fragment, InstallStep event) {
        fragment.sendEvent(event);
    }

    public static void sendInstallEventDelayed(AppInstallFragment2 fragment, InstallStep event, int delay) {
        fragment.sendEventDelayed(event, delay);
    }


    public static void onStartInstallFlow(AppInstallFragment2 fragment) {
        fragment.startInstallFlow();
    }

    public static void onLaunchingStep(AppInstallFragment2 fragment) {
        fragment.showLaunchingStep();
    }

    public static void onLaunchAppStore(AppInstallFragment2 fragment) {
        fragment.launchAppStore();
    }

    public static void onWaitingStep(AppInstallFragment2 fragment) {
        fragment.showWaitingStep();
    }

    public static void onSuccessStep(AppInstallFragment2 fragment) {
        fragment.showSuccessStep();
    }


    public static void onSuccessUi(AppInstallFragment2 fragment) {
        fragment.notifySuccess();
    }

    public static void showErrorState(AppInstallFragment2 fragment, String errorCode) {
        fragment.showError(errorCode);
    }


    public static void onLaunchEvent(AppInstallFragment2 fragment) {
        fragment.sendLaunchEvent();
    }

    public static void sendErrorMessage(AppInstallFragment2 fragment, String errorCode) {
        fragment.postErrorMessage(errorCode);
    }

    private void onReconfirmRequested() {
        reconfirmInstall();
    }

    public static void onRetryClicked(AppInstallFragment2 fragment) {
        fragment.onReconfirmRequested();
    }

    public static void onRefreshClicked(AppInstallFragment2 fragment) {
        fragment.onRefreshRequested();
    }


    /**
     * Each getSessionFor... helper returns the same current device; they differ only in which
     * caller uses them.
     */
    public static DeviceInstance getSessionForConfirming(AppInstallFragment2 fragment) {
        return fragment.getCurrentDevice();
    }

    public static DeviceInstance getSessionForPrompt(AppInstallFragment2 fragment) {
        return fragment.getCurrentDevice();

    }


    public static DeviceInstance getSessionForWaiting(AppInstallFragment2 fragment) {
        return fragment.getCurrentDevice();

    }

    public static DeviceInstance getSessionForError(AppInstallFragment2 fragment) {
        return fragment.getCurrentDevice();

    }

    public static DeviceInstance getSessionForAppName(AppInstallFragment2 fragment) {
        return fragment.getCurrentDevice();

    }

    public static DeviceInstance getSessionForDeviceType(AppInstallFragment2 fragment) {
        return fragment.getCurrentDevice();

    }


    /**
     * Holds the fragment weakly so queued or delayed messages do not keep it alive. The
     * no-argument Handler constructor binds it to the looper of the creating thread, which is
     * onCreate's thread.
     */
    public static class EventHandler extends Handler {
        WeakReference<AppInstallFragment2> fragmentRef;

        public EventHandler(AppInstallFragment2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        private AppInstallFragment2 getFragment() {
            return fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {

            // fromStep throws for a what outside 0 to 5; only step codes are posted to this
            // handler.
            AppInstallFragment2.InstallStep event = AppInstallFragment2.InstallStep.fromStep(msg.what);
            Logger.i(TAG, "Handling event: " + event.toString());
            // Events are dropped without touching currentStep when the fragment is gone, its
            // activity is null, or there is no current device.
            if (getFragment() != null && getFragment().getActivity() != null && getSessionForPrompt(getFragment()) != null) {
                // Only events past the current step are handled
                if (event.isAtOrAfter(getFragment().currentStep)) {
                    Logger.i(TAG, "Ignoring unnecessary event message: " + event.toString() + " currentEvent = " + getFragment().currentStep.toString());
                    return;
                }
                // Kept so the error metric can name the stage in which the flow failed.
                AppInstallFragment2.InstallStep previousEvent = getFragment().currentStep;
                // Updated before the step's work runs, so events posted during that work are
                // compared with the new step.
                getFragment().currentStep = event;
                // PROMPT_APP_INSTALL has no case; with step 0 it never passes the check above.
                switch (event) {
                    case LAUNCHING_APP_STORE:
                        onLaunchingStep(getFragment());
                        onLaunchAppStore(getFragment());
                        MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN, installMetrics.elapsedSinceLast(), installMetrics.elapsedSinceFirst());
                        installMetrics.tick();
                        break;
                    case CONFIRMING_APP_INSTALL:
                        // Shows no view here; startInstallFlow shows the confirming view only when
                        // the device connection is inactive.
                        onStartInstallFlow(getFragment());
                        break;
                    case WAITING_FOR_APP_INSTALL:
                        onWaitingStep(getFragment());
                        MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN, installMetrics.elapsedSinceLast(), installMetrics.elapsedSinceFirst());
                        break;
                    case INSTALL_SUCCESSFUL:
                        onSuccessStep(getFragment());
                        onSuccessUi(getFragment());
                        MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_COMPLETED, installMetrics.elapsedSinceLast(), installMetrics.elapsedSinceFirst());
                        installMetrics.tick();

                        break;
                    case ERROR:
                        DeviceInstance screenSession = getSessionForError(getFragment());
                        String screenDeviceType = "";
                        if (screenSession != null) {
                            screenDeviceType = screenSession.getType().getDisplayName();
                        }
                        UiConfigManager manager = UiConfigManager.getInstance();
                        TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
                        // Fills <screen_device_type> in the configured install error text with the
                        // device's display name before the text is shown as a toast.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("<screen_device_type>", screenDeviceType);
                        String errorText = textEnricher.replacePlaceholders(manager.getInstallErrorText(), params);
                        getFragment().showToast(errorText);
                        // The code stored by postErrorMessage, such as COMMAND_FAILED or
                        // EXCEEDED_TIMEOUT; it goes into the error metric and becomes the
                        // controller's message.
                        String errorCode = msg.getData().getString(KEY_ERROR_MSG);
                        MetricsReporter.logStageError(MetricsEvent.APP_INSTALL_FAILURE, InstallStep.eventOf(previousEvent),
                                installMetrics.elapsedSinceLast(),
                                installMetrics.elapsedSinceFirst(), BelsarioError.newError(errorCode, "Error installing app"));

                        showErrorState(getFragment(), errorCode);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            } else {
                Logger.i(TAG, "Ignoring event because view detached:");
            }
        }

    }

    /**
     * Base for the command callbacks. It holds the fragment weakly, so a device reply that arrives
     * after the fragment is collected finds null and does nothing. It turns onSuccess into
     * onResult with a Boolean cast, and its default onResult and onFailure ignore the reply.
     */
    public static class BaseCallback implements ICommandCallback {
        final WeakReference<AppInstallFragment2> fragmentRef;

        private BaseCallback(AppInstallFragment2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public void onResult(Boolean result) {
        }


        @Override
        public void onSuccess(Object result) {
            // A non-Boolean result fails this cast with ClassCastException.
            this.onResult((Boolean) result);
        }

        @Override
        public void onFailure(BelsarioError error) {
        }


    }

    /**
     * Builds one view per step from configured texts, with the <screen_device_type> placeholder
     * filled in. The device type name, app name and icons are cached in fields, so each keeps its
     * first non-empty value for this factory's lifetime.
     */
    public static class ViewFactory {
        private WeakReference<AppInstallFragment2> fragmentRef;
        private LayoutInflater inflater;
        private View currentView;
        private String deviceTypeName = "";
        private String appName = "";
        private Drawable tvIcon = null;
        private Drawable phoneIcon = null;

        public ViewFactory(Context ctx, AppInstallFragment2 fragment) {
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Returns null when the fragment has been collected; any step outside 0 to 4, including
         * the ERROR step 5, throws.
         */
        @Nullable
        public View createView(@AppInstallFragment2.InstallStepDef int step) {

            View newView;
            switch (step) {
                case STEP_PROMPT:
                    newView = createPromptView();
                    break;
                case STEP_LAUNCHING:
                    newView = createLaunchingView();
                    break;
                case STEP_WAITING:
                    newView = createWaitingView();
                    break;
                case STEP_CONFIRMING:
                    newView = createConfirmingView();
                    break;
                case STEP_SUCCESS:
                    newView = createSuccessView();
                    break;
                default:
                    throw new NoSuchElementException("Use an AppInstallView IntDef");
            }
            currentView = newView;
            return currentView;
        }


        /**
         * Fills the header and footer texts, both icons and the install button label; the button
         * posts the launch event.
         */
        @Nullable
        private View createPromptView() {
            View newView = null;
            final AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                newView = inflater.inflate(R.layout.vzb_layout_app_install_prompt_install_styleable, fragment.container, false);
                //set text

                UiConfigManager manager = UiConfigManager.getInstance();

                TextView headerTextView = newView.findViewById(R.id.vzb_appInstall_headerTextView);
                TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
                // Double-brace initialization creates an anonymous HashMap subclass holding the
                // single placeholder entry.
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("<screen_device_type>", getDeviceType(fragment));
                }};
                headerTextView.setText(textEnricher.replacePlaceholders(manager.getAppInstallPromptHeader(), params));

                StyleableBelsarioTVBundle televisionView = newView.findViewById(R.id.vzb_appInstall_televisionView);
                televisionView.setTelevisionIcon(getTvIcon(fragment));
                televisionView.setPhoneIcon(getPhoneIcon(fragment));

                TextView footerTextView = newView.findViewById(R.id.vzb_appInstallPrompt_footerTextView);
                // A new map with the same entry; getDeviceType returns its cached value here.
                params = new HashMap<String, String>() {{
                    put("<screen_device_type>", getDeviceType(fragment));
                }};

                footerTextView.setText(textEnricher.replacePlaceholders(manager.getAppInstallPromptFooter(), params));

                // setup button

                Button installButton = newView.findViewById(R.id.vzb_appInstallPrompt_installButton);
                installButton.setText(manager.getInstallButtonText());
                installButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLaunchEvent(fragment);
                    }
                });


            }
            return newView;
        }

        /**
         * Cached after the first call that finds an activity; without an activity it returns null
         * and tries again on the next call.
         */
        private Drawable getTvIcon(AppInstallFragment2 fragment) {
            if (tvIcon == null) {
                FragmentActivity context = fragment.getActivity();
                if (context != null) {
                    String currentAppName = getAppName(fragment);
                    // The dedicated drawable is used only when the configured app name matches
                    // "Belsario", ignoring case. Otherwise the theme attribute vzb_appIcon is used,
                    // the same one as the phone icon.
                    if (!currentAppName.isEmpty() && currentAppName.equalsIgnoreCase("Belsario")) {
                        tvIcon = ContextCompat.getDrawable(context, R.drawable.vzb_ic_vga);
                    } else {
                        tvIcon = ViewUtil.getThemeDrawable(context, R.attr.vzb_appIcon);
                    }
                }
            }
            return tvIcon;
        }

        /**
         * Cached after the first lookup; it always comes from the theme attribute vzb_appIcon.
         */
        private Drawable getPhoneIcon(AppInstallFragment2 fragment) {

            if (phoneIcon == null) {
                phoneIcon = ViewUtil.getThemeDrawable(fragment.getActivity(), R.attr.vzb_appIcon);
            }
            return phoneIcon;
        }

        /**
         * Header text and the television icon for the step shown while the app store opens.
         */
        @Nullable
        private View createLaunchingView() {
            View newView = null;
            final AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                newView = inflater.inflate(R.layout.vzb_layout_app_install_launching_store_styleable, fragment.container, false);
                //set text
                UiConfigManager manager = UiConfigManager.getInstance();
                TextView headerTextView = newView.findViewById(R.id.vzb_appInstall_headerTextView);
                TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("<screen_device_type>", getDeviceType(fragment));
                }};
                headerTextView.setText(textEnricher.replacePlaceholders(manager.getLaunchingAppStoreHeader(), params));

                StyleableBelsarioTelevisionView televisionView = newView.findViewById(R.id.vzb_appInstall_televisionView);
                televisionView.showTelevisionIcon(getTvIcon(fragment));
            }

            return newView;
        }

        /**
         * Shows the instruction group for Fire TV or for the Samsung types. Any other device type,
         * or no device, leaves both groups as the layout declares them. The refresh button sends
         * the app store command again.
         */
        @Nullable
        private View createConfirmingView() {
            View newView = null;
            final AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                newView = inflater.inflate(R.layout.vzb_layout_app_install_confirming, fragment.container, false);
                //set text
                UiConfigManager manager = UiConfigManager.getInstance();
                TextView headerTextView = newView.findViewById(R.id.vzb_appInstall_headerTextView);
                TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("<screen_device_type>", getDeviceType(fragment));
                }};
                headerTextView.setText(textEnricher.replacePlaceholders(manager.getConfirmingInstallHeader(), params));

                DeviceInstance session = getSessionForConfirming(fragment);
                if (session != null) {
                    switch (session.getType()) {
                        case FIRE_TV:
                            newView.findViewById(R.id.vzb_appInstallConfirming_fireTVGroup).setVisibility(View.VISIBLE);
                            break;
                        case SAMSUNG_TV:
                        case SAMSUNG_MSF:
                            newView.findViewById(R.id.vzb_appInstallConfirming_samsungTVGroup).setVisibility(View.VISIBLE);
                            break;
                    }
                }
                Button mRefreshButton = newView.findViewById(R.id.vzb_appInstallConfirming_refreshButton);
                mRefreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefreshClicked(fragment);
                    }
                });

            }
            return newView;
        }

        /**
         * Shows the same device-specific groups as the confirming view. For RETRY_INSTALL_TV it
         * also fills the not-started label and the retry button and makes the footer that holds
         * them visible.
         */
        @Nullable
        private View createWaitingView() {
            View newView = null;
            final AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                newView = inflater.inflate(R.layout.vzb_layout_app_install_waiting_styleable, fragment.container, false);
                UiConfigManager manager = UiConfigManager.getInstance();
                TextView headerTextView = newView.findViewById(R.id.vzb_appInstall_headerTextView);
                TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("<screen_device_type>", getDeviceType(fragment));
                }};
                headerTextView.setText(textEnricher.replacePlaceholders(manager.getWaitingForInstallHeader(), params));

                StyleableBelsarioTelevisionView televisionView = newView.findViewById(R.id.vzb_appInstall_televisionView);
                televisionView.showTelevisionIcon(getTvIcon(fragment));
                DeviceInstance session = getSessionForWaiting(fragment);
                if (session != null) {
                    switch (session.getType()) {
                        case FIRE_TV:
                            newView.findViewById(R.id.vzb_appInstallWaiting_fireTVGroup).setVisibility(View.VISIBLE);
                            break;
                        case SAMSUNG_TV:
                        case SAMSUNG_MSF:
                            newView.findViewById(R.id.vzb_appInstallWaiting_samsungTVGroup).setVisibility(View.VISIBLE);
                            break;
                    }
                }

                if ((session != null) && session.getType().equals(DeviceType.RETRY_INSTALL_TV)) {
                    TextView t = newView.findViewById(R.id.vzb_appInstallWaiting_installNotStartedLabel);
                    // Reuses the params map built for the header, so the same device type name
                    // fills both texts.
                    t.setText(textEnricher.replacePlaceholders(manager.getInstallNotStartedText(), params));
                    Button b = newView.findViewById(R.id.vzb_appInstallWaiting_retryButton);
                    b.setText(textEnricher.replacePlaceholders(manager.getRetryInstallButtonText(), params));
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRetryClicked(fragment);
                        }
                    });
                    newView.findViewById(R.id.vzb_appInstallWaiting_footer).setVisibility(View.VISIBLE);
                }
            }
            return newView;
        }

        /**
         * Header text and the television icon for the completed install.
         */
        @Nullable
        private View createSuccessView() {
            View newView = null;

            final AppInstallFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                newView = inflater.inflate(R.layout.vzb_layout_app_install_success_styleable, fragment.container, false);
                UiConfigManager manager = UiConfigManager.getInstance();
                TextView headerTextView = newView.findViewById(R.id.vzb_appInstall_headerTextView);
                TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("<screen_device_type>", getDeviceType(fragment));
                }};
                headerTextView.setText(textEnricher.replacePlaceholders(manager.getInstallSuccessHeader(), params));

                StyleableBelsarioTelevisionView televisionView = newView.findViewById(R.id.vzb_appInstall_televisionView);
                televisionView.setTelevisionIcon(getTvIcon(fragment));
            }
            return newView;
        }

        /**
         * Reads the app name from the device type's screen config on first use; on any exception
         * it logs and keeps an empty name. Because the cache check uses isEmpty, an empty result
         * is looked up again on the next call, while a non-empty one is kept.
         */
        private String getAppName(AppInstallFragment2 fragment) {
            DeviceInstance device = getSessionForAppName(fragment);
            if (TextUtils.isEmpty(appName) && device != null) {
                try {
                    appName = ConfigManager.getInstance().getScreenDeviceConfig(device.getType().configId).mAppName;
                } catch (Exception e) {
                    Logger.w(TAG, e.getLocalizedMessage());
                    appName = "";
                }

            }
            return appName;
        }

        /**
         * Cached display name of the device type; empty when there is no device, in which case
         * later calls try again.
         */
        private String getDeviceType(AppInstallFragment2 fragment) {
            DeviceInstance device = getSessionForDeviceType(fragment);
            if (TextUtils.isEmpty(deviceTypeName) && device != null) {
                deviceTypeName = device.getType().getDisplayName();
            }
            return deviceTypeName;
        }
    }

}
