/*
 * Wraps the device-status card's JSON object and exposes each status label and button text as a
 * Maybe<String> read from a top-level key. There are no nested sections here, so there is no try
 * block, and each getter passes its key straight to JSONReadHelper.readString on every call.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class DeviceStatusCardConfig {

    @NonNull
    private final JSONObject config;

    /**
     * Keeps the reference as given, so changes made later to the caller's object affect what the
     * getters return.
     */
    public DeviceStatusCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getCancelButtonText() {
        // Handling of an absent or non-string value depends entirely on JSONReadHelper.readString.
        return JSONReadHelper.readString(config, "cancelButtonText");
    }

    @NonNull
    public Maybe<String> getConnectedText() {
        return JSONReadHelper.readString(config, "connectedText");
    }

    @NonNull
    public Maybe<String> getConnectingText() {
        return JSONReadHelper.readString(config, "connectingText");
    }

    @NonNull
    public Maybe<String> getInstallingText() {
        return JSONReadHelper.readString(config, "installingText");
    }

    @NonNull
    public Maybe<String> getLaunchingText() {
        return JSONReadHelper.readString(config, "launchingText");
    }

    @NonNull
    public Maybe<String> getNotConnectedText() {
        return JSONReadHelper.readString(config, "notConnectedText");
    }

    @NonNull
    public Maybe<String> getPairingText() {
        return JSONReadHelper.readString(config, "pairingText");
    }

    @NonNull
    public Maybe<String> getPoweringOnText() {
        return JSONReadHelper.readString(config, "poweringOnText");
    }

    @NonNull
    public Maybe<String> getSelectedText() {
        return JSONReadHelper.readString(config, "selectedText");
    }

    @NonNull
    public Maybe<String> getnDisconnectButtonText() {
        return JSONReadHelper.readString(config, "disconnectButtonText");
    }
}
