package tv.belsario.utils.appstatemonitor.base;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Nullable;

import tv.belsario.utils.appstatemonitor.AppStateListener;

/**
 * Base class to monitor the app state
 */
public abstract class BaseAppStateMonitor {

    /**
     * RESUMED and PAUSED are sub-states of the foreground; only BACKGROUND and UNKNOWN mean the
     * app is not visible.
     */
    public enum AppState {
        FOREGROUND,
        RESUMED,
        PAUSED,
        BACKGROUND,
        UNKNOWN // Start state
    }

    /**
     * Subclasses hook lifecycle sources here; nothing is reported before this runs.
     */
    public abstract void init(Application application);

    public abstract void addListener(AppStateListener listener);

    public abstract void removeListener(AppStateListener listener);

    /**
     * Get time when the app was last foregrounded.
     * @return Epoch time in milliseconds, -1 if not known.
     */
    public long appForegroundedTime() {
        // Defaults describe an unknown state so a subclass that tracks nothing still answers
        // consistently.
        return -1;
    }

    /**
     * Get time elapsed since the app was last foregrounded.
     * @return Time in milliseconds, -1 if not known.
     */
    public long timeSinceAppForegrounded() {
        return -1;
    }
    /**
     * Synchronous call to return if app is in foreground or not
     * From android.app.Activity.onStart of a first Activity until android.app.Activity.onStop of a last Activity.
     * Activity transitions in front of an Activity from the same app should not trigger this.
     * Rotation should not trigger this transition.
     * A vanishing dialog will not trigger this.
     *
     * @return true if the app is currently in the foreground
     */
    public boolean isAppInForeground() {
        return false;
    }

    /**
     * Synchronous call to return the current app state
     * @return AppState
     */
    public AppState getAppState() {
        // UNKNOWN is also what isAppLaunching in subclasses treats as "still launching".
        return AppState.UNKNOWN;
    }

    /**
     * Returns if the app is launching or not
     * @return true if the app is launching
     */
    public boolean isAppLaunching() {
        return false;
    }

    /**
     * Get the currently visible activity. Can return {@code null}.
     * @return currently visible activity
     */
    @Nullable
    public Activity getVisibleActivity() {
        return null;
    }
}
