/*
 * Drives a step-by-step flow that installs an app on a selected screen device: a permission
 * prompt, launching the device's app store, confirming the install, waiting, and then success or
 * error. User clicks and device command callbacks never change the screen directly. They post
 * messages whose what value is an InstallEvent step to InstallEventHandler. The handler moves
 * currentEvent only forward, swaps the view built by AppInstallViewFactory into rootView, calls
 * the device connection, and logs stage timings on the static metricsSession. Callbacks, the
 * handler and the factory hold the fragment weakly and do nothing once it has been collected.
 * onCreate must run before onViewCreated, because the handler and timer it builds are used when
 * the first screen is chosen.
 */
package tv.belsario.ui.presentations.appinstall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.NoSuchElementException;

import tv.belsario.AppResources;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.net.ssl.FrameTimer;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.card.TextEnricher;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.views.StyleableBelsarioTVBundle;
import tv.belsario.ui.presentations.views.StyleableBelsarioTelevisionView;
import tv.belsario.ui.presentations.views.digitalRemotes.KeycodeSender;
import tv.belsario.ui.presentations.views.digitalRemotes.KeycodeSenderFactory;
import tv.belsario.ui.presentations.views.digitalRemotes.KeypadRemoteView;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * getController() supplies the InterstitialView that gets the outcome: setMessage with the reason
 * code on error, or show(true, device) on success.
 */
