/*
 * Routes each public entry point of the casting SDK (cast icon, cast bar, deep link, smart help,
 * smart play, device change, pause) into a chain of child flow states. Each entry point records
 * the activity with the presentation manager and resets shared state in VideoStateManager and
 * DeviceStateManagerProvider as it needs. It then calls start() before startChild() to pick the
 * first state. handleCardChild chooses each following state from the type of the finishing child
 * and the nextChild it proposes, calling finish() when nothing remains. A deep link waits for both
 * the config and the video info, and whichever result arrives second launches the flow.
 */
package tv.belsario.ui.extendplayer;

import android.app.Activity;

import androidx.annotation.NonNull;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.api.SmartPlayCardVisibility;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ConfigMode;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.base.BaseFlow;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.workflow.autoselect.AutoSelectionPolicy;
import tv.belsario.ui.workflow.autoselect.WaitForDevicesStep;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.flow.cast.device.DeviceSelectState;
import tv.belsario.ui.flow.intro.CastIntroEntryFlow;
import tv.belsario.ui.flow.cast.phone.PhoneConnectState;
import tv.belsario.ui.flow.cast.single.SingleDeviceState;
import tv.belsario.ui.state.smartplay.SmartPlayState;
import tv.belsario.ui.state.phone.PhoneState;
import tv.belsario.ui.cards.DeviceSelectPresenter;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class CastFlowController extends CastActionHandler {

    /**
     * Video loaded for the pending deep link; it stays null until loadVideo succeeds and is
     * cleared by every deepLink call.
     */
    private AppVideo videoInfo;
    /**
     * True once the config mode is anything but NO_CONFIG_MODE or the config listener reports
     * success; startDeepLink runs only when this and videoInfo are both set.
     */
    private boolean configReady = false;
    /**
     * True while a config listener is registered and has not yet reported; both listener outcomes
     * reset it.
     */
    private boolean configFetchStarted = false;

    public CastFlowController() {
        super(null);
    }

    @Override
    public void showCastIcon(Activity activity) {
        super.showCastIcon(activity);
        MetricsReporter.logSdkEntryPoint(null, ActionType.CAST_ICON);

        UiManager.getPresentationManager().setActivity(activity);
        // Clearing the requested video means PlayVideoOnTvManager.start later treats this as
        // showing whatever is already on the TV rather than starting a new video.
        VideoStateManager.getInstance().setRequestedVideo(null, 0);
        DeviceStateManagerProvider.getInstance().clearPendingDevice();

        // Every entry point follows this order: start() first, then startChild() with the first
        // state of that path.
        start();
        startChild(SingleDeviceState.class);
    }

    @Override
    public void showCastBar(Activity activity) {
        super.showCastIcon(activity);
        MetricsReporter.logSdkEntryPoint(null, ActionType.CAST_BAR);

        UiManager.getPresentationManager().setActivity(activity);
        VideoStateManager.getInstance().setRequestedVideo(null, 0);
        DeviceStateManagerProvider.getInstance().clearPendingDevice();

        start();
        // Same setup as the cast icon path, but the flow opens on device selection instead of
        // SingleDeviceState.
        startChild(DeviceSelectState.class);
    }

    @Override
    public void deepLink(String videoGUID, Activity activity) {
        super.deepLink(videoGUID, activity);

        UiManager.getPresentationManager().setActivity(activity);
        DeviceStateManagerProvider.getInstance().clearPendingDevice();

        // Both values are reset so fetchConfigAndVideoInfo recomputes them for this GUID; a
        // videoInfo left over from an earlier link would skip loading the new video and could be
        // launched instead.
        configReady = false;
        videoInfo = null;
        fetchConfigAndVideoInfo(videoGUID);
    }

    private void startDeepLink() {
        // The flow start is posted through AsyncManager.runOnUI, so card changes happen on the UI
        // thread whichever callback thread called this.
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                Logger.d(logTag, "Starting deeplink");
                MetricsReporter.logSdkEntryPoint(videoInfo, ActionType.DEEP_LINK);
                // The deep-linked video becomes the requested one with position 0, so it is
                // offered from the beginning.
                VideoStateManager.getInstance().setRequestedVideo(videoInfo, 0l);

                start();
                startChild(PhoneConnectState.class);
            }
        });
    }

    @Override
    public void showSmartHelp(@NonNull SmartHelpOptions smartHelpOptions, Activity activity) {
        super.showSmartHelp(smartHelpOptions, activity);
        UiManager.getPresentationManager().setActivity(activity);

        start();
        startChild(CastIntroEntryFlow.class);
    }

    @Override
    public void smartPlay(Activity activity, BelsarioRequest belsarioRequest, SmartPlayOptions smartPlayOptions) {
        super.smartPlay(activity, belsarioRequest, smartPlayOptions);
        MetricsReporter.logSdkEntryPoint(VideoStateManager.getInstance().getRequestedVideo(), ActionType.SMART_PLAY);
        UiManager.getPresentationManager().setActivity(activity);
        DeviceStateManagerProvider.getInstance().clearPendingDevice();
        // The policy is set on the session store before start() and startChild(), so it is already
        // in place when SmartPlayState begins.
        if (smartPlayOptions.smartPlayCardVisibility == SmartPlayCardVisibility.SmartPlayCardVisibilityForceShow) {
            // Force show the SmartPlayState card
            UiManager.getFlowManager().getSession(this).getStore().setPolicy(AutoSelectionPolicy.Policy.None, true);
        }
        start();

        startChild(SmartPlayState.class);
    }

    @Override
    public void onDeviceChanged(DeviceInstance deviceInfo) {
        super.onDeviceChanged(deviceInfo);
        // Keeps the video that was playing as the requested one, and autoplay is set for the new
        // device in the else branch, so the next flow can resume it there.
        VideoStateManager.getInstance().saveCurrentToRequested();
        DeviceStateManagerProvider.getInstance().clearPendingDevice();

        if (deviceInfo == null) {
            // Device was removed
            Logger.v(logTag, "\n");
            start();
            startChild(DeviceSelectPresenter.class);
        } else {
            // Switch to the new device
            VideoStateManager.getInstance().setAutoPlay(true);
            // The old connection is dropped before the new device is selected, then PhoneState
            // takes over with that selection.
            DeviceStateManagerProvider.getInstance().disconnect(false);
            DeviceStateManagerProvider.getInstance().selectDevice(deviceInfo);
            Logger.v(logTag, "\n");
            start();
            startChild(PhoneState.class);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        UiManager.getPresentationManager().setActivity(activity);

        // A null authentication status is treated as a logged-out user, and no flow is started.
        if (BelsarioContext.getInstance().getAuthenticationAdapter().getUserAuthenticationStatus() == null) {
            Logger.d(logTag,"Not starting post auth workflow because user is not logged in");
            return;
        }
        DeviceInstance pendingDevice = DeviceStateManagerProvider.getInstance().getPendingDevice();

        start();
        // A pending device sends the user back to device selection; otherwise the flow resumes at
        // the phone state.
        startChild(pendingDevice != null ? DeviceSelectPresenter.class : PhoneState.class);
    }

    @Override
    public boolean fail() {
        boolean result = super.fail();
        Logger.d(BaseFlow.TAG, "\n");
        return result;
    }

    @Override
    public boolean onFinish(NodeFlow nextChild) {
        boolean result = super.onFinish(nextChild);
        Logger.d(BaseFlow.TAG, "\n");
        return result;
    }

    @Override
    public boolean handleCardChild(NodeFlow nextChild) {
        if (!super.handleCardChild(nextChild)) {
            return false;
        }
        // The intro continues only into waiting for devices; any other proposal ends the whole
        // flow.
        if (child instanceof CastIntroEntryFlow) {
            if(nextChild instanceof WaitForDevicesStep) {
                startChild(WaitForDevicesStep.class);
            } else {
                finish();
            }
            return true;
        }

        // For the four entry states, a null proposal defaults to waiting for devices. Any proposal
        // other than the three listed falls through to the final return true without starting a
        // child.
        if (child instanceof SingleDeviceState ||
                child instanceof DeviceSelectState ||
                child instanceof SmartPlayState ||
                child instanceof PhoneConnectState) {
            if (nextChild == null || nextChild instanceof WaitForDevicesStep) {
                startChild(WaitForDevicesStep.class);
                return true;
            } else if (nextChild instanceof LaunchConnectCard) {
                startChild(LaunchConnectCard.class);
                return true;
            } else if (nextChild instanceof PhoneState) {
                startChild(PhoneState.class);
                return true;
            }
        }

        // After waiting, device selection is the default unless the step proposed going straight
        // to PhoneState.
        if (child instanceof WaitForDevicesStep) {
            if (nextChild == null || nextChild instanceof DeviceSelectPresenter) {
                startChild(DeviceSelectPresenter.class);
                return true;
            } else if (nextChild instanceof PhoneState) {
                startChild(PhoneState.class);
                return true;
            }
        }

        if (child instanceof DeviceSelectPresenter) {
            // Need to check if there is still a selected device to line up for.
            if (DeviceStateManagerProvider.getInstance().getState() == DeviceStateManager.ConnectionState.PHONE_CONNECTED) {
                startChild(PhoneState.class);
                return true;
            }
            if (DeviceStateManagerProvider.getInstance().getSelectedDevice() != null) {
                // A video chosen through the cast icon is moved to the requested slot, so the
                // connect card and PhoneState see it as the video to play.
                if (VideoStateManager.getInstance().getCastIconVideo() != null) {
                    VideoStateManager.getInstance().switchCastIconToRequested();
                }
                startChild(LaunchConnectCard.class);
                return true;
            } else {
                finish();
                return true;
            }
        }

        if (child instanceof LaunchConnectCard) {
            // PhoneState is worth showing only when there is a video to request or one already
            // playing; otherwise the flow ends.
            if (VideoStateManager.getInstance().getRequestedVideo() != null || VideoStateManager.getInstance().getCurrentVideo() != null) {
                startChild(PhoneState.class);
                return true;
            } else {
                finish();
                return true;
            }
        }

        // PhoneState is the last state, so its completion ends the flow.
        if (child instanceof PhoneState) {
            finish();
            return true;
        }
        return true;
    }

    /**
     * Starts the two independent loads a deep link needs: the config, if not yet available, and
     * the video info. Each success handler checks the other's result, so whichever finishes second
     * calls startDeepLink. For example, if the config is already present, configReady is set here
     * and the later video success launches the flow. If the video arrives first, onConfigResult
     * sees videoInfo set and launches it.
     */
    private void fetchConfigAndVideoInfo(final String videoGUID) {
        // configFetchStarted keeps a repeated deep link from adding a second config listener while
        // the first is still pending. In that case configReady stays false until the pending
        // listener reports the config.
        if (ConfigManager.getInstance().getConfigMode() == ConfigMode.NO_CONFIG_MODE && !configFetchStarted) {
            Logger.d(logTag, "Config not available, adding config fetch listener");
            // Every outcome removes this listener and clears configFetchStarted, so a later deep
            // link can register a fresh one.
            final ICommandCallback configCallback = new ICommandCallback() {
                @Override
                public void onFailure(BelsarioError error) {
                    Logger.d(logTag, "Failed to get config on Deeplink: " + error.getMessage());
                    // A config failure fails the flow and then relaunches the app.
                    CastFlowController.this.fail();
                    BelsarioContext.getInstance().removeListener(this);
                    configFetchStarted = false;
                    relaunchApp();
                }

                @Override
                public void onSuccess(Object obj) {
                    onConfigResult((Boolean) obj);
                }

                public void onConfigResult(Boolean success) {
                    if (success) {
                        Logger.d(logTag, "On fetch config");
                        configReady = true;
                        if (videoInfo != null) {
                            startDeepLink();
                        }
                    } else {
                        Logger.d(logTag, "Failed to get config on Deeplink");
                        CastFlowController.this.fail();
                    }
                    BelsarioContext.getInstance().removeListener(this);
                    configFetchStarted = false;
                }
            };
            BelsarioContext.getInstance().addListener(configCallback);
            configFetchStarted = true;
        } else if (ConfigManager.getInstance().getConfigMode() != ConfigMode.NO_CONFIG_MODE) {
            Logger.d(logTag, "Config is available");
            configReady = true;
        }

        // deepLink clears videoInfo before calling here, so each deep link loads its video again.
        if (videoInfo == null) {
            Logger.d(logTag, "[" + videoGUID + "] 1. get VideoInfo");
            AppVideo video = new AppVideo();
            video.loadVideo(videoGUID, new ICommandCallback() {
                @Override
                public void onFailure(BelsarioError error) {
                    Logger.d(logTag, "[" + videoGUID + "] 1. failed to fetch videoInfo: " + error.getMessage());
                    // A video failure handles things the same way as a config failure: fail the
                    // flow, then relaunch the app.
                    CastFlowController.this.fail();
                    relaunchApp();
                }

                @Override
                public void onSuccess(Object obj) {
                    onVideoInfo((AppVideo) obj);
                }

                public void onVideoInfo(AppVideo info) {
                    Logger.d(logTag, videoGUID + " 1. got info for " + info.getTitle());
                    videoInfo = info;
                    // Without config yet, the video is only stored; the config listener starts the
                    // deep link once it succeeds.
                    if (configReady) {
                        startDeepLink();
                    }
                }
            });
        }
    }
  
}
