/*
 * Extends the base metrics with properties for the remote (sender) device. At construction it adds
 * a fixed device type, the config device ID under two keys, and the build make and model. On every
 * event it refreshes the limit-ad-tracking and IDFA values. The string "android" from
 * getDeviceType tells the session model which device's ad values to return.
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
 * This class adds the sender (remote) platform-specific properties to the
 * base metrics tracking.
 */
public class SenderMetricsImpl extends BaseMetricsImpl {

    // ------------------------------------------------------------------------
    // Private static constants
    // ------------------------------------------------------------------------
    private static final String LOG_TAG = "BaseMetricsImpl";

    // ------------------------------------------------------------------------
    // constructor
    // ------------------------------------------------------------------------

    public SenderMetricsImpl(@NonNull Context context, @NonNull ConfigManager configManager) {
        super(context, configManager);
    }

    @VisibleForTesting
    public SenderMetricsImpl(@NonNull Context context, @NonNull ConfigManager configManager, @NonNull MetricsRouter metricsRouter) {
        super(context, configManager, metricsRouter);
    }

    @NonNull
    @Override
    public String getDeviceType () {
        // This lower-case string is used only for session-model lookups. The REMOTE_DEVICE_TYPE
        // property below is a separate fixed "Android".
        return "android";
    }

    // ------------------------------------------------------------------------
    // implementation
    // ------------------------------------------------------------------------

    @Override
    public void populateDefaultProperties() {

        // Runs inside the base constructor, after the base class has written the APP_ID and
        // distinct_id keys.
        super.populateDefaultProperties();

        try {
            baseProperties.put(MetricsProperties.Key.REMOTE_DEVICE_TYPE.toString(), "Android");
            // The same config device ID ends up under IDFV, REMOTE_DEVICE_ID and, through the base
            // class, distinct_id.
            baseProperties.put(MetricsProperties.Key.IDFV.toString(), configManager.getDeviceID());
            baseProperties.put(MetricsProperties.Key.REMOTE_DEVICE_ID.toString(), configManager.getDeviceID());
            baseProperties.put(MetricsProperties.Key.REMOTE_DEVICE_MAKE.toString(), Build.MANUFACTURER);
            baseProperties.put(MetricsProperties.Key.REMOTE_DEVICE_MODEL.toString(), Build.MODEL);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error populating default metrics properties", e);
        }
    }

    @Override
    public void populateDynamicProperties() {

        super.populateDynamicProperties();

        String limitAdTracking = AppSessionModel.getInstance().getLimitAdTracking(getDeviceType());
        // Upper-cased here with the default locale, applied to whatever value the session model
        // returns.
        String idfa = AppSessionModel.getInstance().getDeviceIDFA(getDeviceType()).toUpperCase();

        try {
            baseProperties.put(MetricsProperties.Key.REMOTE_LIMIT_AD_TRACKING.toString(), limitAdTracking);
            baseProperties.put(MetricsProperties.Key.IDFA.toString(), idfa);
        } catch (Exception e) {
            // A failed put is only logged. The event is still sent, with whatever these keys held
            // before.
            Logger.e(LOG_TAG, "Error adding idfa", e);
        }


    }


}
