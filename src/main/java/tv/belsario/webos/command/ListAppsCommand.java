/*
 * Checks whether an app with a given id is installed on the TV and answers with a Boolean.
 * createPayload sends a bare applicationManager/listApps request. Once the inherited handling
 * reports SUCCESS, handleResponse scans the returned "apps" array with containsApp. The command
 * finishes with true only when a successful "response" contains a matching id; a failed
 * returnValue or no match finishes with false.
 */
package tv.belsario.webos.command;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.device.metrics.sink.WSCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ListAppsCommand extends SsapCommand<Boolean> {

    public static final String LOG_TAG = "c";

    /**
     * Id to look for; it is compared case-insensitively against each app's "id".
     */
    private String appId;

    public ListAppsCommand(String appId, ICommandCallback<Boolean> callback) {
        super(callback);
        this.appId = appId;
    }

    @Override
    public JSONObject createPayload() {
        JSONObject root = super.createPayload();
        try {

            root.put("type", "request");
            root.put("uri", "ssap://com.webos.applicationManager/listApps");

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
                        // getJSONArray throws if "apps" is absent or not an array, which ends in
                        // the catch with FAILURE and no finishWith.
                        JSONArray apps = payload.getJSONArray("apps");
                        Logger.v(LOG_TAG, "[Get App List] " + apps.toString());
                        if (containsApp(apps)) {
                            finishWith(true, true);
                            return WSCommand.CommandResult.SUCCESS;
                        } else {
                            finishWith(false, false);
                            return WSCommand.CommandResult.FAILURE;
                        }
                    } else {
                        finishWith(false, false);
                        return WSCommand.CommandResult.FAILURE;
                    }
                }
                else
                {
                    return WSCommand.CommandResult.IGNORE;
                }
            } catch (JSONException e) {
                return WSCommand.CommandResult.FAILURE;
            }
        }

        return result;
    }

    /**
     * Linear search that stops at the first match; for example, appId "abc" matches an entry with
     * "id":"ABC". If an entry without "id" comes before any match, the JSONException ends the scan
     * and false is returned, even when a later entry would match.
     */
    private boolean containsApp(JSONArray apps) {
        boolean gotMatch = false;
        JSONObject current;
        try {
            for (int i = 0; i < apps.length(); i++) {
                current = (JSONObject)apps.get(i);
                if (appId.equalsIgnoreCase(current.getString("id"))) {
                    gotMatch = true;
                    break;
                }
            }
        } catch (JSONException ignored) {

        }
        return gotMatch;
    }
}
