/*
 * Extends the base metrics with properties for the screen device, all stored under
 * SCREEN_-prefixed keys in the shared baseProperties. Identifiers and build details are added
 * once, at construction. Limit-ad-tracking and IDFA values are refreshed on every event. The
 * string "firetv" from getDeviceType tells the session model which device's ad values to return.
 */
package tv.belsario.metrics.internal;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import org.json.JSONException;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.Logger;
import tv.belsario.utils.model.session.app.AppSessionModel;

/**
 * This class adds the receiver (screen) platform-specific properties to the
 * base metrics tracking.
 */
public class ReceiverMetricsImpl extends BaseMetricsImpl {

    // ------------------------------------------------------------------------
    // Private static constants
    // ------------------------------------------------------------------------
    private static final String LOG_TAG = "BaseMetricsImpl";

    // ------------------------------------------------------------------------
    // constructor
    // ------------------------------------------------------------------------

    public ReceiverMetricsImpl(@NonNull Context context, @NonNull ConfigManager configManager) {
        super(context, configManager);
    }

    @VisibleForTesting
    public ReceiverMetricsImpl(@NonNull Context context, @NonNull ConfigManager configManager, @NonNull MetricsRouter metricsRouter) {
        super(context, configManager, metricsRouter);
    }

    @NonNull
    @Override
    public String getDeviceType () {
        // populateDynamicProperties passes this string to the session model for the ad-tracking
        // lookups.
        return "firetv";
    }

    // ------------------------------------------------------------------------
    // implementation
    // ------------------------------------------------------------------------

    @Override
    public void populateDefaultProperties() {

        // Base keys go in first. This override runs from the base constructor, where configManager
        // and baseProperties are already set.
        super.populateDefaultProperties();

        try {
            baseProperties.put(MetricsProperties.Key.SCREEN_DEVICE_TYPE.toString(), configManager.getDeviceType());
            baseProperties.put(MetricsProperties.Key.SCREEN_DEVICE_ID.toString(), configManager.getDeviceID());
            // The Build values describe the running device, so they stay the same for every event
            // from this instance.
            baseProperties.put(MetricsProperties.Key.SCREEN_DEVICE_MAKE.toString(), Build.MANUFACTURER);
            baseProperties.put(MetricsProperties.Key.SCREEN_DEVICE_MODEL.toString(), Build.MODEL);
            // The SDK version is a fixed string written into each event, not read at run time.
            baseProperties.put(MetricsProperties.Key.SCREEN_SDK_VERSION.toString(), "6.7.6");
            baseProperties.put(MetricsProperties.Key.SCREEN_OS_VERSION.toString(), Build.VERSION.RELEASE);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error populating default metrics properties", e);
        }
    }

    @Override
    public void populateDynamicProperties() {

        super.populateDynamicProperties();

        // Read fresh on each log call, so a change in the session's ad-tracking state shows up on
        // the next event.
        String limitAdTracking = AppSessionModel.getInstance().getLimitAdTracking(getDeviceType());
        // Here the session model does the upper-casing, unlike the sender class, which upper-cases
        // the returned value itself.
        String idfa = AppSessionModel.getInstance().getDeviceIDFAWithUpperCase(getDeviceType());

        try {
            baseProperties.put(MetricsProperties.Key.SCREEN_LIMIT_AD_TRACKING.toString(), limitAdTracking);
            baseProperties.put(MetricsProperties.Key.SCREEN_IDFA.toString(), idfa);
        } catch (Exception e) {
            // A failed put is only logged. Keys not yet written keep their previous values, and
            // the event is still sent.
            Logger.e(LOG_TAG, "Error adding idfa", e);
        }


    }


}
