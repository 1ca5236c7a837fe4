/*
 * Keeps the advertising id and limit-ad-tracking flag in AppSessionModel current. A fetch first
 * publishes the pair cached in private preferences, if any, then asks Play services for fresh
 * values on a background thread and writes them both to the model and back to the cache. Once
 * registered as an app-state listener, it repeats the fetch on each return to the foreground.
 */
package tv.belsario.utils.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;
import tv.belsario.utils.appstatemonitor.AppStateListener;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;
import tv.belsario.utils.model.session.app.AppSessionModel;

/**
 * Reads the advertising id from Play services in the background, caches it in preferences and
 * hands it to {@link AppSessionModel}; reads it again each time the app comes to the foreground.
 */
public class AndroidCacheAdvertisingIdClient implements AppStateListener {

    private static final String LOG_TAG = "AndroidCacheAdvertisingIdClient";
    private static final String PREFS = "clasp_local_preferences";
    private static final String KEY_AD_ID = "advertising_id";
    private static final String KEY_LIMIT_AD_TRACKING = "limit_ad_tracking";

    private static AndroidCacheAdvertisingIdClient sInstance;

    public static synchronized AndroidCacheAdvertisingIdClient getInstance() {
        if (sInstance == null) {
            sInstance = new AndroidCacheAdvertisingIdClient();
        }
        return sInstance;
    }

    public void fetchAndCacheAdId() {
        final Context context = BelsarioContext.getInstance().getContext();
        // Without an SDK context there are no preferences to read, so the fetch is skipped; it can
        // run again on the next foreground.
        if (context == null) {
            return;
        }
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Publishing the cached pair first gives the model a value right away instead of waiting
        // for the background lookup to return.
        if (prefs.contains(KEY_AD_ID)) {
            AppSessionModel.getInstance().setAdvertisingInfo(prefs.getString(KEY_AD_ID, ""),
                    prefs.getBoolean(KEY_LIMIT_AD_TRACKING, false));
        }
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // A null id from Play services is stored as "" on this path, both in the model
                    // and in the cache.
                    String id = info.getId() == null ? "" : info.getId();
                    AppSessionModel.getInstance().setAdvertisingInfo(id, info.isLimitAdTrackingEnabled());
                    prefs.edit().putString(KEY_AD_ID, id)
                            .putBoolean(KEY_LIMIT_AD_TRACKING, info.isLimitAdTrackingEnabled()).apply();
                } catch (Throwable e) {
                    // Any failure, including errors thrown by Play services, only logs a warning;
                    // a cached pair already published stays in the model.
                    Logger.w(LOG_TAG, "Advertising id not available: " + e.getLocalizedMessage());
                }
            }
        });
    }

    public void listenForAppStateChanges() {
        AppStateMonitor.getInstance().addListener(this);
    }

    @Override
    public void onForeground() {
        fetchAndCacheAdId();
    }

    @Override
    public void onBackground() {
    }
}
