package tv.belsario.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONReader is used to read values from JSON object using a key path.
 *
 * Usage:
 *
 * String jsonString = "{\"a\":{\"b\":{\"c\":\"test\",\"d\":\"string\",\"e\":123}}}";
 * JSONObject jsonObject = new JSONObject(jsonString);
 *
 * String value = (String) JSONReader.valueForKeyPath(jsonObject, "a.b.c");
 *
 * String keyPath = "a.b.c";
 * Object value;
 * if ((value = valueForKeyPath(jsonObject, keyPath)) != null) {
 *  // Value found
 *  ...
 * } else {
 *   // Value not found
 * }
 *
 */
public class JSONReader {

    private static final String LOG_TAG = JSONReader.class.getName();

    @Nullable
    public static Object valueForKeyPath(@NonNull JSONObject raw, @NonNull String keyPath) {

        // Split the given object path to get the keys
        List<String> keys = Arrays.asList(keyPath.split("\\."));

        // Read the value at the index
        return valueForKeyPath(raw, keys, 0);
    }

    @Nullable
    private static Object valueForKeyPath(@NonNull JSONObject raw, @NonNull List<String> keys, int index) {

        Object value;
        // Reached only with an index past the key list; an empty path yields one empty key, not
        // this branch.
        if (index < 0 || index > keys.size() - 1) {
            Logger.e(LOG_TAG, new StringBuilder("No value found at the index = ").append(index).append(" in the keys = ").append(Arrays.toString(keys.toArray())).toString());
            return null;
        }

        // The last key may hold any type, including JSONObject.NULL or a nested object; a missing
        // key returns null.
        if (index == keys.size() - 1) {
            return raw.opt(keys.get(index));
        } else if (raw.has(keys.get(index)) &&
                ((value = raw.opt(keys.get(index))) != null)) {

            if (value instanceof JSONArray) {
                // Only the first element of an array is followed; an empty array yields null here.
                value = ((JSONArray) value).opt(0);
            }
            // An intermediate value that is neither an object nor an array holding one at index 0
            // yields null.
            if (!(value instanceof JSONObject)) {
                return null;
            }
            return valueForKeyPath((JSONObject) value, keys, index + 1);
        } else {
            return null;
        }
    }

    /**
     * getting boolean from json object
     *
     * @param jsonObject
     * @param keyPath
     * @param defaultValue
     * @return boolean value
     */
    public static Boolean getBoolean(JSONObject jsonObject, String keyPath, Boolean defaultValue) {

        if (jsonObject != null && keyPath != null) {

            Object value;
            if ((value = valueForKeyPath(jsonObject, keyPath)) != null && value instanceof Boolean) {
                return (Boolean) value;
            }
        }

        return defaultValue;
    }

    /**
     * getting integer from json object
     *
     * @param jsonObject
     * @param keyPath
     * @param defaultValue
     * @return integer value
     */
    public static int getInteger(JSONObject jsonObject, String keyPath, int defaultValue) {

        if (jsonObject != null && keyPath != null) {

            Object value;
            // Only a boxed Integer matches; a Long or Double value at the path returns the
            // default.
            if ((value = valueForKeyPath(jsonObject, keyPath)) != null && value instanceof Integer) {
                return (int) value;
            }
        }

        return defaultValue;
    }

    /**
     * getting JSON array from json object
     *
     * @param jsonObject
     * @param keyPath
     * @param defaultValue
     * @return JSON array value
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String keyPath, JSONArray defaultValue) {

        if (jsonObject != null && keyPath != null) {

            Object value;
            if ((value = valueForKeyPath(jsonObject, keyPath)) != null && value instanceof JSONArray) {
                return (JSONArray) value;
            }
        }

        return defaultValue;
    }

    /**
     * getting string from json object
     *
     * @param jsonObject
     * @param keyPath
     * @param defaultValue
     * @return string value
     */
    public static String getString(JSONObject jsonObject, String keyPath, String defaultValue) {

        if (jsonObject != null && keyPath != null) {

            Object value;
            if ((value = valueForKeyPath(jsonObject, keyPath)) != null && value instanceof String) {
                return (String) value;
            }
        }

        return defaultValue;
    }
}
