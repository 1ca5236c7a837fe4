/*
 * Runs a multi-step flow that guides the user through installing an app on a connected TV device,
 * and records how long each stage takes. The UI moves through prompt, app-store launch,
 * confirmation, waiting, success or error. Each step change goes through InstallEventHandler as a
 * Message whose what is the step's value. The handler drops any event that does not move past the
 * current step, then swaps the view built by AppInstallViewFactory and calls the device
 * connection. The connection's callbacks feed the next step back into the handler, and a static
 * FrameTimer is ticked at stage boundaries so that MetricsReporter receives elapsed times.
 */
package tv.belsario.ui.presentations.appinstall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

import tv.belsario.R;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.net.ssl.FrameTimer;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.screens.cards.appinstall.AppInstallContract.InterstitialView;
import tv.belsario.ui.presentations.views.BelsarioTVBundle;
import tv.belsario.ui.presentations.views.BelsarioTelevisionView;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstallFragment extends BaseFragment<InterstitialView>
        implements AppInstallContract.Presenter {

    private static final String TAG = "c";

    // Keys
    private static final String KEY_ERROR_MSG = "ERROR_MSG";

    // presentation state
    public static final int stepPrompt = 0;
    /**
     * Screen ids for AppInstallViewFactory.createView. They match the values of the first five
     * InstallStep constants, and ERROR (5) has no screen id.
     */
    public static final int stepLaunching = 1;
    public static final int stepConfirming = 2;
    public static final int stepWaiting = 3;
    public static final int stepSuccess = 4;
    private static final String KEY_CURRENT_STEP = "current_step";

    /**
     * Source-only marker for int parameters that take the screen ids above. It lists no allowed
     * values, so the compiler does not check them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InstallStepDef{}

    /**
     * Delay of 30,000 ms before WAITING_FOR_APP_INSTALL is posted when resumeInstallFlow finds no
     * active connection.
     */
    private final static int pollTimeoutMs = 30 * 1000;
    /**
     * Static, so it is shared by every instance, and each onCreate replaces it with a new timer.
     * The handler's metrics calls read it without a fragment reference.
     */
    protected static FrameTimer sessionTracker;
    protected InstallEventHandler eventHandler;
    /**
     * Starts at PROMPT_APP_INSTALL. It is overwritten in onViewCreated and advanced only by
     * InstallEventHandler.handleMessage.
     */
    protected InstallStep currentStep = InstallStep.PROMPT_APP_INSTALL;
    protected AppInstallViewFactory viewFactory;
    /**
     * The screen currently shown in container, replaced on every showStep call.
     */
    protected View currentView;
    protected ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // session tracking
        eventHandler = new InstallEventHandler(this);
        // Created before the first metrics call and reset/ticked right after it, so later stage
        // timings are measured from this point.
        sessionTracker = new FrameTimer();
        // Retains the fragment object across configuration changes, so the handler, tracker and
        // currentStep stay with the same instance.
        setRetainInstance(true);
        MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_CARD_SHOWN, 0, 0);
        sessionTracker.reset();
        sessionTracker.tick();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vzb_fragment_app_install, container, false);
        // Screens are added to this inner group, not to the inflated root. showStep needs both
        // this and viewFactory, so onCreateView must run before any step is shown.
        this.container = rootView.findViewById(R.id.vzb_appInstall_rootView);
        viewFactory = new AppInstallViewFactory( getActivity() );
        return rootView;
    }

    /**
     * Removes queued and delayed step messages first, so no step runs after destruction. It then
     * logs a cancel for any step with value 3 or less, that is prompt through waiting. Success and
     * error are not logged as cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // remove all pending messages
        clearPendingMessages();
        // if the dialog is closed before the install finished, log app_install_cancelled event
        if(currentStep.isAtLeast(InstallStep.WAITING_FOR_APP_INSTALL)) {
            Logger.i(TAG,"Clearing selected device, current state = " + currentStep.toString());
            MetricsReporter.logStageTransition(MetricsEvent.APP_INSTALL_CANCELLED,
                    currentStep.getMetricsEvent(), sessionTracker.elapsedSinceLast(), sessionTracker.elapsedSinceFirst(), "DISMISS_BUTTON");
            sessionTracker.tick();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the step's int value, which onViewCreated turns back into an InstallStep.
        outState.putInt(KEY_CURRENT_STEP, InstallStep.getStepValue(currentStep));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated( @NonNull View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to 0 (PROMPT_APP_INSTALL) when there is no saved state or no saved step.
        int defaultStep = savedInstanceState != null ? savedInstanceState.getInt(KEY_CURRENT_STEP, 0) : 0;
        // Throws NoSuchElementException if the saved int matches no InstallStep.
        currentStep = InstallStep.fromValue(defaultStep);
        // Shows the screen for the restored step only. It starts no device command and posts no
        // message.
        switch (currentStep) {
            case PROMPT_APP_INSTALL:
                showPromptScreen();
                break;
            case LAUNCHING_APP_STORE:
                showLaunchingScreen();
                break;
            case CONFIRMING_APP_INSTALL:
                showConfirmingScreen();
                break;
            case WAITING_FOR_APP_INSTALL:
                showWaitingScreen();
                break;
            case INSTALL_SUCCESSFUL:
                showSuccessScreen();
                break;
            case ERROR:
                // ERROR has no screen of its own, so only registerWithController is called here.
                registerWithController();
                break;
        }
    }


    /**
     * Routes an error through the handler as an ERROR message instead of showing it directly. That
     * way it is deduplicated against currentStep like every other event. A detached fragment drops
     * it.
     */
    private void handleError(String err) {
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + InstallStep.ERROR.name());
            return;
        }
        // The error text is carried in the message data under KEY_ERROR_MSG, and the ERROR case in
        // handleMessage reads it back from there.
        Bundle data = new Bundle();
        data.putString(KEY_ERROR_MSG, err);
        Message event = new Message();
        event.what = InstallStep.ERROR.getValue();
        event.setData(data);
        eventHandler.sendMessage(event);
    }

    /**
     * Passes the error text to the controller view if one is present. Nothing is shown when
     * getController returns null.
     */
    private void showFailure(String err)
    {
        Logger.w(TAG, "App install stopped due to error");
        InterstitialView v = getController();
        if (v != null)
            v.setMessage(err);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static forwarders let the static InstallEventHandler and the view factory's listeners
     * reach the fragment's private members. Each sessionFor method returns the same
     * getCurrentDevice() result.
     */
    public static DeviceInstance sessionForView(AppInstallFragment fragment) {
        return fragment.getCurrentDevice();
    }

    public static DeviceInstance sessionForConfirmingView(AppInstallFragment fragment) {
        return fragment.getCurrentDevice();
    }

    public static DeviceInstance sessionForConfirm(AppInstallFragment fragment) {
        return fragment.getCurrentDevice();
    }

    public static DeviceInstance sessionForWaiting(AppInstallFragment fragment) {
        return fragment.getCurrentDevice();
    }

    public static DeviceInstance sessionForError(AppInstallFragment fragment) {
        return fragment.getCurrentDevice();
    }

    public static void showLaunchingScreenFor(AppInstallFragment fragment) {
        fragment.showLaunchingScreen();
    }

    public static void launchAppStoreFor(AppInstallFragment fragment) {
        fragment.launchAppStore();
    }

    public static void resumeInstallFlowFor(AppInstallFragment fragment) {
        fragment.resumeInstallFlow();
    }

    public static void showWaitingScreenFor(AppInstallFragment fragment) {
        fragment.showWaitingScreen();
    }

    public static void showSuccessFor(AppInstallFragment fragment) {
        fragment.showSuccessScreen();
    }

    public static void notifyInstallCompleteFor(AppInstallFragment fragment) {
        fragment.notifyInstallComplete();
    }

    public static void sendLaunchingEventFor(AppInstallFragment fragment) {
        fragment.sendLaunchingEvent();
    }

    public static void requestRefreshFor(AppInstallFragment fragment) {
        fragment.requestRefresh();
    }

    public static void handleErrorFor(AppInstallFragment fragment, String err) {
        fragment.handleError(err);
    }

    public static void failFor(AppInstallFragment fragment, String err) {
        fragment.showFailure(err);
    }

    public static void sendEventFor(AppInstallFragment fragment, InstallStep event) {
        fragment.sendEvent(event);
    }

    public static void sendDelayedEventFor(AppInstallFragment fragment, InstallStep event, int delay) {
        fragment.sendDelayedEvent(event, delay);
    }

    /**
     * Static with a WeakReference, so queued or delayed messages do not keep the fragment alive.
     * Messages are handled on the looper of the thread that created it in onCreate.
     */
    public static class InstallEventHandler extends Handler {
        WeakReference<AppInstallFragment> fragmentRef;
        public InstallEventHandler(AppInstallFragment ref) {
            fragmentRef = new WeakReference<>(ref);
        }

        private AppInstallFragment getFragment(){
            return fragmentRef.get();
        }

        /**
         * Turns a step message into the step's screen, device command and metrics. Stale events
         * and events for a missing fragment, activity or device are dropped.
         */
        @Override
        public void handleMessage(Message event) {
            // Throws NoSuchElementException for a what value that matches no step.
            InstallStep step = InstallStep.fromValue(event.what);
            Logger.i(AppInstallFragment.getLogTag(), "Handling event: " + step.toString());
            if ((getFragment() == null) || (getFragment().getActivity() == null)
                    || (AppInstallFragment.sessionForView(getFragment()) == null)) {
                Logger.i(AppInstallFragment.getLogTag(), "Ignoring event because view detached:");
                return;
            }

            // check if this is an old message
            if (step.isAtLeast(getFragment().currentStep)) {
                // Any event whose value is not greater than the current one is stale. For example,
                // with currentStep at WAITING (3), a late delayed WAITING (3) is ignored. ERROR
                // (5) is accepted from every step except ERROR itself.
                Logger.i(AppInstallFragment.getLogTag(), "Ignoring unnecessary event message: " +
                        step.toString() + " currentEvent = " + getFragment().currentStep.toString());
                return;
            }
            // The previous step is kept so that an error can be reported against the stage it
            // interrupted.
            InstallStep previousStep = getFragment().currentStep;
            // currentStep is updated before the switch, so an event posted synchronously by the
            // code below is compared against the new step.
            getFragment().currentStep = step;
            String err;
            switch (step) {
                // Shows the launching screen first, then sends the store launch. The callback
                // posts CONFIRMING two seconds after success.
                case LAUNCHING_APP_STORE:
                    showLaunchingScreenFor(getFragment());
                    launchAppStoreFor(getFragment());
                    MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN,
                            sessionTracker.elapsedSinceLast(), sessionTracker.elapsedSinceFirst());
                    sessionTracker.tick();
                    break;

                // Whether the confirming screen is shown depends on the connection state. See
                // resumeInstallFlow.
                case CONFIRMING_APP_INSTALL:
                    resumeInstallFlowFor(getFragment());
                    break;

                case WAITING_FOR_APP_INSTALL:
                    showWaitingScreenFor(getFragment());

                    // Here the timer is read but not ticked, unlike the other stages.
                    long timeSinceLast = sessionTracker.elapsedSinceLast();
                    long timeSinceFirst = sessionTracker.elapsedSinceFirst();

                    MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN,
                            timeSinceLast, timeSinceFirst);
                    break;

                // Shows the success screen, then reports the device to the controller view through
                // notifyInstallComplete.
                case INSTALL_SUCCESSFUL:
                    showSuccessFor(getFragment());
                    notifyInstallCompleteFor(getFragment());
                    MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_COMPLETED,
                            sessionTracker.elapsedSinceLast(), sessionTracker.elapsedSinceFirst());
                    sessionTracker.tick();
                    break;

                case ERROR:
                    // The message must come from handleError, which is what puts KEY_ERROR_MSG in
                    // its data.
                    err = event.getData().getString(KEY_ERROR_MSG);
                    getFragment().showToast("Error install app, try again.");
                    failFor(getFragment(), err);
                    // Reported against the metrics event of the step that was current before the
                    // error.
                    MetricsReporter.logStageError(MetricsEvent.APP_INSTALL_FAILURE,
                            InstallStep.metricsEventOf(previousStep), sessionTracker.elapsedSinceLast(),
                            sessionTracker.elapsedSinceFirst(), BelsarioError.newError(err, "Error installing app"));
                    break;

                // PROMPT_APP_INSTALL lands here. It can never pass the stale check, since no step
                // has a lower value.
                default:
                    super.handleMessage(event);
            }
        }
    }



    /**
     * Runs on the CONFIRMING step. Without an active connection it shows the confirming screen and
     * schedules WAITING after 30 s. With one, it asks the device to confirm, and a true result
     * posts WAITING at once. Either way, polling for the installed app starts afterwards.
     */
    private void resumeInstallFlow() {
        // show the confirming screen unless the device connection is already active
        DeviceInstance device = getCurrentDevice();
        // A null device or connection takes the confirming-screen path too, so the user is shown
        // the on-device instructions.
        if (device == null || device.connection == null || !device.connection.isActive()) {
            showConfirmingScreen();
            MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN,
                    sessionTracker.elapsedSinceLast(), sessionTracker.elapsedSinceFirst());
            sessionTracker.tick();
            // Whichever WAITING arrives first wins. The other one is dropped by the stale check in
            // handleMessage.
            sendDelayedEvent(InstallStep.WAITING_FOR_APP_INSTALL, pollTimeoutMs);
        }
        else {
            confirmInstall();
        }
        // A polled true posts INSTALL_SUCCESSFUL. A false or a failure posts ERROR with
        // EXCEEDED_TIMEOUT.
        pollInstallStatus();

    }

    /**
     * Clears messages by what value for every step, delayed ones included. This covers every value
     * the handler is ever sent.
     */
    private void clearPendingMessages() {
        for (InstallStep event : InstallStep.values()) {
            eventHandler.removeMessages(event.getValue());
        }
    }

    /**
     * Ordered install stages. The int value defines the order used by isAtLeast, and it doubles as
     * the Message.what code. Each stage carries the metrics event logged for it.
     */
    public enum InstallStep {

        PROMPT_APP_INSTALL(0, MetricsEvent.APP_INSTALL_CARD_SHOWN),
        LAUNCHING_APP_STORE(1, MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN),
        CONFIRMING_APP_INSTALL(2, MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN),
        WAITING_FOR_APP_INSTALL(3, MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN),
        INSTALL_SUCCESSFUL(4, MetricsEvent.APP_INSTALL_COMPLETED),
        ERROR(5, MetricsEvent.APP_INSTALL_FAILURE);

        private int stepValue;
        private MetricsEvent metricsEvent;

        /**
         * Static equivalent of getValue, used when saving state.
         */
        public static int getStepValue(InstallStep step) {
            return step.stepValue;
        }

        public int getValue() {
            return stepValue;
        }

        /**
         * Linear search over the six constants. An unknown value throws instead of returning null,
         * so callers do not check for null.
         */
        public static InstallStep fromValue(int value) {
            for (InstallStep eachStep : InstallStep.values()) {
                if (eachStep.getValue() == value) {
                    return eachStep;
                }
            }
            throw new NoSuchElementException("Event does not exist with step: " + value);
        }

        public MetricsEvent getMetricsEvent() {
            return metricsEvent;
        }

        // true when this step does not come after the other one
        public boolean isAtLeast(InstallStep other) {
            // Example: WAITING (3) against CONFIRMING (2) gives 3 <= 2, false, so the event moves
            // the flow forward.
            return this.getValue() <= other.getValue();
        }

        InstallStep(int step, MetricsEvent metricsEvent) {
            this.stepValue = step;
            this.metricsEvent = metricsEvent;
        }

        public static MetricsEvent metricsEventOf(InstallStep installStep) {
            return installStep.metricsEvent;
        }

        @Override
        public String toString() {
            // Example output: "InstallEvent: ERROR, step: 5".
            return String.format("InstallEvent: %s, step: %d", this.name(), this.stepValue);
        }
    }


    private void showPromptScreen() {
        showStep(AppInstallFragment.stepPrompt);
    }

    private void showSuccessScreen() {
        showStep(AppInstallFragment.stepSuccess);
    }

    private void showWaitingScreen() {
        showStep(stepWaiting);
    }

    private void showConfirmingScreen() {
        showStep(stepConfirming);
    }

    private void showLaunchingScreen() {
        showStep(stepLaunching);
    }

    /**
     * Posted from the prompt screen's install button.
     */
    private void sendLaunchingEvent() {
        sendEvent(InstallStep.LAUNCHING_APP_STORE);
    }

    /**
     * Sends the store launch again, used by the confirming screen's refresh button. It does not
     * change the step.
     */
    private void requestRefresh() {
        refreshAppPage();
    }

    /**
     * Passes true and the current device to the controller view, when there is one.
     */
    private void notifyInstallComplete() {
        InterstitialView v = getController();
        if (v != null) {
            v.show( true, getCurrentDevice() );

        }
    }

    /**
     * Replaces whatever screen is shown with a freshly built one. createView throws for an id
     * outside 0 to 4, so ERROR can never reach here.
     */
    private void showStep(final int stepValue) {
        container.removeAllViews();
        currentView = viewFactory.createView(stepValue);
        container.addView(currentView);
    }

    /**
     * Posts the step immediately. A detached fragment drops it instead, which is only logged.
     */
    private void sendEvent(InstallStep event) {
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + event.name());
            return;
        }
        Logger.i(TAG, "handleInstallEvent(): event = " + event.toString());
        eventHandler.sendEmptyMessage(event.getValue());
    }

    /**
     * Same as sendEvent but after delay ms. The message stays queued until delivery or
     * clearPendingMessages.
     */
    private void sendDelayedEvent(InstallStep event, int delay) {
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + event.name());
            return;
        }
        Logger.i(TAG, "handleInstallEvent(): event = " + event.toString() + " delay: " + delay);
        eventHandler.sendEmptyMessageDelayed(event.getValue(), delay);
    }

    private void refreshAppPage() {
        Logger.v(TAG, "Refreshing on screen app page...");

        // On failure only a toast is shown, and no error step is posted, so the flow stays on its
        // current screen.
        getCurrentDevice().connection.launchAppStore (new ICommandCallback<Boolean> () {
            @Override
            public void onSuccess(Boolean v) {
                Logger.v(AppInstallFragment.getLogTag(), "Refreshed on screen app page!");
            }

            @Override
            public void onFailure(BelsarioError e) {
                Logger.v(AppInstallFragment.getLogTag(), "Failed to refresh on screen app page!");
                showToast("Failed to refresh app page. Please try again later");
            }
        });
    }

    /**
     * Asks the device to open its app store. A true result moves to CONFIRMING after 2000 ms. A
     * false result or a failure goes to ERROR with COMMAND_FAILED.
     */
    private void launchAppStore() {

        getCurrentDevice().connection.launchAppStore( new ICommandCallback<Boolean> () {
            @Override
            public void onSuccess(Boolean v) {
                if (v) {
                    Logger.v(AppInstallFragment.getLogTag(), "Launch app store onSuccess");
                    sendDelayedEvent(InstallStep.CONFIRMING_APP_INSTALL, 2 * 1000);
                }
                else {
                    Logger.w(AppInstallFragment.getLogTag(), "Launch app store onSuccess = false");
                    handleError("COMMAND_FAILED");
                }
            }

            @Override
            public void onFailure(BelsarioError e) {
                Logger.w(AppInstallFragment.getLogTag(), "Launch app store onFailure");
                handleError( "COMMAND_FAILED" );
            }
        });
    }

    /**
     * Asks the device to confirm the install. A true result posts WAITING at once. A false result
     * or a failure posts ERROR with COMMAND_FAILED.
     */
    private void confirmInstall() {

        getCurrentDevice().connection.confirmAppInstall( new ICommandCallback<Boolean> () {

            @Override
            public void onSuccess(Boolean v) {
                if (v) {
                    sendEvent(InstallStep.WAITING_FOR_APP_INSTALL);
                }
                else {
                    Logger.w(AppInstallFragment.getLogTag(), "mAppConfirmInstallCallback onFailure");
                    handleError( "COMMAND_FAILED" );
                }
            }

            @Override
            public void onFailure(BelsarioError e) {
                Logger.w(AppInstallFragment.getLogTag(), "mAppConfirmInstallCallback onFailure");
                handleError("COMMAND_FAILED");
            }
        });
    }

    /**
     * The callback fires once per call. A false result is treated like a failure, as
     * EXCEEDED_TIMEOUT.
     */
    private void pollInstallStatus() {

        getCurrentDevice().connection.pollAppInstalled( new ICommandCallback<Boolean> () {

            @Override
            public void onSuccess(Boolean v) {
                if (v) {
                    Logger.v(AppInstallFragment.getLogTag(), "App install polling success!");
                    sendEvent(InstallStep.INSTALL_SUCCESSFUL);
                }
                else {
                    Logger.w(AppInstallFragment.getLogTag(), "mAppInstallPollingCallback onFailure");
                    handleError( "EXCEEDED_TIMEOUT" );
                }
            }

            @Override
            public void onFailure(BelsarioError e) {
                Logger.w(AppInstallFragment.getLogTag(), "mAppInstallPollingCallback onFailure");
                handleError("EXCEEDED_TIMEOUT");
            }
        });
    }

    /**
     * Inner class, so it can use the fragment's container, getString, getActivity and current
     * device. It caches the app names and icons after their first lookup.
     */
    public class AppInstallViewFactory {
        private LayoutInflater inflater;
        /**
         * Holds the last view returned, but every createView call inflates a new one.
         */
        private View cachedView;

        private String configAppName = null;

        private String appNameHeader;
        private Drawable televisionIcon = null;
        private Drawable phoneIcon = null;

        /**
         * The context must be non-null, because it is dereferenced for the inflater at once.
         */
        public AppInstallViewFactory(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Builds a new screen for ids 0 to 4. Any other value, including ERROR's 5, throws
         * NoSuchElementException.
         */
        @NonNull
        public View createView(@InstallStepDef int step) {
            switch (step) {
                case stepPrompt:
                    cachedView = createPromptView();
                    break;
                case stepLaunching:
                    cachedView = createLaunchingView();
                    break;
                case stepConfirming:
                    cachedView = createConfirmingView();
                    break;
                case stepWaiting:
                    cachedView = createWaitingView();
                    break;
                case stepSuccess:
                    cachedView = createSuccessView();
                    break;
                default:
                    throw new NoSuchElementException("Use an AppInstallView IntDef");
            }
            return cachedView;
        }

        @NonNull
        private View createPromptView() {
            // Inflated against container without attaching, so the container's layout params apply
            // while showStep adds it.
            View v = inflater.inflate(R.layout.vzb_layout_app_install_prompt_install, container, false);

            // setup headerTextView
            TextView header = v.findViewById(R.id.vzb_appInstall_headerTextView);
            // The header format takes the device type's display name.
            header.setText(String.format(getString(R.string.vzb_install_app_prompt_header), getAppName()));

            // setup icons
            BelsarioTVBundle tvIconContainer = v.findViewById(R.id.vzb_appInstall_televisionView);
            tvIconContainer.setTelevisionIcon(getTelevisionIcon());
            tvIconContainer.setPhoneIcon(getPhoneIcon());

            // setup footerTextView
            TextView footer = v.findViewById(R.id.vzb_appInstallPrompt_footerTextView);
            // The footer format takes the configured app name first, then the device display name.
            footer.setText(String.format(getString(R.string.vzb_install_app_prompt_footer), getConfigAppName(), getAppName()));

            // set callback
            Button yesBtn = v.findViewById(R.id.vzb_appInstallPrompt_installButton);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The install button starts the flow by posting LAUNCHING_APP_STORE.
                    sendLaunchingEventFor(AppInstallFragment.this);
                }
            });
            return v;

        }

        /**
         * Launching screen: a header with the device display name and the television icon.
         */
        @NonNull
        private View createLaunchingView() {
            View v = inflater.inflate(R.layout.vzb_layout_app_install_launching_store, container, false);

            TextView headerTv = v.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTv.setText(String.format(getString(R.string.vzb_install_app_launching), getAppName()));

            BelsarioTelevisionView tv = v.findViewById(R.id.vzb_appInstall_televisionView);
            tv.showTelevisionIcon(getTelevisionIcon());
            return v;
        }

        /**
         * Confirming screen. It reveals the instruction group for the device type, and other types
         * show neither group.
         */
        @NonNull
        private View createConfirmingView() {
            final View v = inflater.inflate(R.layout.vzb_layout_app_install_confirming, container, false);
            TextView headerTv = v.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTv.setText(String.format(getString(R.string.vzb_install_app_confirm_install),
                    getAppName(), getConfigAppName()));

            switch (sessionForConfirmingView(AppInstallFragment.this).getType()) {

                case FIRE_TV:
                    v.findViewById(R.id.vzb_appInstallConfirming_fireTVGroup).setVisibility(View.VISIBLE);
                    break;

                case SAMSUNG_TV:
                case SAMSUNG_TV_ALT:
                    v.findViewById(R.id.vzb_appInstallConfirming_samsungTVGroup).setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }

            // setup button
            Button refresh = v.findViewById(R.id.vzb_appInstallConfirming_refreshButton);
            // The refresh button sends the store launch again through requestRefresh.
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInstallFragment.requestRefreshFor(AppInstallFragment.this);
                }
            });
            return v;
        }

        /**
         * Waiting screen. It uses the same per-device group reveal as the confirming screen, but
         * with the waiting layout's ids.
         */
        @NonNull
        private View createWaitingView() {
            View v = inflater.inflate(R.layout.vzb_layout_app_install_waiting, container, false);
            TextView headerTv = v.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTv.setText(String.format(getString(R.string.vzb_install_app_waiting), getAppName()));

            BelsarioTelevisionView tvIcon = v.findViewById(R.id.vzb_appInstall_televisionView);
            tvIcon.showTelevisionIcon(getTelevisionIcon());

            switch (sessionForConfirm(AppInstallFragment.this).getType()) {

                case FIRE_TV:
                    v.findViewById(R.id.vzb_appInstallWaiting_fireTVGroup).setVisibility(View.VISIBLE);
                    break;

                case SAMSUNG_TV:
                case SAMSUNG_TV_ALT:
                    v.findViewById(R.id.vzb_appInstallWaiting_samsungTVGroup).setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
            return v;
        }

        /**
         * Success screen: the header takes the configured app name, then the device display name.
         */
        @NonNull
        private View createSuccessView() {
            View v = inflater.inflate(R.layout.vzb_layout_app_install_success, container ,false);
            TextView header = v.findViewById(R.id.vzb_appInstall_headerTextView);
            header.setText(String.format(getString(R.string.vzb_install_app_successful),
                    getConfigAppName(), getAppName()));

            BelsarioTelevisionView tvIcon = v.findViewById(R.id.vzb_appInstall_televisionView);
            tvIcon.setTelevisionIcon(getTelevisionIcon());
            return v;
        }

        /**
         * Looks up the app name in the screen-device config keyed by the device type. A null or
         * empty value triggers a new lookup.
         */
        private String getConfigAppName() {
            if (configAppName == null || configAppName.isEmpty()) {
                try {
                    configAppName = ConfigManager.getInstance().getScreenDeviceConfig(sessionForWaiting(AppInstallFragment.this).getType().configKey).mAppName;
                } catch (Exception e) {
                    Logger.w(getLogTag(), e.getLocalizedMessage());
                    // A failed lookup stores "", and the empty check above makes the next call
                    // look it up again.
                    configAppName = "";
                }
            }
            return configAppName;
        }

        /**
         * Caches the device type's display name once it is non-empty.
         */
        private String getAppName() {
            if (appNameHeader == null || appNameHeader.isEmpty())
                appNameHeader = sessionForError(AppInstallFragment.this)
                        .getType().getDisplayName();
            return appNameHeader;
        }

        private Drawable getTelevisionIcon() {
            if(televisionIcon == null) {
                // A configured app name of "Belsario", in any case, gets the built-in icon. Every
                // other name uses the theme's vzb_appIcon. The result is cached after the first
                // lookup.
                if (!getConfigAppName().isEmpty() && getConfigAppName().equalsIgnoreCase("Belsario")) {
                    // show VGA icon instead
                    televisionIcon = ContextCompat.getDrawable(getActivity(), R.drawable.vzb_ic_vga);
                } else  {
                    // pull it from the theme
                    televisionIcon = ViewUtil.getThemeDrawable(getActivity(), R.attr.vzb_appIcon);
                }
            }
            // Shared by the prompt, launching, waiting and success screens through this cache.
            return televisionIcon;
        }

        /**
         * Uses the same theme attribute as the non-matching case in getTelevisionIcon, but is
         * cached on its own.
         */
        private Drawable getPhoneIcon() {
            if(phoneIcon == null) {
                // pull it from the theme
                phoneIcon = ViewUtil.getThemeDrawable(getActivity(), R.attr.vzb_appIcon);
            }
            return phoneIcon;
        }
    }
}
