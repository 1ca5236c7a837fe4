/*
 * Sends each event to up to two HTTP endpoints: the Belsario channel first, then Mixpanel. URLs,
 * event filters, the attribute filter and the Mixpanel token are read from the metrics config on
 * every send. A channel is skipped when its URL is empty or when the event's string form fails
 * that channel's regex filter. Otherwise the shared properties are sanitized with the attribute
 * filter and handed to MetricsTransport. Errors reading the config are logged and fall back to
 * empty values, and an empty filter means match everything.
 */
package tv.belsario.metrics.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.Logger;

/**
 * This class consists of the implementation of metrics manager's core framework
 * It is essentially responsible for sending events to
 * a) belsario
 * b) mixpanel
 */
public class MetricsRouter {

    // ------------------------------------------------------------------------
    // Private static constants
    // ------------------------------------------------------------------------
    private static final String LOG_TAG = "MetricsRouter";

    // ------------------------------------------------------------------------
    // Instance member variables
    // ------------------------------------------------------------------------
    @NonNull
    private final MetricsTransport metricsTransport;

    @NonNull
    private final ConfigManager configManager;

    /**
     * Production path, which builds its own transport.
     */
    public MetricsRouter(@NonNull ConfigManager configManager) {
        this(configManager, new MetricsTransport());
    }

    /**
     * Lets tests inject a transport that records calls instead of making network requests.
     */
    @VisibleForTesting
    public MetricsRouter(@NonNull ConfigManager configManager, @NonNull MetricsTransport metricsTransport) {
        this.configManager = configManager;
        this.metricsTransport = metricsTransport;
    }

    @VisibleForTesting(otherwise = 3)
    public void send(@NonNull MetricsEvent event, @NonNull MetricsProperties properties) {

        // Send through Belsario.json
        //
        send(event, properties, getBelsarioURL(), getBelsarioFilter());

        // Send through Mixpanel
        //
        String mixpanelURL = getMixpanelURL();
        String mixpanelFilter = getMixpanelFilter();
        String mixpanelToken = getMixpanelToken();
        // The token is added only after the Belsario send has already serialized its payload, so
        // that request does not carry it. The same properties object, now holding the token, is
        // then sent to Mixpanel.
        properties.put(MetricsProperties.Key.token, mixpanelToken);

        send(event, properties, mixpanelURL, mixpanelFilter);

    }

    @VisibleForTesting
    public void send(@NonNull MetricsEvent event, @NonNull MetricsProperties properties, @NonNull String url, @NonNull String filter) {

        // Ensure event passes filter
        //
        if (TextUtils.isEmpty(url) || !shouldLog(event, filter)) {
            // An empty or null URL, or a filtered-out event, skips this channel before sanitizing,
            // so the properties reach the next channel untouched by this one.
            return;
        }

        // Sanitizing changes properties in place, so the Mixpanel send sees what remains after the
        // Belsario pass.
        properties.sanitizeProperties(getAttributeFilter());
        // The null callback means the outcome of the HTTP request is not reported back to the
        // router.
        metricsTransport.encodeAndTransmitData(event, properties, url, null);

    }


    // ------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------

    @NonNull
    private String getAttributeFilter()
    {
        // Falls back to ".*" when the config read throws or returns an empty or null string, since
        // TextUtils.isEmpty treats both alike.
        String attributeFilter = "";
        try {
            attributeFilter = configManager.getMetricsConfig().getAttributeFilter();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception thrown when getting attribute filter", e);
        }
        return TextUtils.isEmpty(attributeFilter) ? ".*" : attributeFilter;
    }

    @NonNull
    private String getMixpanelFilter()
    {
        // Uses the same fallback as the attribute filter, so a missing Mixpanel filter lets every
        // event through.
        String mixpanelFilter = "";
        try {
            mixpanelFilter = configManager.getMetricsConfig().getMixpanelFilter();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception thrown when getting Mixpanel filter", e);
        }
        return TextUtils.isEmpty(mixpanelFilter) ? ".*" : mixpanelFilter;
    }

    @NonNull
    private String getMixpanelToken()
    {
        String mixpanelToken = "";
        try {
            mixpanelToken = configManager.getMetricsConfig().getMixpanelToken();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception thrown when getting Mixpanel token", e);
        }
        // There is no fallback here. A config error yields an empty token, which is still put into
        // the properties.
        return mixpanelToken;
    }

    @NonNull
    private String getMixpanelURL()
    {
        String mixpanelURL = "";
        try {
            mixpanelURL = configManager.getMetricsConfig().getMixpanelURL();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception thrown when getting Mixpanel URL", e);
        }
        // An empty result turns the Mixpanel channel off in send.
        return mixpanelURL;
    }

    @NonNull
    private String getBelsarioFilter()
    {
        String belsarioFilter = "";
        try {
            belsarioFilter = configManager.getMetricsConfig().getBelsarioFilter();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception thrown when getting belsario filter", e);
        }
        // Falls back to ".*" like the other filters.
        return TextUtils.isEmpty(belsarioFilter) ? ".*" : belsarioFilter;
    }

    @NonNull
    private String getBelsarioURL()
    {
        String belsarioURL = "";
        try {
            belsarioURL = configManager.getMetricsConfig().getBelsarioURL();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception thrown when getting belsario URL", e);
        }
        // An empty result turns the Belsario channel off in send.
        return belsarioURL;
    }


    // An invalid filter pattern lets the event through
    @VisibleForTesting
    public boolean shouldLog(@NonNull MetricsEvent event, @NonNull String filter) {
        // The pattern is compiled on every call and matched case-insensitively with find, so it
        // can match anywhere in the event's string form. For example, "play" accepts
        // "VIDEO_PLAY_START", while "^play$" accepts only "play" in any case. The default ".*"
        // accepts every event.
        try {
            Pattern pattern = Pattern.compile(filter, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(event.toString());
            return matcher.find();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception thrown when checking event filter", e);
            return true;
        }
    }

}
