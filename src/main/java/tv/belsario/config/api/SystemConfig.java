package tv.belsario.config.api;

import org.json.JSONObject;

/**
 * Platform settings from config.
 */
public class SystemConfig {

    private final JSONObject json;

    public SystemConfig(JSONObject json) {
        this.json = json;
    }

    /** The key that wakes an LG webOS TV's screen, "" when unset. */
    public String getLGWebOSWakeUpKey() {
        return json.optString("lgWebOSWakeUpKey", "");
    }

    /** The first LG webOS version whose pairing PIN has 8 digits, "" when unset. */
    public String getLGWebOSVersionFor8DigitPinCode() {
        return json.optString("lgWebOSVersionFor8DigitPinCode", "");
    }
}
