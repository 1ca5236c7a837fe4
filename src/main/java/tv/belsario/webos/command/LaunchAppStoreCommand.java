/*
 * Opens the TV's app discovery store on a game category and reports whether the launch succeeded.
 * createPayload always launches the fixed app id "com.webos.app.discovery" through
 * system.launcher/launch and passes the category inside a query string. handleResponse reads the
 * reply once the inherited handling reports SUCCESS. A "response" with returnValue "true" finishes
 * with true; any other returnValue finishes with false.
 */
package tv.belsario.webos.command;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LaunchAppStoreCommand extends SsapCommand<Boolean> {

    public static final String LOG_TAG = "g";
    private String serviceId = null;
    private String category;

    public LaunchAppStoreCommand(String category, ICommandCallback<Boolean> callback) {
        super(callback);
        this.category = category;
    }

    @Override
    public JSONObject createPayload() {
        JSONObject root = super.createPayload();
        JSONObject payload = new JSONObject();
        JSONObject params = new JSONObject();
        try {

            root.put("type", "request");
            root.put("uri", "ssap://system.launcher/launch");
            payload.put("id", "com.webos.app.discovery");
            // Example: category "PUZZLE" gives the query "category/GAME_APPS/PUZZLE"; a null
            // category becomes the text "null" through string concatenation.
            params.put("query", "category/GAME_APPS/" + this.category);

            payload.put("params", params);
            root.put("payload", payload);

        } catch (JSONException e) {
            fail(BelsarioError.newError("COMMAND_FAILED", e.getLocalizedMessage()));
            return null;
        }
        return root;
    }

    @Override
    public WSCommand.CommandResult handleResponse(JSONObject fullResponse) {
        WSCommand.CommandResult result = super.handleResponse(fullResponse);
        if (result == WSCommand.CommandResult.SUCCESS) {
            try {
                JSONObject payload = fullResponse.getJSONObject("payload");
                if (fullResponse.getString("type").equalsIgnoreCase("response")) {
                    if (payload.getString("returnValue").equalsIgnoreCase("true")) {
                        Logger.v(LOG_TAG, "onWSMessage [Launch App Store] : app = " + this.category + " launched successfully");
                        finishWith(true, true);
                        return WSCommand.CommandResult.SUCCESS;
                    } else {
                        finishWith(false, false);
                        return WSCommand.CommandResult.FAILURE;
                    }
                }
                else
                {
                    // Other message types are ignored, so a later "response" can still finish the
                    // command.
                    return WSCommand.CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                // A reply without "payload", "type" or "returnValue" reports FAILURE but does not
                // call finishWith.
                return WSCommand.CommandResult.FAILURE;
            }
        }
        return result;
    }

}
