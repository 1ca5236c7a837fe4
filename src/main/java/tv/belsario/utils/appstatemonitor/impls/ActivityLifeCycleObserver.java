/*
 * Remembers the most recently resumed activity through Android's activity callbacks, once
 * registerLifeCycleCallbacks has been called on the application. The reference is weak, so it does
 * not keep a finished activity in memory, and reads and updates are synchronized.
 */
package tv.belsario.utils.appstatemonitor.impls;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity that is resumed (visible) in the app.
 */
public class ActivityLifeCycleObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts empty, so getVisibleActivity returns null until an activity resumes.
     */
    private WeakReference<Activity> visibleActivity = new WeakReference<>(null);

    public void registerLifeCycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public synchronized Activity getVisibleActivity() {
        return visibleActivity.get();
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        visibleActivity = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed activity is the tracked one; a pause leaves it, so the
        // last resumed activity stays until destroyed or replaced.
        if (visibleActivity.get() == activity) {
            visibleActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
