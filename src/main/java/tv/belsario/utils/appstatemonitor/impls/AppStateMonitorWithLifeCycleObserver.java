/*
 * Keeps a process-wide app state from ProcessLifecycleOwner start, resume, pause and stop events,
 * and passes each change to every registered listener. Plain listeners get foreground and
 * background only, while AppStateListenerV2 listeners also get resume and pause. init must run
 * first, or the state stays UNKNOWN and no listener is called. A newly added listener is brought
 * up to date with the current state at once. The foreground time is set on start and reset to -1
 * on stop, and the two timing queries read it.
 */
package tv.belsario.utils.appstatemonitor.impls;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateListener;
import tv.belsario.utils.appstatemonitor.AppStateListenerV2;
import tv.belsario.utils.appstatemonitor.base.BaseAppStateMonitor;

/**
 * Monitor the application state for foreground and background activity.
 */
public class AppStateMonitorWithLifeCycleObserver extends BaseAppStateMonitor implements LifecycleObserver {

    private static final String LOG_TAG = AppStateMonitorWithLifeCycleObserver.class.getSimpleName();

    /**
     * Stays UNKNOWN until the first lifecycle event after init; isAppLaunching and
     * isAppInForeground depend on this start value.
     */
    private AppState appState = AppState.UNKNOWN;
    @VisibleForTesting
    public final CopyOnWriteArrayList<AppStateListener> mAppStateListeners = new CopyOnWriteArrayList<>();
    @VisibleForTesting
    public ActivityLifeCycleObserver activityLifeCycleObserver = new ActivityLifeCycleObserver();
    /**
     * -1 means unknown or not in the foreground; otherwise it holds the epoch milliseconds of the
     * last start event.
     */
    private long foregroundedTime = -1;

    @Override
    public void addListener(AppStateListener listener) {
        mAppStateListeners.add(listener);

        // Replays callbacks in the order live events would have delivered them: onForeground
        // before onResume or onPause, and onPause before onBackground; UNKNOWN replays nothing.
        if (appState == AppState.FOREGROUND) {
            listener.onForeground();
        } else if (appState == AppState.RESUMED) {
            // ensure onForeground is called
            listener.onForeground();
            if (listener instanceof AppStateListenerV2) {
                ((AppStateListenerV2) listener).onResume();
            }
        } else if (appState == AppState.PAUSED) {
            // ensure onForeground is called
            listener.onForeground();
            if (listener instanceof AppStateListenerV2) {
                ((AppStateListenerV2) listener).onPause();
            }
        } else if (appState == AppState.BACKGROUND) {
            if (listener instanceof AppStateListenerV2) {
                ((AppStateListenerV2) listener).onPause();
            }
            listener.onBackground();
        }
    }

    @Override
    public void removeListener(AppStateListener listener) {
        mAppStateListeners.remove(listener);
    }

    @Override
    public long appForegroundedTime() {
        return foregroundedTime;
    }

    @Override
    public long timeSinceAppForegrounded() {
        // Passes -1 through as "not known" instead of subtracting it from the clock; for example,
        // a start at 1000 read at 4000 gives 3000.
        if (foregroundedTime <= 0) {
            return foregroundedTime;
        }
        return System.currentTimeMillis() - foregroundedTime;
    }

    @Override
    public AppState getAppState() {
        return appState;
    }

    @Override
    @Nullable
    public synchronized Activity getVisibleActivity() {
        return activityLifeCycleObserver.getVisibleActivity();
    }

    /**
     * Setting up observers for life cycle events and application class.
     * @param application application whose activities are observed
     */
    @Override
    public void init(Application application) {
        // Observers can be added only on the main thread.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Registers ActivityLifecycle callbacks.
        activityLifeCycleObserver.registerLifeCycleCallbacks(application);
    }

    @Override
    public boolean isAppInForeground() {
        // RESUMED and PAUSED also count as foreground, so a paused but still started app returns
        // true.
        return appState != AppState.BACKGROUND && appState != AppState.UNKNOWN;
    }

    @Override
    public boolean isAppLaunching() {
        // True only before the first lifecycle event, since no handler ever sets the state back to
        // UNKNOWN.
        return appState == AppState.UNKNOWN;
    }

    // Observing App Lifecycle

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        Logger.i(LOG_TAG, "Notifying app is in RESUMED");
        appState = AppState.RESUMED;
        // Plain listeners are skipped here, because resume has no AppStateListener callback.
        for (AppStateListener listener : mAppStateListeners) {
            if (listener instanceof AppStateListenerV2) {
                ((AppStateListenerV2) listener).onResume();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        Logger.i(LOG_TAG, "Notifying app is in PAUSED");
        appState = AppState.PAUSED;
        for (AppStateListener listener : mAppStateListeners) {
            if (listener instanceof AppStateListenerV2) {
                ((AppStateListenerV2) listener).onPause();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        Logger.i(LOG_TAG, "Notifying app is in FOREGROUND");
        // The time is stored before listeners run, so a listener that calls
        // timeSinceAppForegrounded sees the new start.
        foregroundedTime = System.currentTimeMillis();
        appState = AppState.FOREGROUND;
        for (AppStateListener listener : mAppStateListeners) {
            listener.onForeground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        Logger.i(LOG_TAG, "Notifying app is in BACKGROUND");
        // Reset so the timing queries report unknown while the app is in the background.
        foregroundedTime = -1;
        appState = AppState.BACKGROUND;
        for (AppStateListener listener : mAppStateListeners) {
            listener.onBackground();
        }
    }

    // Setter for unit test

    @VisibleForTesting
    public void setActivityLifecycleObserver(ActivityLifeCycleObserver activityLifeCycleObserver) {
        // init registers whichever observer this field holds at that moment, so this replacement
        // must be set before init to receive activity callbacks.
        this.activityLifeCycleObserver = activityLifeCycleObserver;
    }
}