public class AppInstallFragment3 extends BaseFragment<InterstitialLayouts.InterstitialView>
        implements InterstitialLayouts.InterstitialLayoutType {

    private static final String logTag = "e";

    /**
     * Bundle key under which postError stores the reason for the ERROR message; handleMessage
     * reads it back for the metric and for notifyError.
     */
    private static final String ERROR_MSG_KEY = "ERROR_MSG";
    /**
     * Saved-state key for currentEvent's step number, written in onSaveInstanceState and read in
     * onViewCreated with 0 (PROMPT_APP_INSTALL) as the default.
     */
    private static final String STEP_KEY = "current_step";

    /**
     * Delay in milliseconds (30 seconds) before WAITING_FOR_APP_INSTALL is posted when
     * ConfirmInstallCallback isn't driving the move; if polling reaches success or error first,
     * the delayed message is later ignored.
     */
    private static final int WAIT_TIMEOUT_MS = 30000;

    /**
     * Source-only annotation, so lint can check arguments to createView and showView but nothing
     * is checked at runtime, where createView's default case throws instead.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STEP_REQUEST_PERMISSION, STEP_LAUNCH_APP_STORE, STEP_CONFIRM_INSTALL, STEP_WAIT_FOR_INSTALL,
            STEP_CONFIRM_WITH_REMOTE, STEP_INSTALL_SUCCESSFUL})
    public @interface AppInstallStepDef { }

    /**
     * View keys used only by showView and createView; each selects one factory method.
     */
    private static final String STEP_REQUEST_PERMISSION = "RequestPermission";
    private static final String STEP_LAUNCH_APP_STORE = "LaunchAppStore";
    private static final String STEP_CONFIRM_INSTALL = "ConfirmInstall";
    private static final String STEP_WAIT_FOR_INSTALL = "WaitForInstall";
    private static final String STEP_CONFIRM_WITH_REMOTE = "ConfirmInstallWithDigitalRemote";
    private static final String STEP_INSTALL_SUCCESSFUL = "InstallSuccessful";

    /**
     * Steps of the flow in ascending order. The step integers serve as Handler message codes and
     * as the saved-state value, and isAtOrBefore compares them, so renumbering changes which
     * messages the handler ignores. ERROR has the highest step, so once it is reached every later
     * message is dropped.
     */
    public enum InstallEvent {

        PROMPT_APP_INSTALL(0, MetricsEvent.APP_INSTALL_CARD_SHOWN),
        LAUNCHING_APP_STORE(1, MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN),
        CONFIRMING_APP_INSTALL(2, MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN),
        WAITING_FOR_APP_INSTALL(3, MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN),
        INSTALL_SUCCESSFUL(4, MetricsEvent.APP_INSTALL_COMPLETED),
        ERROR(5, MetricsEvent.APP_INSTALL_FAILURE);

        private int step;
        private MetricsEvent metricsEvent;

        public int getStep() {
            return step;
        }

        public MetricsEvent getMetricsEvent() {
            return metricsEvent;
        }

        /**
         * Linear search over the six values; a code with no match, such as 6 or -1, throws
         * NoSuchElementException, which propagates out of handleMessage or onViewCreated.
         */
        public static InstallEvent fromStep(int step) {
            for (InstallEvent event : InstallEvent.values()) {
                if (event.getStep() == step) {
                    return event;
                }
            }
            throw new NoSuchElementException("Event does not exist with step: " + step);
        }

        public static MetricsEvent metricsEventOf(InstallEvent event) {
            return event.metricsEvent;
        }

        /**
         * True when this step is less than or equal to the other's. For example,
         * WAITING_FOR_APP_INSTALL (3) is at or before INSTALL_SUCCESSFUL (4), so a late waiting
         * message after success is dropped.
         */
        public boolean isAtOrBefore(InstallEvent event) {
            return this.getStep() <= event.getStep();
        }

        InstallEvent(int step, MetricsEvent metricsEvent) {
            this.step = step;
            this.metricsEvent = metricsEvent;
        }

        public static int stepOf(InstallEvent event) {
            return event.step;
        }

        @Override
        public String toString() {
            // Produces text such as "InstallEvent: ERROR, step: 5" for the handler's log lines.
            return String.format("InstallEvent: %s, step: %d", this.name(), this.step);
        }
    }

    /**
     * Builds the child view for one step, fills its text from UiConfigManager with the device type
     * substituted, and wires its buttons back to the fragment. A new factory is made in each
     * onCreateView, so its cached names and icons last only as long as that view hierarchy.
     */
    public static class AppInstallViewFactory {

        /**
         * An empty value means not yet resolved; getDeviceTypeName fills it once from the current
         * device and then keeps it.
         */
        private String cachedDeviceType = "";
        /**
         * Filled by getAppName from the screen device config; set back to empty when that lookup
         * throws, so a later call retries.
         */
        private String cachedAppName = "";

        /**
         * Stays null until the first load with an activity present; getTvIcon keeps retrying while
         * it is null.
         */
        private Drawable cachedTvIcon = null;
        private Drawable cachedPhoneIcon = null;

        private LayoutInflater inflater;
        /**
         * Weak, so a factory that outlives its fragment doesn't keep it reachable; every create
         * method returns null once the reference has been cleared.
         */
        private WeakReference<AppInstallFragment3> fragmentRef;
        private View currentView;

        /**
         * Returns the new view and also stores it in currentView. Returns null when the fragment
         * is gone, and throws NoSuchElementException for any string other than the six step keys.
         */
        @Nullable
        public View createView(@AppInstallStepDef String stepType) {
            switch (stepType) {
                case AppInstallFragment3.STEP_REQUEST_PERMISSION:
                    currentView = createInstallPromptView();
                    break;
                case AppInstallFragment3.STEP_LAUNCH_APP_STORE:
                    currentView = createLaunchingStoreView();
                    break;
                case AppInstallFragment3.STEP_CONFIRM_INSTALL:
                    currentView = createConfirmingView();
                    break;
                case AppInstallFragment3.STEP_CONFIRM_WITH_REMOTE:
                    currentView = createRemoteConfirmView();
                    break;
                case AppInstallFragment3.STEP_WAIT_FOR_INSTALL:
                    currentView = createWaitingView();
                    break;
                case AppInstallFragment3.STEP_INSTALL_SUCCESSFUL:
                    currentView = createSuccessView();
                    break;
                default:
                    throw new NoSuchElementException("Use an AppInstallView IntDef");
            }
            return currentView;
        }

        @Nullable
        private View createInstallPromptView() {
            // Final so the click listener below can call launchAppStore on the same fragment.
            final AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return null;

            // Inflated against rootView only for layout params and not attached; showView adds it.
            View view = inflater.inflate(AppResources.layout.vzb_layout_app_install_prompt_install_styleable, fragment.rootView, false);
            UiConfigManager config = UiConfigManager.getInstance();

            TextView tvHeader = view.findViewById(AppResources.id.vzb_appInstall_headerTextView);
            TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
            HashMap<String, String> textMap = new HashMap<>();

            // The same device-type name is substituted into the header and the footer;
            // getDeviceTypeName caches it after the first non-empty lookup.
            textMap.put("<screen_device_type>", getDeviceTypeName(fragment));
            tvHeader.setText(textEnricher.replacePlaceholders(config.getAppInstallPromptHeader(), textMap));

            // set the TV icon source
            StyleableBelsarioTVBundle televisionView = view.findViewById(AppResources.id.vzb_appInstall_televisionView);
            // The prompt shows both the TV app icon and a phone icon; each is loaded once per
            // factory and then reused.
            televisionView.setTelevisionIcon(getTvIcon(fragment));
            televisionView.setPhoneIcon(getPhoneIcon(fragment));

            // set the footer text (if any)
            TextView tvFooter = view.findViewById(AppResources.id.vzb_appInstallPrompt_footerTextView);
            HashMap<String, String> textfooterMap = new HashMap<>();
            textfooterMap.put("<screen_device_type>", getDeviceTypeName(fragment));
            tvFooter.setText(textEnricher.replacePlaceholders(config.getAppInstallPromptFooter(), textfooterMap));

            // set Install App button text and onclick listener
            Button btnInstallApp = view.findViewById(AppResources.id.vzb_appInstallPrompt_installButton);
            btnInstallApp.setText(config.getInstallButtonText());
            // The install button only posts LAUNCHING_APP_STORE; the handler then swaps in the
            // launching view and sends the app store command to the device.
            btnInstallApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.launchAppStore();
                }
            });

            return view;
        }

        @Nullable
        private View createLaunchingStoreView() {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return null;

            View view = inflater.inflate(AppResources.layout.vzb_layout_app_install_launching_store_styleable, fragment.rootView, false);
            UiConfigManager config = UiConfigManager.getInstance();
            TextView tvHeader = view.findViewById(AppResources.id.vzb_appInstall_headerTextView);
            TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
            HashMap<String, String> textMap = new HashMap<>();
            textMap.put("<screen_device_type>", getDeviceTypeName(fragment));

            String text = config.getLaunchingAppStoreHeader();
            text = textEnricher.replacePlaceholders(text, textMap);
            tvHeader.setText(text);

            StyleableBelsarioTelevisionView televisionView = view.findViewById(AppResources.id.vzb_appInstall_televisionView);
            televisionView.showTelevisionIcon(getTvIcon(fragment));
            return view;
        }

        @Nullable
        private View createConfirmingView() {
            final AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return null;

            // inflate the view
            View view = inflater.inflate(AppResources.layout.vzb_layout_app_install_confirming, fragment.rootView, false);
            UiConfigManager config = UiConfigManager.getInstance();

            // set the header/text field
            TextView tvHeader = view.findViewById(AppResources.id.vzb_appInstall_headerTextView);
            TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
            HashMap<String, String> textMap = new HashMap<>();
            textMap.put("<screen_device_type>", getDeviceTypeName(fragment));

            String text = config.getConfirmingInstallHeader();
            text = textEnricher.replacePlaceholders(text, textMap);
            tvHeader.setText(text);

            // show the device specific view group
            DeviceInstance selectedDevice = deviceOfConfirming(fragment);
            // Only Fire TV and the two Samsung types have an instruction group to reveal; other
            // types, or no device, leave both groups as the layout declares them.
            if (selectedDevice != null) {
                switch (selectedDevice.getType()) {
                    case FIRE_TV:
                        view.findViewById(AppResources.id.vzb_appInstallConfirming_fireTVGroup).setVisibility(View.VISIBLE);
                        break;
                    case SAMSUNG_TV:
                    case SAMSUNG_MSF:
                        view.findViewById(AppResources.id.vzb_appInstallConfirming_samsungTVGroup).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            // refresh button
            Button ackButton = view.findViewById(AppResources.id.vzb_appInstallConfirming_refreshButton);
            // Refresh re-sends the app store launch to the device with RefreshPageCallback and
            // posts no event, so the flow stays at its current step.
            ackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.refreshAppPage();
                }
            });
            return view;
        }

        @Nullable
        private View createRemoteConfirmView() {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return null;

            View view = inflater.inflate(AppResources.layout.vzb_layout_app_install_confirming_digital_remote_styleable, fragment.rootView, false);
            UiConfigManager config = UiConfigManager.getInstance();

            TextView tvHeader = view.findViewById(AppResources.id.vzb_appInstall_headerTextView);
            TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
            HashMap<String, String> textMap = new HashMap<>();
            textMap.put("<screen_device_type>", getDeviceTypeName(fragment));

            String text = config.getConfirmingWithRemoteHeader();
            text = textEnricher.replacePlaceholders(text, textMap);
            tvHeader.setText(text);

            KeypadRemoteView remoteView = view.findViewById(AppResources.id.vzb_appInstallConfirming_keypadRemoteView);
            // The keypad sends keys through the fragment's keycodeSender, built in onCreate from
            // the device that was current at that time.
            remoteView.setKeycodeSender(fragment.keycodeSender);

            return view;
        }

        @Nullable
        private View createWaitingView() {
            final AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null) {
                return null;
            }

            final View view = inflater.inflate(AppResources.layout.vzb_layout_app_install_waiting_styleable, fragment.rootView, false);

            KeypadRemoteView remoteView = view.findViewById(AppResources.id.vzb_appInstallWaiting_keypadRemoteView);
            View remoteContainer = view.findViewById(AppResources.id.vzb_appInstallWaiting_keypadRemoteView_container);

            StyleableBelsarioTelevisionView visionTV = view.findViewById(AppResources.id.vzb_appInstall_televisionView);
            View fireTvGroup = view.findViewById(AppResources.id.vzb_appInstallWaiting_fireTVGroup);
            View samsungTvGroup = view.findViewById(AppResources.id.vzb_appInstallWaiting_samsungTVGroup);
            View footer = view.findViewById(AppResources.id.vzb_appInstallWaiting_footer);

            UiConfigManager config = UiConfigManager.getInstance();
            TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
            HashMap<String, String> textMap = new HashMap<>();
            textMap.put("<screen_device_type>", getDeviceTypeName(fragment));

            String headerText = config.getWaitingForInstallHeader();
            headerText = textEnricher.replacePlaceholders(headerText, textMap);
            TextView tvHeader = view.findViewById(AppResources.id.vzb_appInstall_headerTextView);
            tvHeader.setText(headerText);

            // One inflated layout serves three cases. Roku shows only the keypad remote.
            // RETRY_INSTALL_TV shows the TV icon plus the retry footer. Any other device, or none,
            // shows the TV icon with a Fire TV or Samsung instruction group where one applies.
            DeviceInstance selectedDevice = deviceOfWaiting(fragment);
            if (selectedDevice != null && DeviceType.ROKU == selectedDevice.getType()) {
                visionTV.setVisibility(View.GONE);
                fireTvGroup.setVisibility(View.GONE);
                samsungTvGroup.setVisibility(View.GONE);
                remoteView.setKeycodeSender(fragment.keycodeSender);
                remoteContainer.setVisibility(View.VISIBLE);
                footer.setVisibility(View.GONE);
            } else if (selectedDevice != null && DeviceType.RETRY_INSTALL_TV == selectedDevice.getType()) {
                visionTV.setVisibility(View.VISIBLE);
                visionTV.showTelevisionIcon(getTvIcon(fragment));
                fireTvGroup.setVisibility(View.GONE);
                samsungTvGroup.setVisibility(View.GONE);

                TextView installNotStartedMsg = view.findViewById(AppResources.id.vzb_appInstallWaiting_installNotStartedLabel);
                installNotStartedMsg.setText(textEnricher.replacePlaceholders(config.getInstallNotStartedText(), textMap));

                Button retryInstallButton = view.findViewById(AppResources.id.vzb_appInstallWaiting_retryButton);
                retryInstallButton.setText(textEnricher.replacePlaceholders(config.getRetryInstallButtonText(), textMap));

                // Retry re-sends the install confirmation. Its callback only logs, so the screen
                // and currentEvent stay the same however the command ends.
                retryInstallButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.reconfirmApp();
                    }
                });

                footer.setVisibility(View.VISIBLE);
            } else {
                visionTV.setVisibility(View.VISIBLE);
                visionTV.showTelevisionIcon(getTvIcon(fragment));
                if (selectedDevice != null) {
                    switch (selectedDevice.getType()) {
                        case FIRE_TV:
                            fireTvGroup.setVisibility(View.VISIBLE);
                            break;
                        case SAMSUNG_TV:
                        case SAMSUNG_MSF:
                            samsungTvGroup.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                footer.setVisibility(View.GONE);
            }

            return view;
        }

        @Nullable
        private View createSuccessView() {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return null;

            View view = inflater.inflate(AppResources.layout.vzb_layout_app_install_success_styleable, fragment.rootView, false);
            UiConfigManager config = UiConfigManager.getInstance();
            TextView tvHeader = view.findViewById(AppResources.id.vzb_appInstall_headerTextView);
            TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
            HashMap<String, String> textMap = new HashMap<>();
            textMap.put("<screen_device_type>", getDeviceTypeName(fragment));

            String text = config.getInstallSuccessHeader();
            text = textEnricher.replacePlaceholders(text, textMap);
            tvHeader.setText(text);

            StyleableBelsarioTelevisionView televisionView = view.findViewById(AppResources.id.vzb_appInstall_televisionView);
            televisionView.setTelevisionIcon(getTvIcon(fragment));
            return view;
        }

        /**
         * Resolves at most once. While the cache is empty and a device exists, the display name of
         * the device's type is stored. With no device, the empty cache value is returned and
         * substituted into the text as is.
         */
        private String getDeviceTypeName(AppInstallFragment3 fragment) {
            DeviceInstance device = deviceOfType(fragment);

            // If the device type name is not populated yet, take it from the selected device
            if (TextUtils.isEmpty(cachedDeviceType) && device != null) {
                cachedDeviceType = device.getType().getDisplayName();
            }

            return cachedDeviceType;
        }

        /**
         * Get the app name configured for the selected device's type
         */
        private String getAppName(AppInstallFragment3 fragment) {
            // The looked-up name is cached like the device type. A lookup that throws is logged
            // and leaves the cache empty, so the next call tries again.
            DeviceInstance device = deviceOfName(fragment);

            // If app name is not populated yet, fetch it from the config
            if (TextUtils.isEmpty(cachedAppName) && device != null) {
                try {
                    cachedAppName = ConfigManager.getInstance().getScreenDeviceConfig(device.getType().configId).mAppName;
                } catch (Exception e) {
                    Logger.e(logTag, "Exception while fetching app name from config", e);
                    cachedAppName = "";
                }
            }

            return cachedAppName;
        }

        /**
         * Loads and returns the TV icon drawable
         */
        private Drawable getTvIcon(AppInstallFragment3 fragment){

            // Loading happens only once an activity exists; without one the method returns null
            // and a later call tries again.
            if( cachedTvIcon == null ){

                FragmentActivity activity = fragment.getActivity();
                if( activity != null ) {

                    String appName = getAppName(fragment);

                    // An app name equal to "Belsario" in any letter case uses the bundled icon;
                    // everything else resolves the themed vzb_appIcon attribute.
                    if (!appName.isEmpty() && appName.equalsIgnoreCase("Belsario")) {
                        // Use this for Belsario App Icon
                        cachedTvIcon = ContextCompat.getDrawable(activity, AppResources.drawable.vzb_ic_vga);
                    } else {
                        cachedTvIcon = ViewUtil.getThemeDrawable(activity, AppResources.attr.vzb_appIcon);
                    }
                }
            }

            return cachedTvIcon;
        }

        /**
         * Loads and returns the phone icon drawable
         */
        private Drawable getPhoneIcon(AppInstallFragment3 fragment){
            // Resolved once from the themed vzb_appIcon attribute whatever the app name is, unlike
            // getTvIcon, which may pick the bundled drawable.
            if(cachedPhoneIcon == null){
                cachedPhoneIcon = ViewUtil.getThemeDrawable(fragment.getActivity(), AppResources.attr.vzb_appIcon);
            }
            return cachedPhoneIcon;
        }

        /**
         * Takes the inflater from the given context; onCreateView passes the fragment's activity.
         * The fragment is held only weakly.
         */
        public AppInstallViewFactory(Context context, AppInstallFragment3 fragment) {

            // Layout inflater
            String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
            inflater = (LayoutInflater) context.getSystemService(inflaterService);
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Called when the refresh button of the confirming view is pressed
     */
    private void refreshAppPage() {
        // Reached only from the confirming view's refresh button.
        refreshOnScreenApp();
    }

    /**
     * Reached only from the waiting view's retry button.
     */
    private void reconfirmApp() {
        reconfirmScreenAppInstall();
    }

    /**
     * Base for device command callbacks. onSuccess expects a Boolean and passes it to
     * handleResult, which does nothing here. onFailure also does nothing, so subclasses override
     * both to react.
     */
    public static class BaseCallback implements ICommandCallback {
        final WeakReference<AppInstallFragment3> fragmentRef;

        private BaseCallback(AppInstallFragment3 fragment) {
            fragmentRef = new WeakReference<AppInstallFragment3>(fragment);
        }

        public void handleResult(Boolean isSuccess) {
        }

        @Override
        public void onSuccess(Object obj) {
            // A non-Boolean result makes this cast throw ClassCastException. The subclasses unbox
            // the value in an if test, so they need it to be non-null.
            Boolean result = (Boolean) obj;
            handleResult(result);
        }

        @Override
        public void onFailure(BelsarioError error) {
        }
    }

    // handlers that listen to the selected device for the interstitial states
    public static class LaunchStoreCallback extends BaseCallback {

        private LaunchStoreCallback(AppInstallFragment3 fragment) {
            super(fragment);
        }

        @Override
        public final void handleResult(Boolean isSuccess) {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return;

            // On success, CONFIRMING_APP_INSTALL is posted 2000 ms later. If a newer step is
            // reached first, the handler ignores it when it runs.
            if (isSuccess) {
                Logger.v(logTag, "Launch app store onSuccess");

                final int DELAY = 2000;
                fragment.sendEventDelayed(InstallEvent.CONFIRMING_APP_INSTALL, DELAY);
            } else {
                Logger.w(logTag, "Launch app store onSuccess = false");
                // A false result and a failure both end in the same ERROR message with the reason
                // COMMAND_FAILED.
                fragment.postError("COMMAND_FAILED");
            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return;

            Logger.w(logTag, "Launch app store onFailure");
            fragment.postError("COMMAND_FAILED");
        }
    }

    /**
     * Used only for non-Roku devices whose connection is active. Success moves straight to
     * WAITING_FOR_APP_INSTALL, without the 30-second delay used otherwise.
     */
    public static class ConfirmInstallCallback extends BaseCallback {

        private ConfirmInstallCallback(AppInstallFragment3 fragment) {
            super(fragment);
        }

        @Override
        public void handleResult(Boolean isSuccess) {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return;

            if (isSuccess) {
                fragment.sendEvent(InstallEvent.WAITING_FOR_APP_INSTALL);
            } else {
                Logger.w(logTag, "mAppConfirmInstallCallback onFailure");
                fragment.postError("COMMAND_FAILED");
            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return;

            Logger.w(logTag, "mAppConfirmInstallCallback onFailure");
            fragment.postError("COMMAND_FAILED");
        }
    }

    /**
     * Receives the result of pollAppInstalled. True advances to INSTALL_SUCCESSFUL; false or a
     * failure posts ERROR with EXCEEDED_TIMEOUT.
     */
    public static class PollingCallback extends BaseCallback {

        private PollingCallback(AppInstallFragment3 fragment) {
            super(fragment);
        }

        @Override
        public void handleResult(Boolean isSuccess) {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return;

            if (isSuccess) {
                Logger.v(logTag, "App install polling success!");
                fragment.sendEvent(InstallEvent.INSTALL_SUCCESSFUL);
            } else {
                Logger.w(logTag, "mAppInstallPollingCallback onFailure");
                fragment.postError("EXCEEDED_TIMEOUT");
            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return;

            Logger.w(logTag, "mAppInstallPollingCallback onFailure");
            fragment.postError("EXCEEDED_TIMEOUT");
        }
    }

    /**
     * Success only logs and failure only shows a toast; neither changes the step.
     */
    public static class RefreshPageCallback extends BaseCallback {

        private RefreshPageCallback(AppInstallFragment3 fragment) {
            super(fragment);
        }

        @Override
        public void handleResult(Boolean isSuccess) {
            Logger.v(logTag, "Refreshed on screen app page!");
        }

        @Override
        public void onFailure(BelsarioError error) {
            AppInstallFragment3 fragment = fragmentRef.get();
            if (fragment == null)
                return;

            Logger.v(logTag, "Failed to refresh on screen app page!");
            fragment.showToast("Failed to refresh app page. Please try again later");
        }
    }

    /**
     * Built in onCreate with the no-argument Handler constructor, so every step transition runs on
     * the main thread's Looper, one message at a time.
     */
    public static class InstallEventHandler extends android.os.Handler {

        /**
         * Weak, so queued delayed messages don't keep a destroyed fragment reachable;
         * handleMessage ignores messages once it is cleared.
         */
        WeakReference<AppInstallFragment3> fragmentRef;

        public InstallEventHandler(AppInstallFragment3 fragment) {
            fragmentRef = new WeakReference<AppInstallFragment3>(fragment);
        }

        private AppInstallFragment3 getFragment() {
            return fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {

            // what carries an InstallEvent step; a code with no matching event throws here, before
            // any of the checks below.
            InstallEvent targetEvent = InstallEvent.fromStep(msg.what);
            Logger.i(logTag, "Handling event: " + targetEvent.toString());
            String errorMessage;
            MetricsEvent metricsEvent;
            // Events are dropped, not kept for later, when the fragment is gone, has no activity,
            // or has no current device.
            if(getFragment() != null && getFragment().getActivity() != null && deviceOf(getFragment()) != null) {
                // Only forward moves are allowed. For example, with currentEvent at
                // WAITING_FOR_APP_INSTALL (3), a delayed CONFIRMING_APP_INSTALL (2) or a duplicate
                // WAITING (3) is ignored, while INSTALL_SUCCESSFUL (4) or ERROR (5) goes through.
                if (targetEvent.isAtOrBefore(getFragment().currentEvent)) {
                    // Ignore events at or before the current step
                    Logger.i(logTag, "Ignoring unnecessary event message: " + targetEvent.toString() + " currentEvent = " + getFragment().currentEvent.toString());
                    return;
                }

                // Kept so that an error can report which stage it interrupted.
                InstallEvent previousEvent = getFragment().currentEvent;
                // Advanced before the work below, so callbacks started by that work see the new
                // step, and repeated messages for it are ignored.
                getFragment().currentEvent = targetEvent;
                switch (targetEvent) {
                    case LAUNCHING_APP_STORE:
                        getFragment().showLaunchAppStore();
                        // The view is swapped before the device command is sent; its
                        // LaunchStoreCallback later posts CONFIRMING_APP_INSTALL or ERROR.
                        getFragment().launchAppStoreOnDevice();
                        metricsEvent = MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN;
                        break;
                    case CONFIRMING_APP_INSTALL:
                        // confirmInstall picks the screen itself: the remote keypad, the
                        // confirming view, or none while it waits on ConfirmInstallCallback. It
                        // logs its own stage time wherever it shows one.
                        getFragment().confirmInstall();
                        return; // Don't log duration for confirming app install
                    case WAITING_FOR_APP_INSTALL:
                        getFragment().showWaitForInstall();
                        metricsEvent = MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN;
                        MetricsReporter.logStageTime(metricsEvent, metricsSession.elapsedSinceLast(), metricsSession.elapsedSinceFirst());
                        return; // Don't reset the timer at this step
                    case INSTALL_SUCCESSFUL:
                        getFragment().showInstallSuccessful();
                        // The success screen is shown first, then the controller is told with
                        // show(true, device).
                        getFragment().notifyInstallFinished();
                        metricsEvent = MetricsEvent.APP_INSTALL_COMPLETED;
                        break;
                    case ERROR:
                        DeviceInstance selectedDevice = deviceOfError(getFragment());
                        String deviceType = selectedDevice != null ? selectedDevice.getType().getDisplayName() : "";
                        // Show error toast notification
                        UiConfigManager config = UiConfigManager.getInstance();
                        TextEnricher textEnricher = new TextEnricher(BelsarioContext.getInstance().getContext());
                        HashMap<String, String> textMap = new HashMap<>();
                        textMap.put("<screen_device_type>", deviceType);

                        String text = config.getInstallErrorText();
                        text = textEnricher.replacePlaceholders(text, textMap);
                        getFragment().showToast(text);

                        // Log metric
                        errorMessage = msg.getData().getString(ERROR_MSG_KEY);
                        // The error is charged to previousEvent's metrics stage, because
                        // currentEvent is already ERROR at this point.
                        MetricsReporter.logStageError(MetricsEvent.APP_INSTALL_FAILURE,
                                InstallEvent.metricsEventOf(previousEvent), metricsSession.elapsedSinceLast(),
                                metricsSession.elapsedSinceFirst(),
                                BelsarioError.newError(errorMessage, "Error installing app"));

                        // Ends the flow: every later message is ignored, and onDestroy logs no
                        // cancellation because ERROR comes after WAITING_FOR_APP_INSTALL.
                        getFragment().notifyError(errorMessage);
                        return;
                    default:
                        // PROMPT_APP_INSTALL has step 0, so it never passes the forward check
                        // above and messages for it don't reach this branch.
                        super.handleMessage(msg);
                        return;
                }
                // Log metric
                MetricsReporter.logStageTime(metricsEvent, metricsSession.elapsedSinceLast(), metricsSession.elapsedSinceFirst());
                // Only LAUNCHING_APP_STORE and INSTALL_SUCCESSFUL reach this shared log and tick;
                // the other cases return earlier.
                metricsSession.tick();
            } else {
                Logger.i(logTag, "Ignoring event because view detached:");
            }
        }
    }

    /**
     * Static, so all instances share one timer. Each onCreate replaces and restarts it, and the
     * handler, the Roku confirm callback and onDestroy all read it.
     */
    protected static FrameTimer metricsSession;

    /**
     * These helpers all return getCurrentDevice(), read again on every call rather than stored.
     */
    private static DeviceInstance deviceOf(AppInstallFragment3 fragment) {
        return fragment.getCurrentDevice();
    }
    private static DeviceInstance deviceOfType(AppInstallFragment3 fragment) {
        return fragment.getCurrentDevice();
    }
    private static DeviceInstance deviceOfName(AppInstallFragment3 fragment) {
        return fragment.getCurrentDevice();
    }
    private static DeviceInstance deviceOfError(AppInstallFragment3 fragment) {
        return fragment.getCurrentDevice();
    }
    private static DeviceInstance deviceOfWaiting(AppInstallFragment3 fragment) {
        return fragment.getCurrentDevice();
    }
    private static DeviceInstance deviceOfConfirming(AppInstallFragment3 fragment) {
        return fragment.getCurrentDevice();
    }

    /**
     * Container that showView clears and then fills with at most one step view.
     */
    protected ViewGroup rootView;
    /**
     * Last view that showView added; left unchanged when the factory returns null.
     */
    protected View currentView;

    protected AppInstallViewFactory viewFactory;
    protected InstallEventHandler eventHandler;
    /**
     * Furthest step reached. The handler only moves it forward, and onViewCreated overwrites it
     * from saved state.
     */
    protected InstallEvent currentEvent = InstallEvent.PROMPT_APP_INSTALL;
    /**
     * Built once per onCreate from the device that is current then; the remote-confirm and waiting
     * keypads both use it.
     */
    protected KeycodeSender keycodeSender;

    // Lifecycle
    // -----------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so onCreate doesn't run again and the handler,
        // keycode sender and timer survive. onCreateView still rebuilds rootView and the factory
        // each time.
        setRetainInstance(true);
        eventHandler = new InstallEventHandler(this);

        keycodeSender = KeycodeSenderFactory.create(getCurrentDevice());

        // Each new fragment starts the shared timer afresh before any stage is logged.
        metricsSession = new FrameTimer();
        metricsSession.reset();
        metricsSession.tick();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.vzb_fragment_styleable_app_install, container, false);
        rootView = view.findViewById(AppResources.id.vzb_appInstall_rootView);
        // A new factory for each view hierarchy, so the icon and text caches of a destroyed view
        // are not carried over.
        viewFactory = new AppInstallViewFactory(getActivity(), this);

        return view;
    }

    @Override
    public void onDestroy() {
        // Leaving at steps 0 to 3 counts as a cancellation; at INSTALL_SUCCESSFUL or ERROR nothing
        // is logged here.
        if (currentEvent.isAtOrBefore(InstallEvent.WAITING_FOR_APP_INSTALL)) {
            Logger.v(logTag, "Clearing selected device, current state = " + currentEvent.toString());
            MetricsReporter.logStageTransition(MetricsEvent.APP_INSTALL_CANCELLED,
                                                InstallEvent.metricsEventOf(currentEvent), metricsSession.elapsedSinceLast(),
                                                metricsSession.elapsedSinceFirst(), "DISMISS_BUTTON");
            metricsSession.tick();
        }
        // Cancels pending messages for all six step codes, so a queued 2-second CONFIRMING or
        // 30-second WAITING message can't run after destroy.
        getActionBar();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the step number is saved; onViewCreated rebuilds the view from it.
        outState.putInt(STEP_KEY, InstallEvent.stepOf(currentEvent));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore from the last event saved
        int savedInstanceEvent = 0;
        if (savedInstanceState != null) {
            savedInstanceEvent = savedInstanceState.getInt(STEP_KEY, 0);
        }
        // currentEvent follows the saved state, but the screen below is chosen from the
        // controller's getVersion() when a controller exists, so the two can differ.
        currentEvent = InstallEvent.fromStep(savedInstanceEvent);
        // For example, with a controller whose getVersion() returns 3 and no saved state,
        // currentEvent is PROMPT_APP_INSTALL while the waiting view is shown, so a later WAITING
        // message still passes the forward check.
        int state = getController() != null ? getController().getVersion() : savedInstanceEvent;
        switch (InstallEvent.fromStep(state)) {
            case PROMPT_APP_INSTALL:
                showRequestPermission();
                // The prompt is logged as the starting stage with zero durations.
                MetricsReporter.logStageTime(MetricsEvent.APP_INSTALL_CARD_SHOWN, 0L, 0L);
                break;
            case LAUNCHING_APP_STORE:
                // Goes through the handler, which also launches the store on the device. If
                // currentEvent was also restored to step 1, the handler ignores the message
                // because it isn't a forward move.
                sendEvent(InstallEvent.LAUNCHING_APP_STORE);
                break;
            case CONFIRMING_APP_INSTALL:
                showConfirmInstall();
                break;
            case WAITING_FOR_APP_INSTALL:
                showWaitForInstall();
                break;
            case INSTALL_SUCCESSFUL:
                showInstallSuccessful();
                break;
            case ERROR:
                // No view is built for ERROR; only registerWithController is called.
                registerWithController();
                break;
        }
    }

    /**
     * The root is cleared before building, so when the factory returns null the root stays empty
     * and currentView keeps the previous view.
     */
    private void showView(@AppInstallStepDef String stepType) {
        ViewGroup root = rootView;
        root.removeAllViews();
        View view = viewFactory.createView(stepType);
        if (view != null) {
            currentView = view;
            root.addView(view);
        }
    }

    private void sendEvent(InstallEvent event) {
        // Once detached, the event is dropped here instead of being queued.
        if (this.isDetached()) {
            Logger.i(logTag, "skipping handleInstallEvent(): event = " + event.name());
            return;
        } else {
            Logger.i(logTag, "handleInstallEvent(): event = " + event.toString());
            // The message carries only the step code; handleMessage rebuilds the event from it.
            eventHandler.sendEmptyMessage(event.getStep());
        }
    }

    private void sendEventDelayed(InstallEvent event, int ms) {
        if (this.isDetached()) {
            Logger.i(logTag, "skipping handleInstallEvent(): event = " + event.name());
            return;
        } else {
            Logger.i(logTag, "handleInstallEvent(): event = " + event.toString() + " delay: " + ms);
            // Delayed messages are still checked when they run, so if a later step is reached in
            // the meantime they do nothing.
            eventHandler.sendEmptyMessageDelayed(event.getStep(), ms);
        }
    }

    /**
     * Cancels every queued step message, using each step code as the what value; called from
     * onDestroy.
     */
    private void getActionBar() {
        for (InstallEvent event : InstallEvent.values()) {
            eventHandler.removeMessages(event.getStep());
        }
    }



    //
    // App Install
    // -----------------------------------------------------------------------------------------------------------

    private void showRequestPermission() {
        showView(STEP_REQUEST_PERMISSION);
    }

    private void showLaunchAppStore() {
        showView(STEP_LAUNCH_APP_STORE);
    }

    /**
     * Entry point from the prompt's install button.
     */
    private void launchAppStore() {
        sendEvent(InstallEvent.LAUNCHING_APP_STORE);
    }

    /**
     * With no device or connection, nothing is sent and no callback follows, so the flow stays on
     * the launching view.
     */
    private void launchAppStoreOnDevice() {
        DeviceInstance selectedDevice = deviceOf(this);
        if (selectedDevice == null || selectedDevice.connection == null) {
            return;
        }

        selectedDevice.connection.launchAppStore(new LaunchStoreCallback(this));
    }

    private void confirmInstall() {
        DeviceInstance selectedDevice = deviceOf(this);
        if (selectedDevice == null || selectedDevice.connection == null) {
            Logger.w(logTag, "Confirming app install sanity failed with selectedDevice = " + selectedDevice);
            return;
        }
        Logger.v(logTag, "Confirming app install for the device with type = " + selectedDevice.getType());

        // Roku is confirmed right away. On success the remote keypad is shown, WAITING is
        // scheduled 30 seconds later, and polling starts. If the confirm command fails, polling
        // never starts.
        if (selectedDevice.getType() == DeviceType.ROKU) {
            ICommandCallback localCallback =  new ICommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    Boolean isSuccess = (Boolean) result;
                    if (isSuccess) {
                        Logger.v(logTag, "Confirming app install - sending 'select' command to Roku is successful - showing keypad for easy input");
                        showConfirmInstallWithRemote();

                        MetricsEvent metricsEvent = MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN;
                        MetricsReporter.logStageTime(metricsEvent, metricsSession.elapsedSinceLast(), metricsSession.elapsedSinceFirst());
                        metricsSession.tick();

                        // The waiting view appears after 30 seconds unless polling has already
                        // reached success or error.
                        sendEventDelayed(InstallEvent.WAITING_FOR_APP_INSTALL, WAIT_TIMEOUT_MS);
                        pollInstallStatus();
                    } else {
                        Logger.w(logTag, "mAppConfirmInstallCallback onFailure");
                        postError("COMMAND_FAILED");
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.w(logTag, "Confirming app install - failed sending 'select' command to Roku");
                    postError("COMMAND_FAILED");
                }
            };
            selectedDevice.connection.confirmAppInstall(localCallback);
            return;
        }

        // Active connections confirm through ConfirmInstallCallback, which moves to waiting at
        // once. Otherwise the confirming view is shown and waiting follows after the 30-second
        // delay.
        if (selectedDevice.connection.isActive()) {
            confirmOnDevice();
        } else {
            showConfirmInstall();

            MetricsEvent metricsEvent = MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN;
            MetricsReporter.logStageTime(metricsEvent, metricsSession.elapsedSinceLast(), metricsSession.elapsedSinceFirst());
            metricsSession.tick();

            sendEventDelayed(InstallEvent.WAITING_FOR_APP_INSTALL, WAIT_TIMEOUT_MS);
        }
        // Polling starts in both non-Roku branches right after the confirm command or the
        // scheduled wait, so its result can arrive before the waiting view does.
        pollInstallStatus();
    }

    private void confirmOnDevice() {
        DeviceInstance selectedDevice = deviceOf(this);
        if (selectedDevice == null || selectedDevice.connection == null) {
            return;
        }
        selectedDevice.connection.confirmAppInstall(new ConfirmInstallCallback(this));
    }

    private void showConfirmInstall() {
        showView(STEP_CONFIRM_INSTALL);
    }

    private void showConfirmInstallWithRemote() {
        showView(STEP_CONFIRM_WITH_REMOTE);
    }

    private void refreshOnScreenApp() {
        DeviceInstance selectedDevice = deviceOf(this);
        if (selectedDevice == null || selectedDevice.connection == null) {
            return;
        }
        Logger.v(logTag, "Refreshing on screen app page...");
        // The same launchAppStore command as the launch step, but RefreshPageCallback posts no
        // event on success.
        selectedDevice.connection.launchAppStore(new RefreshPageCallback(this));
    }

    private void reconfirmScreenAppInstall() {
        DeviceInstance selectedDevice = deviceOf(this);
        if (selectedDevice == null || selectedDevice.connection == null) {
            return;
        }
        Logger.v(logTag, "Reconfirming screen app install ...");
        // The outcome is only logged; the user stays on the waiting view.
        selectedDevice.connection.confirmAppInstall(new ICommandCallback() {
            @Override
            public void onSuccess(Object param) {
                Logger.v(logTag, "Reconfirm screen app install success");
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(logTag, "Reconfirm screen app install failure");
            }
        });
    }

    private void showWaitForInstall() {
        showView(STEP_WAIT_FOR_INSTALL);
    }


    private void pollInstallStatus() {
        DeviceInstance selectedDevice = deviceOf(this);
        if (selectedDevice == null || selectedDevice.connection == null) {
            return;
        }
        // PollingCallback advances to success, or posts ERROR with EXCEEDED_TIMEOUT on a false
        // result or a failure.
        selectedDevice.connection.pollAppInstalled(new PollingCallback(this));
    }


    /**
     * Puts the reason in a Bundle under ERROR_MSG_KEY so that handleMessage can log it and pass it
     * to notifyError.
     */
    private void postError(String errorMessage) {
        if (this.isDetached()) {
            Logger.i(logTag, "skipping handleInstallEvent(): event = " + InstallEvent.ERROR.name());
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(ERROR_MSG_KEY, errorMessage);
            Message event = new Message();
            event.what = InstallEvent.ERROR.getStep();
            event.setData(bundle);
            eventHandler.sendMessage(event);
        }
    }

    private void showInstallSuccessful() {
        showView(STEP_INSTALL_SUCCESSFUL);
    }

    /**
     * The reason code, such as COMMAND_FAILED or EXCEEDED_TIMEOUT, goes to the controller as is;
     * the user-facing text was already shown as a toast before this call.
     */
    private void notifyError(String errorMessage) {
        Logger.w(logTag, "App install stopped due to error");

        InterstitialLayouts.InterstitialView controller = getController();
        if (controller != null) {
            controller.setMessage(errorMessage);
        }
    }

    /**
     * Called after the success view is shown; passes the current device along with show(true,
     * ...).
     */
    private void notifyInstallFinished() {
        InterstitialLayouts.InterstitialView controller = getController();
        if (controller != null) {
            controller.show(true, getCurrentDevice());
        }
    }
}
