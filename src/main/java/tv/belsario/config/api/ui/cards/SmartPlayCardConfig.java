/*
 * Reads the smart-play card's titles, notification texts and layout from one JSON object, each
 * getter looking up a fixed key via JSONReadHelper.readString per call and returning a Maybe.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "smartPlay" card settings of the cloud UI config.
 */
public class SmartPlayCardConfig {

    @NonNull
    private final JSONObject config;

    public SmartPlayCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layoutType");
    }

    @NonNull
    public Maybe<String> getNotificationSubTitle() {
        return JSONReadHelper.readString(config, "notificationSubTitle");
    }

    @NonNull
    public Maybe<String> getNotificationTitle() {
        return JSONReadHelper.readString(config, "notificationTitle");
    }

    @NonNull
    public Maybe<String> getSubTitle() {
        // Both subtitle keys here are spelt with a capital T, "subTitle" and
        // "notificationSubTitle"; JSON keys are case-sensitive.
        return JSONReadHelper.readString(config, "subTitle");
    }

    @NonNull
    public Maybe<String> getTitle() {
        return JSONReadHelper.readString(config, "title");
    }
}
