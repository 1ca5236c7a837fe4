/*
 * Decides for each event whether a subclass's action runs, using an action-rules object built from
 * the feature config found at the path given to the constructor. The attributes are copied and the
 * event name is added under "event". If the rules match that copy, doAction receives the rule's
 * action params plus the copy; any other outcome passes the event on with success.
 */
package tv.belsario.metrics.workers.actionrules;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.workers.MetricsWorker;
import tv.belsario.utils.ActionRules;
import tv.belsario.utils.ICommandCallback;

public abstract class MetricsBaseActionRulesWorker extends MetricsWorker {


    private final String actionRulesConfigPath;

    public MetricsBaseActionRulesWorker(@NonNull final String actionRulesConfigPath) {
        this.actionRulesConfigPath = actionRulesConfigPath;
    }

    @Override
    public void update(@NonNull String event, @NonNull JSONObject attributes, @Nullable JSONObject cachedAttributes, @Nullable ICommandCallback<Object> callback) throws JSONException {

        // Log the event
        logEvent(event, attributes, null);

        // With no config path or an empty config there are no rules, so the event passes
        // untouched.
        if (TextUtils.isEmpty(actionRulesConfigPath)) {
            completeWithSuccess(callback);
            return;
        }
        JSONObject config = ConfigManager.getInstance().getFeatureJSONObjectConfig(actionRulesConfigPath, new JSONObject());
        if (config.length() == 0) {
            completeWithSuccess(callback);
            return;
        }

        ActionRules actionRules = new ActionRules(config);
        // The string round trip makes a copy, so adding "event" here and any changes made in
        // doAction don't alter the caller's attributes, which later workers in a director receive.
        JSONObject actionRulesParams = new JSONObject(attributes.toString());
        actionRulesParams.put("event", event);
        if (actionRules.matches(actionRulesParams)) {
            JSONObject actionParams = actionRules.getActionParams();
            doAction(actionParams, actionRulesParams, callback);
        } else {
            completeWithSuccess(callback);
        }
    }

    public void completeWithSuccess(@Nullable ICommandCallback<Object> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public abstract void doAction(
            @Nullable JSONObject actionParams,
            @NonNull JSONObject cachedAttributes,
            @Nullable ICommandCallback<Object> callback) throws JSONException;
}
