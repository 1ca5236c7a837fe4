/*
 * Holds a rules config. Each call to matches decides whether any rule fits the given parameters
 * and keeps the winning rule's actionParams for getActionParams. Call matches first; each call
 * replaces the kept result.
 */
package tv.belsario.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Rules from config: {"rules": [{"match": {key: value or [values]}, "actionParams": {...}}]}.
 * The first rule whose every match key holds one of its values in the given parameters wins and
 * gives its actionParams; a rule without "match" matches everything.
 */
public class ActionRules {

    private final JSONObject config;
    private JSONObject actionParams;

    public ActionRules(JSONObject config) {
        this.config = config;
    }

    public boolean matches(JSONObject params) {
        // Cleared first so a failed match never leaves the previous rule's actionParams behind.
        actionParams = null;
        JSONArray rules = config.optJSONArray("rules");
        if (rules == null) {
            // A config without a rules array never matches.
            return false;
        }
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            // Rules that are not JSON objects are skipped.
            if (rule != null && ruleMatches(rule.optJSONObject("match"), params)) {
                // Can be null when the matching rule has no actionParams object, even though
                // matches returns true.
                actionParams = rule.optJSONObject("actionParams");
                return true;
            }
        }
        return false;
    }

    private static boolean ruleMatches(JSONObject match, JSONObject params) {
        if (match == null) {
            return true;
        }
        Iterator<String> keys = match.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A match key missing from params fails the rule.
            if (!params.has(key)) {
                return false;
            }
            // Both sides are compared as strings, so the number 5 matches "5", and a JSON null
            // parameter becomes the text null.
            String actual = String.valueOf(params.opt(key));
            Object expected = match.opt(key);
            boolean found = false;
            // For an array, any equal element counts: "tv" matches ["phone","tv"]. An empty array
            // never matches.
            if (expected instanceof JSONArray) {
                JSONArray values = (JSONArray) expected;
                for (int j = 0; j < values.length() && !found; j++) {
                    found = actual.equals(String.valueOf(values.opt(j)));
                }
            } else {
                found = actual.equals(String.valueOf(expected));
            }
            if (!found) {
                return false;
            }
        }
        // An empty match object also matches everything.
        return true;
    }

    public JSONObject getActionParams() {
        return actionParams;
    }
}
