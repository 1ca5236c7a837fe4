package tv.belsario.diagnostics;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateListener;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

/**
 * Logs the SDK's state each time the app comes to the foreground or goes to the background.
 */
public class DiagnosticsForegroundListener implements AppStateListener {

    private static final String LOG_TAG = "Diagnostics";

    /**
     * Registers itself on construction, so each instance built logs every change. Nothing here
     * removes it.
     */
    public DiagnosticsForegroundListener() {
        AppStateMonitor.getInstance().addListener(this);
    }

    @Override
    public void onForeground() {
        // The context is read at each foreground, so the log shows the state at that moment.
        BelsarioContext context = BelsarioContext.getInstance();
        Logger.i(LOG_TAG, "App in foreground: SDK active = " + context.isActive()
                + ", suspended = " + context.isSuspended());
    }

    @Override
    public void onBackground() {
        Logger.i(LOG_TAG, "App in background");
    }
}
