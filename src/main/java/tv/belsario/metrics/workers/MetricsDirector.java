/*
 * Runs one event through an ordered list of workers, one at a time, and each worker's success
 * callback starts the next one. The director first logs the event through its base class. The
 * private update then walks the list by index. A failure from any worker stops the walk and goes
 * straight to the caller's callback, and reaching the end of the list reports success.
 */
package tv.belsario.metrics.workers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public abstract class MetricsDirector extends MetricsWorker {

    private static final String LOG_TAG = "MetricsDirector";

    /**
     * Subclasses fill this list, and it must be non-null before update is called. Its order is the
     * order in which workers see each event, and an empty list makes every event succeed at once.
     */
    @NonNull
    protected ArrayList<MetricsWorker> workers;

    @Override
    public void update(
            @NonNull final String event,
            @NonNull final JSONObject attributes,
            @Nullable final JSONObject cachedAttributes,
            @Nullable final ICommandCallback<Object> callback) throws JSONException{

        // Log the event
        super.update(event, attributes, cachedAttributes, null);
        // Pass the event through each worker in turn
        update(event, attributes, cachedAttributes, 0, callback);
    }

    private void update(
            @NonNull final String event,
            @NonNull final JSONObject attributes,
            @Nullable final JSONObject cachedAttributes,
            final int workerIndex,
            @Nullable final ICommandCallback<Object> callback) throws JSONException {

        // An index past the last worker means every worker before it reported success.
        if (workerIndex >= workers.size()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        MetricsWorker worker = workers.get(workerIndex);
        final int nextWorkerIndex = (workerIndex + 1);

        // A worker that never calls back leaves the chain waiting, so later workers and the
        // caller's callback don't run.
        worker.update(event, attributes, cachedAttributes, new ICommandCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object response) {
                try {
                    update(event, attributes, cachedAttributes, nextWorkerIndex, callback);
                }catch (JSONException e) {
                    Logger.e(LOG_TAG, "Exception while calling iterative update method", e);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }
}
