/*
 * Acts as the root flow that turns each SDK entry point into a chain of child states. Each entry
 * point sets shared singletons, such as the presentation activity, requested video and pending
 * device, then calls start() followed by startChild with its first state. deepLink first waits for
 * the config and the video info, both fetched asynchronously, and only the callback that arrives
 * second starts the flow. handleCardChild routes between device selection and phone instructions
 * as children complete, finishing when no video is involved or the phone step is done. The three
 * fields are shared with the deep-link callbacks.
 */
package tv.belsario.ui.postauth.card;

import android.app.Activity;

import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ConfigMode;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.fetch.AppVideo;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.base.BaseFlow;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.ui.flow.cast.phone.PhoneConnectState;
import tv.belsario.ui.flow.cast.device.DeviceSelectState;
import tv.belsario.ui.flow.cast.single.SingleDeviceState;
import tv.belsario.ui.state.smartplay.SmartPlayState;
import tv.belsario.ui.cards.DeviceSelectPresenter;
import tv.belsario.ui.state.phone.PhoneState;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class PostAuthCard extends CastActionHandler
{
	/**
	 * Set when startPostAuthWorkflow registers the config listener, and cleared by that listener
	 * on every outcome.
	 */
	private boolean configFetchRequested;
    /**
     * configAvailable and videoInfo are the two halves of the deep-link join: whichever callback
     * fills its half second sees the other already set and calls startDeeplink. deepLink resets
     * both before each new link.
     */
    private boolean configAvailable;
    private AppVideo videoInfo;

    public PostAuthCard() {
        super(null);
    }

    // ------------------------------------------------------------------------
    // Post auth workflow triggers
    // ------------------------------------------------------------------------

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        UiManager.getPresentationManager().setActivity(activity);

        // Post-auth resumes only when the authentication adapter reports a non-null status. A
        // pending device sends the flow back to DeviceSelectPresenter; otherwise it goes to
        // PhoneState.
        if (BelsarioContext.getInstance().getAuthenticationAdapter().getUserAuthenticationStatus() != null)
        {
            DeviceInstance pendingDevice = DeviceStateManagerProvider.getInstance().getPendingDevice();

            // continue with the pending device if there is one
            start();
            startChild(pendingDevice != null ? DeviceSelectPresenter.class : PhoneState.class);
        }
        else
        {
            Logger.d(logTag, "Not starting post auth workflow because user is not logged in");
        }
    }


    @Override
    public void showCastBar(Activity activity) {
        // Clears the requested video and pending device before entering DeviceSelectState.
        // smartPlay, by contrast, keeps the requested video and reads it for its metric.
        super.showCastIcon(activity);

        MetricsReporter.logSdkEntryPoint(null, ActionType.CAST_BAR);

        UiManager.getPresentationManager().setActivity(activity);

        VideoStateManager.getInstance().setRequestedVideo(null, 0);
        DeviceStateManagerProvider.getInstance().clearPendingDevice();

        start();
        startChild(DeviceSelectState.class);
    }

    @Override
    public boolean fail() {
        boolean ret = super.fail();
        // A blank line is logged after the inherited fail as a separator in the flow log, and the
        // super result is returned untouched; onFinish does the same.
        Logger.d(BaseFlow.TAG, "\n");
        return ret;
    }

    @Override
    public void showCastIcon(Activity activity) {
        // Performs the same reset as showCastBar, but logs CAST_ICON and enters SingleDeviceState
        // instead of DeviceSelectState.
        super.showCastIcon(activity);

        MetricsReporter.logSdkEntryPoint(null, ActionType.CAST_ICON);

        UiManager.getPresentationManager().setActivity(activity);

        VideoStateManager.getInstance().setRequestedVideo(null, 0);
        DeviceStateManagerProvider.getInstance().clearPendingDevice();

        start();
        startChild(SingleDeviceState.class);
    }

    @Override
    public boolean onFinish(NodeFlow child) {
        boolean ret = super.onFinish(child);
        Logger.d(BaseFlow.TAG, "\n");
        return ret;
    }

    @Override
    public boolean handleCardChild(NodeFlow child) {
        // Routing checks both the field this.child and the parameter child. Example: with
        // this.child a SmartPlayState and child null, DeviceSelectPresenter starts; with child a
        // PhoneState, PhoneState starts. Any other child type falls through to return true without
        // starting anything.
        if (!super.handleCardChild(child)) {
            return false;
        }

        if (this.child instanceof SingleDeviceState ||
                this.child instanceof SmartPlayState ||
                this.child instanceof PhoneConnectState) {
            if (child == null || child instanceof DeviceSelectPresenter) {
                startChild(DeviceSelectPresenter.class);
                return true;
            } else if (child instanceof PhoneState) {
                startChild(PhoneState.class);
                return true;
            }

        }else if (this.child instanceof DeviceSelectPresenter) {
            // if no current or requested video, dismiss
            if ((VideoStateManager.getInstance().getRequestedVideo() == null) && (VideoStateManager.getInstance().getCurrentVideo() == null)) {
                finish();
                return true;
            }
            // otherwise, move to the phone instructions screen
            else {

                // consider switch cast icon
                if (VideoStateManager.getInstance().getCurrentVideo() != null) {
                    // The cast icon is switched only when a video is already playing. A
                    // request-only case goes straight to PhoneState.
                    VideoStateManager.getInstance().switchCastIconToRequested();
                }

                startChild(PhoneState.class);
                return true;
            }
        }
        else if (this.child instanceof PhoneState) {
            // Finishing follows the phone instructions; this branch and unmatched types all reach
            // return true.
            finish();
        }
        return true;
    }


    @Override
    public void smartPlay(Activity activity, BelsarioRequest request, SmartPlayOptions smartPlayOptions) {

        // The requested video is read for the metric after super.smartPlay has run. Only the
        // pending device is cleared here.
        super.smartPlay(activity, request, smartPlayOptions);

        // metrics
        MetricsReporter.logSdkEntryPoint(VideoStateManager.getInstance().getRequestedVideo(), ActionType.SMART_PLAY);

        UiManager.getPresentationManager().setActivity(activity);
        DeviceStateManagerProvider.getInstance().clearPendingDevice();

        start();
        startChild(SmartPlayState.class);

    }


    private void startPostAuthWorkflow(String argVideoUrl) {

        // link is a final copy of the URL, so the anonymous callbacks below can capture it for
        // their log lines.
        String videoUrl = argVideoUrl;

        // There are three config cases. In NO_CONFIG_MODE with no listener yet, one is registered.
        // In NO_CONFIG_MODE with a listener already pending, nothing is done and configAvailable
        // stays false, leaving the existing listener to complete the join. In any other mode,
        // configAvailable is set at once.
        final String link = videoUrl;

        // configFetchRequested keeps a later deep link from adding a second config listener while
        // the first is pending; the listener resets it once it has a result.
        if (ConfigManager.getInstance().getConfigMode() == ConfigMode.NO_CONFIG_MODE && !configFetchRequested) {
            Logger.d(logTag, "Config not available, adding config fetch listener");
                // The listener is registered on BelsarioContext. Every outcome removes it and
                // clears configFetchRequested, so a later deep link can register again. An
                // onFailure also relaunches the app, while a false result only fails the flow.
                ICommandCallback<Boolean> configBootstrapCallback = new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bConfigModeKnown) {
                        handleConfigResult(bConfigModeKnown);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(logTag, "Failed to get config on Deeplink: " + error.getMessage());
                        fail();
                        BelsarioContext.getInstance().removeListener(this);
                        configFetchRequested = false;
                        relaunchApp();

                    }

                    // Example: the video info arrives first and sets videoInfo while
                    // configAvailable is false; when this runs with true, it finds videoInfo set
                    // and starts the deep link. If config comes first, videoInfo is still null
                    // here, and handleVideoInfo does the start instead.
                    public void handleConfigResult(Boolean success) {
                        if (!success) {
                            Logger.d(logTag, "Failed to get config on Deeplink");
                            fail();
                        } else {
                            Logger.d(logTag, "On fetch config");
                            configAvailable = true;
                            if (videoInfo != null) {
                                startDeeplink();
                            }
                        }
                        BelsarioContext.getInstance().removeListener(this);
                        configFetchRequested = false;
                    }
                };
                BelsarioContext.getInstance().addListener(configBootstrapCallback);
                configFetchRequested = true;
        } else if (ConfigManager.getInstance().getConfigMode() != ConfigMode.NO_CONFIG_MODE) {
            Logger.d(logTag, "Config is available");
            configAvailable = true;
        }
        // Start post auth worklfow
        if (videoInfo == null) {
            // deepLink, the only caller, resets videoInfo to null, so a fetch is started for every
            // deep link.
            Logger.d(logTag, "[" + link + "] 1. get VideoInfo");
            AppVideo mediaInfoFetcher = new AppVideo();
            ICommandCallback<AppVideo> cb = new ICommandCallback<AppVideo>() {


                @Override
                public void onSuccess(AppVideo info) {
                    handleVideoInfo(info);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.d(logTag, "[" + link + "] 1. failed to fetch videoInfo: " + error.getMessage());
                    fail();
                    relaunchApp();

                }
                public void handleVideoInfo(AppVideo info) {
                    Logger.d(logTag, link + " 1. got info for " + info.getTitle());
                    // videoInfo is stored before the check, so a config result arriving later
                    // finds it and starts the deep link itself.
                    videoInfo = info;
                    if (configAvailable) {
                        startDeeplink();
                    }
                }

            };
            mediaInfoFetcher.loadVideo(link, cb);
        }
    }

    private void startDeeplink() {
        // startDeeplink is reached from either the config or the video callback; runOnUI keeps the
        // flow start on the UI thread whichever one fires. The requested video is set to the
        // fetched info before PhoneConnectState starts.
        AsyncManager.runOnUI(new Runnable() {
            @Override
            public void run() {
                Logger.d(logTag, "Starting deeplink");
                MetricsReporter.logSdkEntryPoint(videoInfo, ActionType.DEEP_LINK);

                VideoStateManager.getInstance().setRequestedVideo(videoInfo, 0);

                start();
                startChild(PhoneConnectState.class);
            }
        });
    }

    @Override
    public void deepLink(String videoUrl, Activity activity) {
        super.deepLink(videoUrl, activity);

        // Each deep link clears the pending device and both join halves before fetching, so data
        // left from an earlier link cannot trigger startDeeplink.
        UiManager.getPresentationManager().setActivity(activity);

        DeviceStateManagerProvider.getInstance().clearPendingDevice();
        configAvailable = false;
        videoInfo = null;
        startPostAuthWorkflow(videoUrl);
    }

    @Override
    public void onDeviceChanged(DeviceInstance device) {
        super.onDeviceChanged(device);

        // copy data into request
        VideoStateManager.getInstance().saveCurrentToRequested();
        DeviceStateManagerProvider.getInstance().clearPendingDevice();

        // A null device goes back to DeviceSelectPresenter. A non-null one turns on auto-play,
        // disconnects (passing false), selects the new device and goes to PhoneState. Both
        // branches call start() before the shared startChild.
        Class childClass;

        // navigate
        if (device == null) {

            Logger.v(logTag, "\n");
            start();

            childClass = DeviceSelectPresenter.class;

        } else {
            // a new device was chosen, start over
            VideoStateManager.getInstance().setAutoPlay(true);
            DeviceStateManagerProvider.getInstance().disconnect(false);
            DeviceStateManagerProvider.getInstance().selectDevice(device);

            Logger.v(logTag, "\n");
            start();

            childClass = PhoneState.class;

        }

        startChild(childClass);
    }
}
