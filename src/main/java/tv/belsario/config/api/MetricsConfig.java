/*
 * Wraps the metrics parameter map and reads six named values through one private lookup, so no
 * getter ever returns null.
 */
package tv.belsario.config.api;

import java.util.Map;

/**
 * Where and what metrics go: from the config's "metricsParams".
 */
public class MetricsConfig {

    private final Map<String, String> params;

    /**
     * The map is kept as given, not copied, so later changes to it show through the getters.
     */
    public MetricsConfig(Map<String, String> params) {
        this.params = params;
    }

    /**
     * A null map and a missing key both give "". For example, get("mixpanelToken") on an empty map
     * returns "".
     */
    private String get(String key) {
        String value = params == null ? null : params.get(key);
        return value == null ? "" : value;
    }

    public String getBelsarioURL() {
        return get("belsarioURL");
    }

    public String getBelsarioFilter() {
        return get("belsarioFilter");
    }

    public String getMixpanelURL() {
        return get("mixpanelURL");
    }

    public String getMixpanelFilter() {
        return get("mixpanelFilter");
    }

    public String getMixpanelToken() {
        return get("mixpanelToken");
    }

    public String getAttributeFilter() {
        return get("attributeFilter");
    }
}
