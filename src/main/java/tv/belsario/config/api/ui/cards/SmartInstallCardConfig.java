/*
 * Reads the smart-install card's texts and layout from one JSON object; each getter looks up its
 * fixed key through JSONReadHelper.readString on every call and returns a Maybe, with no caching.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "smartInstall" card settings of the cloud UI config.
 */
public class SmartInstallCardConfig {

    @NonNull
    private final JSONObject config;

    public SmartInstallCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getConfirmActionLabel() {
        return JSONReadHelper.readString(config, "confirmActionLabel");
    }

    @NonNull
    public Maybe<String> getGuidedConfirmActionLabel() {
        // The guided texts use their own keys, so the guided and plain confirm labels and titles
        // can differ.
        return JSONReadHelper.readString(config, "guidedConfirmActionLabel");
    }

    @NonNull
    public Maybe<String> getGuidedSubtitle() {
        return JSONReadHelper.readString(config, "guidedSubtitle");
    }

    @NonNull
    public Maybe<String> getGuidedTitle() {
        return JSONReadHelper.readString(config, "guidedTitle");
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layoutType");
    }

    @NonNull
    public Maybe<String> getMultiDeviceSubtitle() {
        // Key is "multiDeviceSubtitle" with a lower-case t, unlike the "SubTitle" keys of some
        // other cards; lookups are case-sensitive.
        return JSONReadHelper.readString(config, "multiDeviceSubtitle");
    }

    @NonNull
    public Maybe<String> getMultiDeviceTitle() {
        return JSONReadHelper.readString(config, "multiDeviceTitle");
    }

    @NonNull
    public Maybe<String> getSubtitle() {
        return JSONReadHelper.readString(config, "subtitle");
    }

    @NonNull
    public Maybe<String> getTitle() {
        return JSONReadHelper.readString(config, "title");
    }
}
