/*
 * Drops an event when an equal one was let through within a configured time gap. Each event is
 * reduced to a key by removing timestamp, network, identity, entry-point and custom-prefixed
 * attributes and writing the rest as sorted key=value pairs. One shared instance maps each key to
 * the time it last passed. A drop reports failure to the callback, which stops a director's chain.
 */
package tv.belsario.metrics.workers.actionrules.dedup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.metrics.workers.actionrules.MetricsBaseActionRulesWorker;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class MetricsDedupWorker extends MetricsBaseActionRulesWorker {

    private static final String LOG_TAG = "MetricsDedupWorker";

    // NOTE: Mask the following attributes from the current (dedup) event, so that it is not compared when checking for duplicates in the deDup cache
    private static final String KEY_PREFIX_CUSTOM_SMALLS = "custom";
    private static final String KEY_PREFIX_CUSTOM_CAPS = "CUSTOM";
    private static final String KEY_DISTINCT_ID = "distinct_id";
    private static final String KEY_TIMESTAMP = "VZB_TIMESTAMP";
    private static final String KEY_SDK_ENTRY_POINT = "SDK_ENTRY_POINT";
    private static final String KEY_PRV_SDK_ENTRY_POINT = "PRV_SDK_ENTRY_POINT";

    private static final String KEY_NETWORK_SESSION_ID = "REMOTE_NETWORK_SESSION_ID";
    private static final String KEY_NETWORK_WIFI_BSSID = "WIFI_BSSID";
    private static final String KEY_NETWORK_WIFI_SSID = "WIFI_SSID";
    private static final String KEY_NETWORK_WIFI_ON_COUNT = "WIFI_ON_COUNT";

    /**
     * Keys are convertToString output for masked attributes, and values are the time each key last
     * passed. Entries are replaced but never removed, except by testResetCache.
     */
    private HashMap<String, Date> dedupCache;

    private static MetricsDedupWorker sInstance;

    /**
     * Creates the single instance on the first call, so every caller shares one dedup cache.
     */
    public static MetricsDedupWorker getInstance() {
        if (sInstance == null) {
            sInstance = new MetricsDedupWorker();
        }
        return sInstance;
    }

    private MetricsDedupWorker() {
        super("metricsParams.dedup.actionRules");
        dedupCache = new HashMap<>();
    }

    /**
     * Builds a key that doesn't depend on key order: {"b":2,"A":1} gives "A=1|b=2", because the
     * pairs are sorted ignoring case. Values use their own string form, so nested objects are
     * compared by their text, and an empty object gives an empty string.
     */
    @VisibleForTesting
    public String convertToString(@NonNull final JSONObject jsonObject) {
        if (jsonObject.length() == 0) {
            return "";
        }

        List<String> stringBuffer = new ArrayList<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            stringBuffer.add(String.format("%s=%s", key, jsonObject.opt(key)));
        }
        Collections.sort(stringBuffer, String.CASE_INSENSITIVE_ORDER);
        return TextUtils.join("|", stringBuffer);
    }

    @Override
    public void doAction(
            @Nullable final JSONObject actionParams,
            @NonNull final JSONObject cachedAttributes,
            @Nullable final ICommandCallback<Object> callback) throws JSONException {

        // No action params, let the event through
        if (actionParams == null) {
            completeWithSuccess(callback);
            return;
        }

        // A missing, zero or negative gap turns dedup off for this rule.
        long timeGapInSecs = actionParams.optLong("timeGapInSecs");
        if (timeGapInSecs <= 0) {
            completeWithSuccess(callback);
            return;
        }

        // Else, check the dedup rule
        maskAttributes(cachedAttributes);
        // Masking changes the object in place. That object is the base class's copy, which holds
        // "event", so the event name is part of the key.
        String eventDetails = convertToString(cachedAttributes);
        String eventName = cachedAttributes.optString("event");
        Logger.v(LOG_TAG, "Masked string for event " + eventName + " = " + eventDetails);
        Date lastReceivedDate = dedupCache.get(eventDetails);
        if (lastReceivedDate == null) {
            // Not in deDupCache, add it to the cache
            dedupCache.put(eventDetails, new Date());
            completeWithSuccess(callback);
            return;
        } else {
            Date nowDate = new Date();
            // Negative number of seconds since the last occurrence
            long diff = (lastReceivedDate.getTime() - nowDate.getTime()) / 1000;
            // Example: a last pass 100 seconds ago gives diff -100. With a 60-second gap, 60-100
            // is negative, so the event passes. With a 120-second gap, 20 is not negative, so it
            // is dropped. At exactly the gap the sum is 0, which also drops.
            if (timeGapInSecs + diff < 0) {
                // Time has passed for this event, update the cache and take action
                dedupCache.put(eventDetails, new Date());
                completeWithSuccess(callback);
                return;
            } else {
                // In dedup cache, drop duplicates
                if (callback != null) {
                    logEvent(cachedAttributes.getString("event"), cachedAttributes, String.format(Locale.US, "DROPPING duplicate event received within time = %d seconds", -diff));
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Already in dedup cache"));
                }
            }
        }
    }

    @VisibleForTesting
    public void maskAttributes(@NonNull JSONObject jsonObject) {
        // Mask attributes that must not take part in the duplicate comparison
        jsonObject.remove(KEY_TIMESTAMP);
        jsonObject.remove(KEY_NETWORK_SESSION_ID);
        jsonObject.remove(KEY_NETWORK_WIFI_BSSID);
        jsonObject.remove(KEY_NETWORK_WIFI_SSID);
        jsonObject.remove(KEY_NETWORK_WIFI_ON_COUNT);
        jsonObject.remove(KEY_DISTINCT_ID);
        jsonObject.remove(KEY_SDK_ENTRY_POINT);
        jsonObject.remove(KEY_PRV_SDK_ENTRY_POINT);

        // The prefix match is case sensitive, so only keys starting with "custom" or "CUSTOM" are
        // removed, not "Custom".
        Iterator<String> keys = jsonObject.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith(KEY_PREFIX_CUSTOM_CAPS) || key.startsWith(KEY_PREFIX_CUSTOM_SMALLS)) {
                // NOTE: don't use - jsonObject.remove(key), it throws ConcurrentModificationException
                keys.remove();
            }
        }
    }

    @VisibleForTesting
    public void testResetCache() {
        dedupCache = new HashMap<>();
    }
}
