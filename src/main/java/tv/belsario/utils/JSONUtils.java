package tv.belsario.utils;

import format.LogMessageFormatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONUtils is used to read, flatten, merge and prefix values in JSON object.
 *
 * Usage:
 *
 * String jsonString = "{\"a\":{\"b\":{\"c\":\"test\",\"d\":\"string\",\"e\":123}}}";
 * JSONObject jsonObject = new JSONObject(jsonString);
 *
 * String value = (String) JSONUtils.valueForKeyPath(jsonObject, "a.b.c");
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
public class JSONUtils {

    private static final String LOG_TAG = JSONUtils.class.getName();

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
        if (index < 0 || index > keys.size() - 1) {
            Logger.e(LOG_TAG, new StringBuilder("No value found at the index = ").append(index).append(" in the keys = ").append(Arrays.toString(keys.toArray())).toString());
            return null;
        }

        // Same lookup rules as JSONReader: the last key may return any type, and intermediate
        // arrays use only their first element.
        if (index == keys.size() - 1) {
            return raw.opt(keys.get(index));
        } else if (raw.has(keys.get(index)) &&
                ((value = raw.opt(keys.get(index))) != null)) {

            if (value instanceof JSONArray) {
                value = ((JSONArray) value).opt(0);
            }
            // An intermediate scalar value or empty array yields no value.
            if (!(value instanceof JSONObject)) {
                return null;
            }
            return valueForKeyPath((JSONObject) value, keys, index + 1);
        } else {
            return null;
        }
    }

    /**
     * Deserialize a JSON string to a HashMap.
     * The JSON string is represented as a flat (non nested) string
     * JSON string used in the application.
     *
     * @param jsonString JSON string that is in flattened form.
     * @return A non-null String to String HashMap.
     */


    public static HashMap<String, String> deserialize(String jsonString) {

        HashMap<String, String> dictionary = new HashMap<String, String>();

        try {

            // A malformed string or a non-string-convertible value stops parsing, returning the
            // pairs read so far.
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                // getString converts numbers and booleans to text and fails on null.
                dictionary.put(key, jsonObject.getString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dictionary;
    }

    /**
     * Flatten a non-flat JSONObject and add flattened values to the output
     * JSONObject parameter. When there are more than 1 nested objects within
     * the input JSONObject, newly created/flattened key names are delimited by
     * periods.
     *
     * @param keyPrefix
     * @param input     JSONObject that we want to flatten.
     * @param output    JSONObject that will contain all the flattened key-value pairs.
     * @throws JSONException
     */

    public static void flatten(String keyPrefix, JSONObject input, JSONObject output) throws JSONException {


        Iterator<String> keyIterator = input.keys();
        String tempKey;
        while (keyIterator.hasNext()) {

            String key = keyIterator.next();

            // A null or empty prefix leaves top-level keys bare; nested keys join with periods,
            // e.g. {"a":{"b":1}} becomes "a.b".
            if (keyPrefix != null && !(keyPrefix.isEmpty())) {
                tempKey = LogMessageFormatter.join(keyPrefix, ".", key);
            } else {
                tempKey = key;
            }

            // Arrays are copied whole rather than flattened.
            if (input.opt(key) instanceof JSONObject) {

                JSONObject obj = (JSONObject) input.opt(key);
                flatten(tempKey, obj, output);

            } else {
                // Keys already in output are overwritten, so "a.b" and {"a":{"b":..}} collide and
                // the later one wins.
                output.put(tempKey, input.opt(key));
            }
        }
    }


    /**
     * Merge 2 JSONObjects and return a merged JSONObject.
     * Returns the first JSONObject unchanged if merging fails.
     *
     * @param jsonObject
     * @param overlay
     * @return
     */

    public static JSONObject merge(JSONObject jsonObject, JSONObject overlay) {

        // The input is never modified; a copy is made by reserialising it.
        JSONObject mergedJSONObject = jsonObject;

        try {
            JSONObject copiedJSONObject = new JSONObject(jsonObject.toString());
            Iterator<String> keyIterator = overlay.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Overlay values replace top-level keys entirely; nested objects are not merged.
                copiedJSONObject.put(key, overlay.get(key));
            }
            mergedJSONObject = copiedJSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mergedJSONObject;
    }

    /**
     * For each key that appears in the input JSONobject, prefix them with a string.
     * Assists in namespacing keys within the JSONObject.
     *
     * @param prefix          String with which all keys need to prefixed with
     * @param delimiter       delimiter to use between prefix and key
     * @param originalObject  The JSON for which keys need to be prefixed
     * @return JSONObject with prefixed keys.
     */
    public static JSONObject prefixAttributeKeysWith(@Nullable String prefix, @NonNull String delimiter, @Nullable JSONObject originalObject) {

        JSONObject updatedObject = new JSONObject();
        if (originalObject != null) {
            Iterator<String> keysIterator = originalObject.keys();
            while (keysIterator.hasNext()) {
                String originalKey = keysIterator.next();
                try {
                    // A null prefix becomes the text "null"; the whole key is upper-cased, so keys
                    // differing only by case collapse to one.
                    updatedObject.put((prefix + delimiter + originalKey).toUpperCase(), originalObject.opt(originalKey));
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Error prefixing attribute keys : " + e.getLocalizedMessage());
                }
            }
        }
        return updatedObject;
    }

    /**
     * Serialize a HashMap<String, String> to JSON.
     *
     * @param dictionary
     * @return A non-null JSON object derived from the input HashMap.
     */

    public static JSONObject serialize(HashMap<String, String> dictionary) {

        JSONObject jsonObject = new JSONObject();
        Set<String> keys = dictionary.keySet();
        Iterator<String> keyIterator = keys.iterator();
        try {

            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                jsonObject.put(key, dictionary.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * A null element becomes a JSON null entry; a null list throws NullPointerException.
     */
    public static JSONArray toJSONArray(ArrayList<Long> offsets) {

        JSONArray jsonArray = new JSONArray();

        for (Long longValue : offsets) {
            jsonArray.put(longValue);
        }
        return jsonArray;
    }
}
