/*
 * Listens for in-process metrics broadcasts and turns a chosen subset of them into analytics
 * callbacks. The constructor registers a receiver for one action. Each intent that arrives has its
 * JSON extra parsed and its "EVENT" name compared against the enabled events. A matching event is
 * mapped to a VZBAnalyticsEventType, its attributes are cut down to a fixed key list, and the
 * result goes to every registered listener. enable() and disable() only flip a static flag on
 * MetricsDisableWorker, so that switch is shared by every instance.
 */
package tv.belsario.api.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.metrics.workers.disable.MetricsDisableWorker;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.utils.Logger;

public class BelsarioAnalyticsManager  {

    private static final String TAG = BelsarioAnalyticsManager.class
            .getSimpleName();

    private Context context;
    /**
     * Only events whose enum name appears here are forwarded. Every entry has its own case in
     * toAnalyticsEventType.
     */
    private List<MetricsEvent> enabledEvents;
    /**
     * Despite the name, filterAttributes keeps exactly these keys and drops every other attribute.
     */
    private List<MetricsProperties.Key> ignoredAttributeKeys;

    /**
     * The copy-on-write set lets notifyListeners iterate over a snapshot. A listener can therefore
     * add or remove listeners during a callback without a ConcurrentModificationException. Adding
     * the same listener twice has no effect.
     */
    @VisibleForTesting
    public CopyOnWriteArraySet<BelsarioAnalyticsListener> mAnalyticsEventListeners;

    /**
     * VZBAnalyticsEventTypeUnsupported is the fallback value of toAnalyticsEventType and is never
     * delivered to listeners.
     */
    public enum VZBAnalyticsEventType {
        VZBAnalyticsEventTypeCastIntroductionCardShown,
        VZBAnalyticsEventTypeSmartInstallCardShown,
        VZBAnalyticsEventTypeCastIconDeviceSelectionCardShown,
        VZBAnalyticsEventTypeSmartPlayDeviceSelectionCardShown,
        VZBAnalyticsEventTypeSmartNotificationDeviceSelectionCardShown,
        VZBAnalyticsEventTypeScreenDeviceSelected,
        VZBAnalyticsEventTypePlayOnPhoneSelected,
        VZBAnalyticsEventTypePlayOnTVSelected,
        VZBAnalyticsEventTypeCardDismissed,
        VZBAnalyticsEventTypeUnsupported
    }

    /**
     * Both lists are filled before the receiver is registered, so onMetricsEvent never reads them
     * while they are null. metricsReceiver is a field initializer, so it is already set when
     * registerMetricsReceiver runs.
     */
    public BelsarioAnalyticsManager(Context context) {
        mAnalyticsEventListeners = new CopyOnWriteArraySet<>();
        initEnabledEvents();
        initIgnoredAttributeKeys();
        registerMetricsReceiver(context);
    }

    public void addAnalyticsListener(BelsarioAnalyticsListener listener) {
        mAnalyticsEventListeners.add(listener);
    }

