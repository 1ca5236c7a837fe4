/*
 * Decides foreground and background from resumed activities, reporting background only after a 750
 * ms delay so a switch between activities does not produce a background then foreground pair. The
 * counter is -1 when no activity is resumed. A resume from a negative count resets it to 0,
 * reports foreground, then counts the activity, and each pause uncounts one. A stop that finds no
 * resumed activity sets -1 and posts one delayed check, which reports background only if the count
 * is still negative. It receives events only once registered as activity lifecycle callbacks.
 */
package tv.belsario.utils.appstatemonitor.other;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateListener;

/**
 * Monitor the application state for foreground and background activity.
 */
public class AppStateMonitorWithTimeout implements Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = AppStateMonitorWithTimeout.class.getSimpleName();
    public enum AppState {
        FOREGROUND,
        BACKGROUND,
        UNKNOWN // Start state
    }
    private static AppStateMonitorWithTimeout appStateMonitorWithTimeout;

    /**
     * Ensures only one delayed background check is pending at a time, so several stops in quick
     * succession post only one.
     */
    private boolean mStoppedRunnable = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so the
     * delayed check runs on that thread.
     */
    private final Handler mHandler = new Handler();

    private AppState appState = AppState.UNKNOWN;
    private final CopyOnWriteArrayList<AppStateListener> mAppStateListeners = new CopyOnWriteArrayList<>();

    /**
     * -1 means no resumed activity; 0 or more is the number of resumed activities.
     */
    private int mActivityCounter = -1;

    private AppStateMonitorWithTimeout() {
    }

    public static AppStateMonitorWithTimeout getInstance() {
        if (appStateMonitorWithTimeout == null) {
            appStateMonitorWithTimeout = new AppStateMonitorWithTimeout();
        }
        return appStateMonitorWithTimeout;
    }

    private void logStage(Activity activity, String stage) {
        Logger.d(LOG_TAG, stage + " (" + mActivityCounter + ") " +
                (activity.isChangingConfigurations() ? "YES" : "NO") + " - " + activity.getComponentName());
    }

    @VisibleForTesting
    public static void setInstance(AppStateMonitorWithTimeout appStateMonitor) {
        appStateMonitorWithTimeout = appStateMonitor;
    }

    /**
     * Adds a state change listener.
     * @param listener listener for the callback
     */
    public void addListener(AppStateListener listener) {
        // Nothing is replayed here, so a new listener hears nothing until the next transition.
        mAppStateListeners.add(listener);
    }

    /**
     * Synchronous call to return the current app state
     * @return AppState
     */
    public AppState getAppState() {
        return appState;
    }

    /**
     * Explicitly notify submodules that the app is in background.
     */
    public void notifyBackground() {
        Logger.i(LOG_TAG, "Notifying app is in BACKGROUND");
        appState = AppState.BACKGROUND;
        for (AppStateListener listener : mAppStateListeners) {
            listener.onBackground();
        }
    }

    /**
     * Explicitly notify submodules that the app is in foreground.
     */
    public void notifyForeground() {
        Logger.i(LOG_TAG, "Notifying app is in FOREGROUND");
        appState = AppState.FOREGROUND;
        for (AppStateListener listener : mAppStateListeners) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        logStage(activity, "CREATED");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        logStage(activity, "DESTROYED");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        logStage(activity, "PAUSED-BEGIN");

        mActivityCounter--;

        logStage(activity, "PAUSED-END");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        logStage(activity, "RESUMED-BEGIN");

        // An activity that is changing configurations is not counted and triggers no foreground
        // report.
        if (activity.isChangingConfigurations()) {
            // Rotation, do not do anything
            logStage(activity, "RESUMED-END");
            return;
        }

        // Example: after a stop sets -1, a resume sets 0, reports foreground, then counts 1; a
        // check still pending then sees 1 and sends no background.
        if (mActivityCounter < 0) {
            mActivityCounter = 0;
            notifyForeground();
        }

        mActivityCounter++;

        logStage(activity, "RESUMED-END");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        logStage(activity, "SAVEINSTANCE");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        logStage(activity, "STARTED");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        logStage(activity, "STOPPED-BEGIN");

        // Example: one activity is resumed (1), then paused (0), then stopped, and this stop sees
        // 0, sets -1 and schedules the check.
        if (mActivityCounter <= 0) {
            mActivityCounter = -1;

            if (!mStoppedRunnable) {
                mStoppedRunnable = true;

                // Report background only if no activity resumed within the delay
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-reads the counter when the delay ends, because an activity that
                        // resumed in the meantime has made it 0 or more.
                        if (mActivityCounter < 0) {
                            notifyBackground();
                        }

                        // Cleared after every run, whether or not background was sent, so a later
                        // stop can schedule a new check.
                        mStoppedRunnable = false;
                    }
                }, 750);
            }
        }

        logStage(activity, "STOPPED-END");
    }

    /**
     * Removes a state change listener. Can be a noop if the listener was not already added.
     * @param listener listener for the callback
     */
    public void removeListener(AppStateListener listener) {
        mAppStateListeners.remove(listener);
    }

}
