package tv.belsario.utils.appstatemonitor;

/**
 * Told when the app goes to the foreground or the background.
 */
public interface AppStateListener {

    /**
     * AndroidCacheAdvertisingIdClient reads the advertising id again from this call.
     */
    void onForeground();

    void onBackground();
}
