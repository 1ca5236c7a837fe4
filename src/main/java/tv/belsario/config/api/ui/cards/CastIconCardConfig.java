/*
 * Reads the cast-icon card's texts, help link and layout from one JSON object, each getter looking
 * up its fixed key through JSONReadHelper.readString on every call and handing back a Maybe.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * The "castIcon" card settings of the cloud UI config.
 */
public class CastIconCardConfig {

    @NonNull
    private final JSONObject config;

    public CastIconCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getHelpTitle() {
        return JSONReadHelper.readString(config, "helpTitle");
    }

    @NonNull
    public Maybe<String> getHelpURL() {
        // The URL comes back as plain text; it is not parsed or checked here.
        return JSONReadHelper.readString(config, "helpURL");
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layoutType");
    }

    @NonNull
    public Maybe<String> getNoDevicesSubTitle() {
        // Key uses "SubTitle" with a capital T; lookups are case-sensitive, so it must stay as
        // written.
        return JSONReadHelper.readString(config, "noDevicesSubTitle");
    }

    @NonNull
    public Maybe<String> getNoDevicesTitle() {
        return JSONReadHelper.readString(config, "noDevicesTitle");
    }

    @NonNull
    public Maybe<String> getTextLine() {
        return JSONReadHelper.readString(config, "textLine");
    }

    @NonNull
    public Maybe<String> getTitle() {
        return JSONReadHelper.readString(config, "title");
    }
}
