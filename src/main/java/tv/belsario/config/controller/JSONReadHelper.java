/*
 * Reads typed values from a JSONObject by key without throwing. Each reader resolves the key with
 * sanitizeKey, calls the matching throwing getter and turns any exception into an empty Maybe. A
 * missing key and a value of the wrong type both give Maybe.ofNothing.
 */
package tv.belsario.config.controller;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.belsario.utils.Maybe;

public class JSONReadHelper {

    @NonNull
    public static Maybe<Boolean> readBoolean(@NonNull JSONObject root, @NonNull String key) {
        try {
            String sankey = sanitizeKey(root, key);
            return Maybe.of(root.getBoolean(sankey));
        } catch (Exception ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public static Maybe<Integer> readInteger(@NonNull JSONObject root, @NonNull String key) {
        try {
            String sankey = sanitizeKey(root, key);
            return Maybe.of(root.getInt(sankey));
        } catch (Exception ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public static Maybe<JSONArray> readJSONArray(@NonNull JSONObject root, @NonNull String key) {
        try {
            String sankey = sanitizeKey(root, key);
            return Maybe.of(root.getJSONArray(sankey));
        } catch (Exception ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public static Maybe<JSONObject> readJSONObject(@NonNull JSONObject root, @NonNull String key) {
        try {
            String sankey = sanitizeKey(root, key);
            return Maybe.of(root.getJSONObject(sankey));
        } catch (Exception ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public static Maybe<String> readString(@NonNull JSONObject root, @NonNull String key) {
        try {
            String sankey = sanitizeKey(root, key);
            return Maybe.of(root.getString(sankey));
        } catch (Exception ex) {
            return Maybe.ofNothing();
        }
    }

    // Find a case-insensitive match for the key in the set of keys
    // This is needed to handle the case where the key is in a
    // non-canonical case within the JSONObject
    @NonNull
    private static String sanitizeKey(@NonNull JSONObject root, @NonNull String key) {
        // An exact match wins; otherwise the first key, in iteration order, that equals the key
        // ignoring case is returned. For example, reading "enabled" from {"Enabled": true}
        // resolves to "Enabled". With no match the original key comes back, and the caller's
        // getter then fails into an empty Maybe.
        if (root.has(key)) {
            return key;
        }

        Iterator<String> iter = root.keys();
        while (iter.hasNext()) {
            String iterKey = iter.next();
            if (iterKey.equalsIgnoreCase(key)) {
                return iterKey;
            }
        }

        return key;
    }
}
