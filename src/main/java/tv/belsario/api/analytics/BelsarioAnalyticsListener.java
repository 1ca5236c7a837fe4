package tv.belsario.api.analytics;

import org.json.JSONObject;

/**
 * Receives the SDK's analytics events that the app may forward to its own analytics.
 */
public interface BelsarioAnalyticsListener {

    /**
     * attributes holds the details of the event as JSON key-value pairs.
     */
    void onAnalyticsEvent(BelsarioAnalyticsManager.VZBAnalyticsEventType eventType, JSONObject attributes);
}
