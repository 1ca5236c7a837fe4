package tv.belsario.environment.net.handler.implementations;

import androidx.annotation.NonNull;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.QueueingNetworkHandler;
import tv.belsario.environment.net.info.InternalNetworkInfo;
import tv.belsario.utils.appstatemonitor.AppStateListener;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

/**
 * Holds network changes back while the app is in the background and passes them on, in order,
 * when it comes to the foreground. While the app is launching they pass at once.
 */
public class AppStateHandler extends QueueingNetworkHandler implements AppStateListener {

    public AppStateHandler() {
        AppStateMonitor.getInstance().addListener(this);
    }

    @Override
    public void doWork(@NonNull InternalNetworkInfo internalNetworkInfo, @NonNull INetworkHandler.Callback callback) {
        // Launching counts as foreground, so changes reported during start-up are never held.
        if (AppStateMonitor.getInstance().isAppInForeground() || AppStateMonitor.getInstance().isAppLaunching()) {
            callback.onCompletion(true, internalNetworkInfo);
        } else {
            log("[TX=%s] App in background, holding networkInfo %s", internalNetworkInfo.getTransactionId(), internalNetworkInfo.getNewNetworkInfo());
            // The callback is kept with the info, so the chain resumes from this handler when the
            // change is released.
            addQueuedNetworkInfo(new QueuedNetworkInfo(internalNetworkInfo, callback));
        }
    }

    @Override
    public void onForeground() {
        QueuedNetworkInfo queuedNetworkInfo;
        // Releases every held change in arrival order, each with its own callback, not only the
        // last one.
        while ((queuedNetworkInfo = pollQueuedNetworkInfo()) != null) {
            queuedNetworkInfo.callback.onCompletion(true, queuedNetworkInfo.internalNetworkInfo);
        }
    }

    /**
     * Nothing to do here, since doWork checks the app state itself on each change.
     */
    @Override
    public void onBackground() {
    }
}
