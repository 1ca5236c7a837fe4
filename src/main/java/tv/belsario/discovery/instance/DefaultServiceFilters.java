package tv.belsario.discovery.instance;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.device.filter.DeviceType;

/**
 * The filters a service is matched with for a device type when config gives none for it. The
 * types matched this way (DIAL, CUSTOM) are the ones config defines by its filters: without
 * them no service is of such a type, and the manufacturer checks decide.
 */
public class DefaultServiceFilters {

    /** A pattern that no value matches. */
    private static final String MATCHES_NOTHING = "(?!)";

    /**
     * deviceType is ignored: every type gets the same one-entry map, newly built on each call.
     */
    public Map<String, String> getFilters(DeviceType deviceType) {
        Map<String, String> filters = new HashMap<>();
        // "(?!)" is an empty negative lookahead, which fails at every position.
        filters.put("manufacturer", MATCHES_NOTHING);
        return filters;
    }
}
