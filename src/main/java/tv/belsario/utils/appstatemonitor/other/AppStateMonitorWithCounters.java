package tv.belsario.utils.appstatemonitor.other;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateListener;

/**
 * Monitor the application state for foreground and background activity.
 */
public class AppStateMonitorWithCounters implements Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = AppStateMonitorWithCounters.class.getSimpleName();

    /**
     * Lazily created singleton without locking; getInstance is expected to be called from one
     * thread.
     */
    private static AppStateMonitorWithCounters appStateMonitorWithCounters;

    private final AtomicInteger startedActivityCount = new AtomicInteger(0);
    private final CopyOnWriteArrayList<AppStateListener> mAppStateListeners = new CopyOnWriteArrayList<>();
    private boolean isActivityChangingConfigurations = false;
    /**
     * Stays true until the first real foreground transition in onActivityStarted.
     */
    private boolean isAppLaunching = true;
    @Nullable
    private WeakReference<Activity> visibleActivityWeakRef;

    private AppStateMonitorWithCounters() {
    }

    public static AppStateMonitorWithCounters getInstance() {
        if (appStateMonitorWithCounters == null) {
            appStateMonitorWithCounters = new AppStateMonitorWithCounters();
        }
        return appStateMonitorWithCounters;
    }

    private void logStage(Activity activity, String stage) {
        Logger.d(LOG_TAG, stage + " (" + startedActivityCount.get() + ") " +
                (activity.isChangingConfigurations() ? "YES" : "NO") + " - " + activity.getLocalClassName());
    }

    @VisibleForTesting
    public static void setInstance(AppStateMonitorWithCounters appStateMonitor) {
        appStateMonitorWithCounters = appStateMonitor;
    }

    /**
     * Set visible activity of application
     * @param activity Currently visible activity
     */
    private synchronized void setVisibleActivity(@Nullable Activity activity) {
        // The old reference is cleared before replacing it so no stale activity is handed out.
        if (visibleActivityWeakRef != null) {
            visibleActivityWeakRef.clear();
            visibleActivityWeakRef = null;
        }
        if (activity != null) {
            visibleActivityWeakRef = new WeakReference<>(activity);
        }
    }

    /**
     * Adds a state change listener and notifies it of the current state.
     *
     * @param listener listener for the callback
     */
    public void addListener(AppStateListener listener) {
        mAppStateListeners.add(listener);
        // Unlike the observer-based monitor, a new listener always gets exactly one call,
        // onBackground before any activity starts.
        if (isAppInForeground()) {
            listener.onForeground();
        } else {
            listener.onBackground();
        }
    }

    /**
     * Get the currently visible activity. Can return {@code null}.
     * @return currently visible activity
     */
    @Nullable
    public synchronized Activity getVisibleActivity() {
        return visibleActivityWeakRef != null ? visibleActivityWeakRef.get() : null;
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
        // Foreground means at least one activity is between onStart and onStop.
        return (startedActivityCount.get() > 0);
    }

    public boolean isAppLaunching() {
        return isAppLaunching;
    }

    /**
     * Explicitly notify submodules that the app is in background.
     */
    public void notifyBackground() {
        Logger.i(LOG_TAG, "Notifying app is in BACKGROUND");
        for (AppStateListener listener : mAppStateListeners) {
            listener.onBackground();
        }
    }

    /**
     * Explicitly notify submodules that the app is in foreground.
     */
    public void notifyForeground(Activity activity) {
        Logger.i(LOG_TAG, "Notifying app is in FOREGROUND");
        for (AppStateListener listener : mAppStateListeners) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logStage(activity, "CREATED");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logStage(activity, "DESTROYED");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logStage(activity, "PAUSED-BEGIN");

        // A pause with no counted start means the callbacks were registered after an activity had
        // already started; the count is set to 1 so the matching stop brings it back to 0.
        if (startedActivityCount.get() <= 0) {
            // Paused without a recorded start: treat the app as foregrounded
            startedActivityCount.set(1);
            notifyForeground(activity);
        }

        // Clearing on pause means no activity is reported between one activity pausing and the
        // next resuming.
        setVisibleActivity(null);
        logStage(activity, "PAUSED-END");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logStage(activity, "RESUMED-BEGIN");

        setVisibleActivity(activity);

        logStage(activity, "RESUMED-END");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        logStage(activity, "SAVEINSTANCE");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logStage(activity, "STARTED-BEGIN");

        // The flag checked below was stored by the previous onActivityStopped; during rotation the
        // stop of the old instance runs before the start of the new one, so the 0 to 1 step is not
        // announced.
        startedActivityCount.getAndIncrement();
        if (startedActivityCount.get() == 1) { // Transition to Foreground
            if (!isActivityChangingConfigurations) {  // Rotation should not trigger this transition
                isAppLaunching = false;
                notifyForeground(activity);
            }
        }

        logStage(activity, "STARTED-END");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logStage(activity, "STOPPED-BEGIN");

        // Recorded before decrementing so the following start of the recreated activity can see
        // it.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        startedActivityCount.getAndDecrement();
        // Example: activities A then B started gives 2; stopping A gives 1, no event; stopping B
        // gives 0 and reports background unless B is rotating.
        if (startedActivityCount.get() == 0) { // Transition to Background
            if (!isActivityChangingConfigurations) { // Rotation should not trigger this transition
                notifyBackground();
            }
        }

        logStage(activity, "STOPPED-END");
    }

    /**
     * Removes a state change listener. Can be a noop if the listener was not already added.
     *
     * @param listener listener for the callback
     */
    public void removeListener(AppStateListener listener) {
        mAppStateListeners.remove(listener);
    }

}