    private BroadcastReceiver metricsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMetricsEvent(intent);
        }
    };

    @VisibleForTesting
    public void onMetricsEvent(Intent intent) {

        // Intents without extras or without the metrics extra are dropped silently.
        if (intent == null || intent.getExtras() == null ||
                !intent.getExtras().containsKey("tv.belsario.EXTRA.METRICS_EVENT")) {
            return;
        }

        try {
            // getString yields null when the extra is not a String, and that case also does
            // nothing.
            String extraMetricsEvent = intent.getExtras().getString("tv.belsario.EXTRA.METRICS_EVENT");
            if (extraMetricsEvent != null) {
                // Malformed JSON throws here and is only logged by the catch below.
                JSONObject metricsEventJSON = new JSONObject(extraMetricsEvent);
                // optString returns an empty string when "EVENT" is missing. An empty string
                // matches no enum name, so such payloads reach the "Ignore" log.
                String event = metricsEventJSON.optString("EVENT");
                Logger.i(TAG, "Received event = " + event);

                // Find whether the event is supported and then process the metrics
                for(MetricsEvent enabledEvent : enabledEvents) {
                    // For example, {"EVENT":"NEW_TV_VIEW"} matches NEW_TV_VIEW and is delivered as
                    // VZBAnalyticsEventTypePlayOnTVSelected.
                    if (enabledEvent.name().equals(event)) {
                        VZBAnalyticsEventType analyticsEventType = toAnalyticsEventType(enabledEvent, metricsEventJSON);
                        if (analyticsEventType != VZBAnalyticsEventType.VZBAnalyticsEventTypeUnsupported) {
                            notifyListeners(analyticsEventType, filterAttributes(metricsEventJSON));
                        }
                        // Returning after the first match skips the unsupported-event log below,
                        // even when the mapped type was Unsupported.
                        return;
                    }
                }

                // Event not supported if control reaches here
                Logger.v(TAG, "Ignore notifying event=" + event);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "ERROR when notifying metrics event : ", e);
        }
    }

    private void notifyListeners(VZBAnalyticsEventType eventType, JSONObject attributes) {
        for (BelsarioAnalyticsListener listener : mAnalyticsEventListeners) {
            // The set accepts null entries, so null listeners are skipped here.
            if (listener != null) {
                Logger.i(TAG, "Notifying listener = " + listener + " with eventType = " + eventType + "\n Attrributes = " + (attributes == null ? "" : attributes.toString()));
                // Every listener receives the same JSONObject instance, so a change one listener
                // makes is visible to the listeners after it.
                listener.onAnalyticsEvent(eventType, attributes);
            }
        }
    }

    private void registerMetricsReceiver(Context context) {
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                metricsReceiver,
                new IntentFilter("tv.belsario.METRICS_EVENT_NOTIFICATION"));
    }

    public void removeAnalyticsListener(BelsarioAnalyticsListener listener) {
        mAnalyticsEventListeners.remove(listener);
    }

    public void enable() {
        Logger.i(TAG, "Enable all events");
        // onMetricsEvent never reads this static flag. It affects every instance and any other
        // code that reads MetricsDisableWorker.disableAllEvents.
        MetricsDisableWorker.disableAllEvents = false;
    }

    public void disable() {
        Logger.i(TAG, "Disable all events");
        MetricsDisableWorker.disableAllEvents = true;
    }

    private void initEnabledEvents() {
        enabledEvents = new ArrayList<>();
        enabledEvents.add(MetricsEvent.CAST_INTRODUCTION_CARD_SHOWN);
        enabledEvents.add(MetricsEvent.SMART_INSTALL_CARD_SHOWN);
        enabledEvents.add(MetricsEvent.MULTI_DEVICE_SMART_INSTALL_CARD_SHOWN);
        enabledEvents.add(MetricsEvent.DEVICE_SELECTION_CARD_SHOWN);
        enabledEvents.add(MetricsEvent.DEVICE_SELECTED);
        enabledEvents.add(MetricsEvent.NEW_MOBILE_VIEW);
        enabledEvents.add(MetricsEvent.NEW_TV_VIEW);
        enabledEvents.add(MetricsEvent.CARD_DISMISSED);
    }

    private void initIgnoredAttributeKeys() {
        ignoredAttributeKeys = new ArrayList<>();
        ignoredAttributeKeys.add(MetricsProperties.Key.IS_FROM_SMARTNOTIFICATION);
        ignoredAttributeKeys.add(MetricsProperties.Key.SCREEN_DEVICE_TYPE);
        ignoredAttributeKeys.add(MetricsProperties.Key.SCREEN_DEVICE_ID);
        ignoredAttributeKeys.add(MetricsProperties.Key.SCREEN_FRIENDLY_NAME);
        ignoredAttributeKeys.add(MetricsProperties.Key.SCREEN_MODEL_NAME);
        ignoredAttributeKeys.add(MetricsProperties.Key.SCREEN_MODEL_NUMBER);
        ignoredAttributeKeys.add(MetricsProperties.Key.SCREEN_MANUFACTURER);
        ignoredAttributeKeys.add(MetricsProperties.Key.INSTALLABLE_SCREEN_DEVICES_LIST);
        ignoredAttributeKeys.add(MetricsProperties.Key.VIDEO_ID);
        ignoredAttributeKeys.add(MetricsProperties.Key.VIDEO_TITLE);
        ignoredAttributeKeys.add(MetricsProperties.Key.VIDEO_IS_LIVE);
        ignoredAttributeKeys.add(MetricsProperties.Key.CARD_NAME);
        ignoredAttributeKeys.add(MetricsProperties.Key.USER_ACTION);
    }

    /**
     * Every enabled event has a case below, so the Unsupported default is returned only for a
     * MetricsEvent without a case.
     */
    private VZBAnalyticsEventType toAnalyticsEventType(MetricsEvent metricsEvent, JSONObject attributes) {

        VZBAnalyticsEventType eventType = VZBAnalyticsEventType.VZBAnalyticsEventTypeUnsupported;

        switch (metricsEvent) {
            case CAST_INTRODUCTION_CARD_SHOWN: {
                eventType = VZBAnalyticsEventType.VZBAnalyticsEventTypeCastIntroductionCardShown;
                break;
            }
            case DEVICE_SELECTION_CARD_SHOWN: {
                eventType = resolveDeviceSelectionEventType(attributes);
                break;
            }
            case SMART_INSTALL_CARD_SHOWN:
            // Both smart-install variants are reported as the same public event type.
            case MULTI_DEVICE_SMART_INSTALL_CARD_SHOWN: {
                eventType = VZBAnalyticsEventType.VZBAnalyticsEventTypeSmartInstallCardShown;
                break;
            }
            case DEVICE_SELECTED: {
                eventType = VZBAnalyticsEventType.VZBAnalyticsEventTypeScreenDeviceSelected;
                break;
            }
            case NEW_MOBILE_VIEW: {
                eventType = VZBAnalyticsEventType.VZBAnalyticsEventTypePlayOnPhoneSelected;
                break;
            }
            case NEW_TV_VIEW: {
                eventType = VZBAnalyticsEventType.VZBAnalyticsEventTypePlayOnTVSelected;
                break;
            }
            case CARD_DISMISSED: {
                eventType = VZBAnalyticsEventType.VZBAnalyticsEventTypeCardDismissed;
                break;
            }
        }

        return eventType;
    }

    private VZBAnalyticsEventType resolveDeviceSelectionEventType(JSONObject attributes) {
        // optString returns an empty string rather than null when SDK_ENTRY_POINT is absent, so a
        // missing entry point falls through to the final return.
        String sdkEntryPoint = attributes.optString(MetricsProperties.Key.SDK_ENTRY_POINT.name());

        if (sdkEntryPoint != null) {
            if (sdkEntryPoint.equals(CastActionHandler.ActionType.CAST_ICON.name())) {
                return VZBAnalyticsEventType.VZBAnalyticsEventTypeCastIconDeviceSelectionCardShown;
            } else if (sdkEntryPoint.equals(CastActionHandler.ActionType.SMART_PLAY.name())) {
                // optBoolean yields false when the key is absent, so a SMART_PLAY event without
                // that key counts as smart play rather than a notification.
                boolean isFromNotification = attributes.optBoolean(MetricsProperties.Key.IS_FROM_SMARTNOTIFICATION.name());
                if (isFromNotification) {
                    return VZBAnalyticsEventType.VZBAnalyticsEventTypeSmartNotificationDeviceSelectionCardShown;
                } else {
                    return VZBAnalyticsEventType.VZBAnalyticsEventTypeSmartPlayDeviceSelectionCardShown;
                }
            }
        }

        // Any entry point other than SMART_PLAY or CAST_ICON, including an empty one, is reported
        // as the cast-icon selection card.
        return VZBAnalyticsEventType.VZBAnalyticsEventTypeCastIconDeviceSelectionCardShown;
    }

    private JSONObject filterAttributes(JSONObject metricsEventJSON) throws JSONException {
        // The copy is built from the original's string form. The loop below then removes keys from
        // the copy while it iterates the original's keys, so the received object is left
        // unchanged.
        JSONObject filteredMetricsEventJSON = new JSONObject(metricsEventJSON.toString());

        // Keep only the attributes whose keys are in the listed keys
        Iterator<String> attrKeys = metricsEventJSON.keys();
        String attrKey;
        while (attrKeys.hasNext()) {
            attrKey = attrKeys.next();
            boolean isKeyFound = false;
            // Linear scan over the 13 kept keys, comparing enum names against the JSON key.
            for (MetricsProperties.Key ignoredKey : ignoredAttributeKeys) {
                if (ignoredKey.name().equals(attrKey)) {
                    isKeyFound = true;
                    break;
                }
            }

            if (!isKeyFound) {
                // For example, {"EVENT":"CARD_DISMISSED","VIDEO_ID":"v1","FOO":1} becomes
                // {"VIDEO_ID":"v1"}. "EVENT" is not in the kept list, so it is removed along with
                // "FOO".
                filteredMetricsEventJSON.remove(attrKey);
            }
        }

        return filteredMetricsEventJSON;
    }
}
