/*
 * Rebroadcasts each event inside the app. After logging, the event name is added to the attributes
 * under "EVENT", and the attributes are sent as a JSON string in a local broadcast. The worker
 * then reports success so a director moves on.
 */
package tv.belsario.metrics.workers.notification;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.metrics.workers.MetricsWorker;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

public class MetricsNotificationWorker extends MetricsWorker {

    protected final String LOG_TAG = "MetricsNotificationWorker";

    private final Context context;

    public MetricsNotificationWorker(Context context) {
        this.context = context;
    }

    @Override
    public void update(
            @NonNull final String event,
            @NonNull final JSONObject attributes,
            @Nullable final JSONObject cachedAttributes,
            @Nullable final ICommandCallback<Object> callback) throws JSONException{

        // Log the event
        super.update(event, attributes, cachedAttributes, null);

        if (callback != null) {
            // Broadcast the event within the app
            try {
                if (context != null) {
                    // This writes into the attributes object itself, so any workers after this one
                    // see the added "EVENT" key.
                    attributes.put("EVENT", event);
                    Intent intent = new Intent("tv.belsario.METRICS_EVENT_NOTIFICATION");
                    intent.putExtra("tv.belsario.EXTRA.METRICS_EVENT", attributes.toString());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            } catch (JSONException e) {
                Logger.e(LOG_TAG, "ERROR sending metrics event notification", e);
            }
            // This is reached even when the put throws, so a failed put does not stop the event.
            callback.onSuccess(null);
        }
    }
}
