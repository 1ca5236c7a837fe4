package tv.belsario.config.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Platform settings from config.
 */
public class SystemConfig {

    private final JSONObject json;

    /**
     * Keeps the given object itself, not a copy, so each getter reads its value at call time.
     */
    public SystemConfig(JSONObject json) {
        this.json = json;
    }

    /** The key that wakes an LG webOS TV's screen; throws when unset, so the controllers use their default. */
    public String getLGWebOSWakeUpKey() throws JSONException {
        return json.getString("lgWebOSWakeUpKey");
    }

    /** The first LG webOS version whose pairing PIN has 8 digits; throws when unset, so the controllers use their default. */
    public String getLGWebOSVersionFor8DigitPinCode() throws JSONException {
        return json.getString("lgWebOSVersionFor8DigitPinCode");
    }
}
