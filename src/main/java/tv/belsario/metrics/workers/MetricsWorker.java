/*
 * Base for event workers. The callback form of update logs the event, runs the hook that takes no
 * callback, and then reports success. A subclass can override the hook for plain work, or override
 * the callback form to control the event or make it fail.
 */
package tv.belsario.metrics.workers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;

public abstract class MetricsWorker {

    private static final String LOG_TAG = "MetricsWorker";

    /**
     * Hook for subclasses; this default does nothing.
     */
    public void update(
            @NonNull final String event,
            @NonNull final JSONObject attributes,
            @Nullable final JSONObject cachedAttributes) {

        // Do nothing in this default implementation
    }

    public void update(
            @NonNull final String event,
            @NonNull final JSONObject attributes,
            @Nullable final JSONObject cachedAttributes,
            @Nullable final ICommandCallback<Object> callback) throws JSONException {

        // First log the event
        logEvent(event, attributes, null);

        // Let the worker perform its specific job
        update(event, attributes, cachedAttributes);

        // Finally, notify the callback
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void logEvent(@NonNull String event, @NonNull JSONObject attributes, @Nullable final String metaInfo) {
        String finalMetaInfo = metaInfo;
        if (finalMetaInfo == null) {
            finalMetaInfo = "";
        }
        // The debug line shows the class name, passed through StringUtils.subString with 32 and
        // padded to a 32-character column by %-32s, then the event and any meta info; the verbose
        // line below repeats this with the full attributes.
        Logger.d(LOG_TAG, String.format("%-32s event=%s %s",
                StringUtils.subString(getClass().getSimpleName(), 32), event, finalMetaInfo));
        Logger.v(LOG_TAG, String.format("%-32s event=%s attrs=%s",
                StringUtils.subString(getClass().getSimpleName(), 32), event, attributes));
    }
}
