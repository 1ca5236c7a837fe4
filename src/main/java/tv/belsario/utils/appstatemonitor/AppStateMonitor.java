package tv.belsario.utils.appstatemonitor;

import tv.belsario.utils.appstatemonitor.base.BaseAppStateMonitor;
import tv.belsario.utils.appstatemonitor.impls.AppStateMonitorWithLifeCycleObserver;

/**
 * The SDK's one app-state monitor (process lifecycle plus the visible activity).
 */
public class AppStateMonitor {

    private static BaseAppStateMonitor sInstance;

    /**
     * The concrete monitor type is fixed here. synchronized makes concurrent first calls share one
     * instance.
     */
    public static synchronized BaseAppStateMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new AppStateMonitorWithLifeCycleObserver();
        }
        return sInstance;
    }
}
