/*
 * Describes one request sent over the websocket: a subclass overrides createPayload to build the
 * JSON that is sent and handleResponse to judge each reply. The outcome reaches the callback at
 * most once, because finishWith and fail share the responded flag and any later call only logs a
 * warning.
 */
package tv.belsario.device.metrics.sink;

import org.json.JSONObject;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/*
 *  A reference class for a command that can be executed on the WebSocket.
 */
public class WSCommand<T> {
    protected static final String TAG = "WSCommand";

    private ICommandCallback<T> callback;
    private boolean responded;

    public enum CommandResult {
        SUCCESS, // This command succeeded.
        FAILURE, // This command failed.
        /**
         * IGNORE marks a reply that does not settle the command, so the client keeps the command
         * current and waits for another reply.
         */
        IGNORE
    }

    public JSONObject createPayload() {
        return new JSONObject();
    }

    public CommandResult handleResponse(JSONObject response) {
        return CommandResult.SUCCESS;
    }

    public void finish(boolean value) {
        finishWith(value, null);
    }

    /**
     * A null callback is allowed; the first finishing call still sets responded, so later calls
     * are still refused.
     */
    public void finishWith(boolean result, T value) {
        if (!responded) {
            if (callback != null) {
                callback.onSuccess(value);
            }
            responded = true;
        } else {
            Logger.w(TAG, "Duplicate command response ignored!");
        }
    }

    public void fail(BelsarioError error) {
        if (!responded) {
            if (callback != null) {
                callback.onFailure(error);
            }
            responded = true;
        } else {
            Logger.w(TAG, "Duplicate command response ignored!");
        }
    }

    public WSCommand(ICommandCallback<T> callback) {
        this.callback = callback;
    }
}
