package tv.belsario.metrics.workers.disable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.metrics.workers.MetricsWorker;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

/**
 * Gate worker that drops every event while the static privacy flag is set.
 */
public class MetricsDisableWorker extends MetricsWorker {

    // Flag set by Disable-Events privacy setting of Metrics SDK
    public static boolean disableAllEvents = false;

    public MetricsDisableWorker(){
        // Do nothing
    }

    /**
     *  Drops incoming metrics events when the Disable-Events privacy setting is on.
     * @param event                 Name of event
     * @param attributes            Attributes for the event
     * @param cachedAttributes      Cached attributes for the event
     * @param callback              Callback
     * @throws JSONException        Parsing exception
     */
    @Override
    public void update(
            @NonNull final String event,
            @NonNull final JSONObject attributes,
            @Nullable final JSONObject cachedAttributes,
            @Nullable final ICommandCallback<Object> callback) throws JSONException{

        // Log the event
        super.update(event, attributes, cachedAttributes, null);

        // With no callback nothing is dropped or reported, as there is no chain to stop.
        if (callback != null) {
            if (disableAllEvents) {
                logEvent(event, attributes, "DROPPING the event due to privacy setting");
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "As per Disable-Events setting, drop the event"));
            } else {
                callback.onSuccess(null);
            }
        }
    }
}
