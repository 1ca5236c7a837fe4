/*
 * Exposes the cast bar card's settings, read on demand from a JSONObject that groups them by
 * state: "playing", "connected", "connecting", "noDeviceAvailable" and "notConnected", with the
 * last holding "singleDevice" and "multipleDevice" sub-objects. Every getter reads the stored
 * object again on each call, with the lookup inside a try block. If a state section is missing or
 * is not an object, the getter returns Maybe.ofNothing() and no JSONException reaches the caller.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class CastBarCardConfig {

    /**
     * Holds the caller's object by reference, not a copy, so later changes to it show up in the
     * next getter call.
     */
    @NonNull
    private final JSONObject config;

    public CastBarCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> disablePlayPauseButtonForLiveContent() {
        // org.json's getJSONObject throws JSONException when "playing" is absent or is not an
        // object, and the catch below turns that into Maybe.ofNothing(). How a missing or mistyped
        // key inside the section is handled is up to JSONReadHelper.readBoolean.
        try {
            return JSONReadHelper.readBoolean(config.getJSONObject("playing"), "disablePlayPauseButtonForLiveContent");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectedSubTitle() {
        try {
            // The same pattern as the other single-level getters, with the state section name and
            // the key as the only differences.
            return JSONReadHelper.readString(config.getJSONObject("connected"), "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectedTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("connected"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectingSubTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("connecting"), "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectingTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("connecting"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNoDeviceAvailableSubTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("noDeviceAvailable"), "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNoDeviceAvailableTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("noDeviceAvailable"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedMultipleDeviceSubTitle() {
        try {
            // Two levels with different failure handling: "notConnected" must exist, or
            // getJSONObject throws and Maybe.ofNothing() is returned. A missing "multipleDevice"
            // is replaced through getValueOrDefault by a new empty JSONObject, so readString then
            // runs against an empty object. For example, {"notConnected":{}} reaches readString on
            // an empty object, while {} fails at the outer lookup.
            return JSONReadHelper.readString(
                    JSONReadHelper.readJSONObject(config.getJSONObject("notConnected"), "multipleDevice").getValueOrDefault(new JSONObject()),
                    "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedMultipleDeviceTitle() {
        try {
            return JSONReadHelper.readString(
                    JSONReadHelper.readJSONObject(config.getJSONObject("notConnected"), "multipleDevice").getValueOrDefault(new JSONObject()),
                    "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedSingleDeviceSubTitle() {
        try {
            // Reads the same "notConnected" parent as the multiple-device getters, taking the
            // "singleDevice" sub-object with the same empty-object fallback.
            return JSONReadHelper.readString(
                    JSONReadHelper.readJSONObject(config.getJSONObject("notConnected"), "singleDevice").getValueOrDefault(new JSONObject()),
                    "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedSingleDeviceTitle() {
        try {
            return JSONReadHelper.readString(
                    JSONReadHelper.readJSONObject(config.getJSONObject("notConnected"), "singleDevice").getValueOrDefault(new JSONObject()),
                    "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getPlayActionButtonTypeForLiveContent() {
        try {
            // Returns the raw string, and nothing here checks it against a set of allowed values.
            return JSONReadHelper.readString(config.getJSONObject("playing"), "playActionButtonTypeForLiveContent");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getPlayingSubTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("playing"), "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getPlayingTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("playing"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<Boolean> showProgressBarAtTop() {
        try {
            // A Boolean read from the "playing" section, handled the same way as
            // disablePlayPauseButtonForLiveContent.
            return JSONReadHelper.readBoolean(config.getJSONObject("playing"), "showProgressBarAtTop");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }
}
