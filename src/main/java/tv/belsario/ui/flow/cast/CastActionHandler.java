/*
 * Records which cast-related action the UI is handling. Each entry method stamps an ActionType
 * into one FlowSession that other flows can read later to branch on. smartPlay and showSmartHelp
 * also store their options there. None of these methods starts a flow itself. relaunchApp restarts
 * the host app from the foreground activity.
 */
package tv.belsario.ui.flow.cast;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.flow.FlowSession;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;

/**
 * Responsible for handling various actions like OnCastIcon, OnCastBar, SmartPlay etc
 */
public class CastActionHandler extends ParentFlow {

    public void showCastIcon(Activity act) {
        tracker.setState(ActionType.CAST_ICON);
    }

    /**
     * Unlike the other entry points, this one keeps the play options and the request on the
     * session alongside the state.
     */
    public void smartPlay(Activity act, BelsarioRequest request, SmartPlayOptions smartPlayOptions) {
        tracker.setState(ActionType.SMART_PLAY);
        tracker.setPlayOptions(smartPlayOptions);
        tracker.setRequest(request);
    }

    public void deepLink(String url, Activity act) {
        tracker.setState(ActionType.DEEP_LINK);
    }

    public void showSmartHelp(@NonNull SmartHelpOptions options, Activity act) {
        tracker.setState(ActionType.SMART_HELP);
        tracker.setHelpOptions(options);
    }

    public void showCastBar(Activity act) {
        tracker.setState(ActionType.CAST_BAR);
    }

    /**
     * Tracks what current action we are handling here
     */
    private final FlowSession tracker = new FlowSession();

    public CastActionHandler(NodeFlow parent) {
        super(parent);
    }

    /**
     * Returns the single session created with this handler, so every caller reads and changes the
     * same state.
     */
    @NonNull
    public FlowSession getTracker() {
        return tracker;
    }

    public void onPause(Activity activity) {
    }

    public void onDeviceChanged(DeviceInstance deviceInstance) {
    }

    public enum ActionType {
        SMART_HELP, SELECT_DEVICE, CAST_ICON, CAST_BAR, SMART_PLAY, DEEP_LINK,
        POST_AUTH, UNKNOWN
    }

    /**
     * Does nothing when no activity is in the foreground. Otherwise it asks the package manager
     * for this app's own launch intent and starts it from that activity with
     * FLAG_ACTIVITY_CLEAR_TASK added.
     */
    public void relaunchApp() {
        Activity act = UiManager.getInstance().getCurrentActivity();
        if (act != null) {
            Intent in = BelsarioContext.getInstance().getContext().getPackageManager()
                    .getLaunchIntentForPackage(
                            BelsarioContext.getInstance().getContext().getPackageName()).
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            act.startActivity(in);
        }
    }
}
