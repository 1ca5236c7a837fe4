/*
 * Collects the properties attached to every metrics event and passes each event through
 * post-processing to the router. Device and app identifiers go into a shared baseProperties object
 * once, at construction. A timestamp and any subclass values are rewritten into that same object
 * on each log call. log merges the app's custom properties (keys prefixed and upper-cased) and
 * then baseProperties into the caller's properties, runs them through a post-processing director,
 * and hands them to MetricsRouter only if that succeeds. Subclasses supply getDeviceType and
 * extend the two populate methods.
 */
package tv.belsario.metrics.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.IMetrics;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.metrics.workers.MetricsDirector;
import tv.belsario.metrics.workers.postprocessing.MetricsPostProcessingDirector;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.model.session.app.AppSessionModel;

/**
 *
 * This class implements base metrics tracking (using the IMetrics interface). It
 * is sub-classed whenever platform-specific metrics need to be tracked.
 */
abstract class BaseMetricsImpl implements IMetrics {

    // ------------------------------------------------------------------------
    // Instance variables
    // ------------------------------------------------------------------------

    protected final String LOG_TAG = "BaseMetricsImpl";

    /**
     * Passed to the post-processing director that is built on each log call.
     */
    @NonNull
    protected final Context context;

    @NonNull
    protected final ConfigManager configManager;

    /**
     * Shared by all log calls. It is filled once in the constructor, and its timestamp and
     * subclass dynamic keys are overwritten before every merge into an event.
     */
    @NonNull
    protected final JSONObject baseProperties;

    @NonNull
    private final MetricsRouter metricsRouter;

    // ------------------------------------------------------------------------
    // constructor
    // ------------------------------------------------------------------------

    public BaseMetricsImpl(@NonNull Context context, @NonNull ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
        this.metricsRouter = new MetricsRouter(configManager);
        this.baseProperties = new JSONObject();
        // This call comes last because subclass overrides run here, before their own constructor
        // bodies, and they read configManager and baseProperties.
        populateDefaultProperties();
    }

    /**
     * Same setup as the constructor above, but with a supplied router so tests can capture what
     * would be sent.
     */
    @VisibleForTesting
    public BaseMetricsImpl(@NonNull Context context, @NonNull ConfigManager configManager, @NonNull MetricsRouter metricsRouter) {
        this.context = context;
        this.configManager = configManager;
        this.metricsRouter = metricsRouter;
        this.baseProperties = new JSONObject();
        populateDefaultProperties();
    }

    /**
     * Subclasses pass this string to the session model when they read ad-tracking values.
     */
    @NonNull
    public abstract String getDeviceType ();

    // ------------------------------------------------------------------------
    // IMetrics implementation
    // ------------------------------------------------------------------------

    @Override
    public void log(final MetricsEvent event, final MetricsProperties properties) {

        // Sanity checks
        if ((event == null) || (properties == null)) {
            // A null argument drops the event after logging it, and nothing is sent.
            Logger.e(LOG_TAG, "Sanity error while logging metrics with event = " + event + ", properties = " + properties);
            return;
        }

        // add any properties set by app
        //
        synchronized (this) {
            // Runs under this instance's lock, so concurrent log calls on the same instance take
            // turns reading the session's custom properties and merging them.
            JSONObject customProperties = AppSessionModel.getInstance().getCustomProperties();
            properties.combine(prefixCustomAttributeKeys(customProperties));
        }

        // add dynamic properties (for example, VZB_TIMESTAMP needs to be computed every time this is called)
        //
        populateDynamicProperties();

        // add default properties
        //
        properties.combine(baseProperties);

        // A new director is created for each event, and its update call decides whether the event
        // reaches the router.
        MetricsDirector metricsDirector = new MetricsPostProcessingDirector(context);

        try {
            // The empty JSONObject is update's third argument. On success the merged properties go
            // to both channels; on failure the event is dropped with only a warning.
            metricsDirector.update(event.name(), properties.getProperties(), new JSONObject(), new ICommandCallback<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    // Send through channels (belsario.json, mixpanel)
                    //
                    metricsRouter.send(event, properties);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.w(LOG_TAG, "DROPPING event " + event);
                }
            });
        } catch (JSONException e) {
            // A JSONException here means the event is neither routed nor retried.
            Logger.e(LOG_TAG, "Exception while post processing through workers", e);
        }

    }

    /**
     * Runs once per instance, from the constructor. Subclass overrides call this first and then
     * add their own keys.
     */
    public void populateDefaultProperties() {

        try {
            baseProperties.put(MetricsProperties.Key.APP_ID.toString(), configManager.getAppID());
            baseProperties.put(MetricsProperties.Key.distinct_id.toString(), configManager.getDeviceID());
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error populating default metrics properties:", e);
        }
    }

    /**
     * Runs on every log call, so VZB_TIMESTAMP holds the epoch milliseconds of the latest call and
     * replaces the previous value.
     */
    public void populateDynamicProperties() {

        // Add timestamp
        //
        try {
            baseProperties.put(MetricsProperties.Key.VZB_TIMESTAMP.toString(), Calendar.getInstance().getTimeInMillis());
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error populating dynamic metrics properties", e);
        }
    }


    /**
     * Returns a new object whose keys are "CUSTOM_" plus the original key, upper-cased with
     * Locale.ROOT so the result does not depend on the device language. Values are taken as-is
     * through opt. For example, {"tier": "gold"} becomes {"CUSTOM_TIER": "gold"}. A null input
     * gives an empty object. Keys that differ only in case, such as "tier" and "Tier", collapse
     * into one key, and one value replaces the other.
     */
    @NonNull
    @VisibleForTesting
    public final JSONObject prefixCustomAttributeKeys(@Nullable JSONObject customProperties)
    {
        JSONObject result = new JSONObject();
        if (customProperties != null) {
            Iterator<String> keys = customProperties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    String prefixedKey = ("CUSTOM_" + key).toUpperCase(Locale.ROOT);
                    result.put(prefixedKey, customProperties.opt(key));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Error prefixing custom attribute keys", e);
                }
            }
        }
        return result;
    }
}
