package tv.belsario.device.filter;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.utils.Logger;

/**
 *  Methods related to inferDeviceFilters
 *
 * A) Allowlist is a policy controlled from config
 * - set of device types whose filters are taken from config
 *
 *  B) Filters of an allowlisted device type are managed from its screenDeviceConfig
 *  - device fields such as "manufacturer", "friendlyName", "modelName" and "modelNumber"
 *    are matched against regular expressions to identify a device.
 *
 */
public class AllowedDeviceFilter {
    private static final String TAG = "AllowedDeviceFilter";

    // Allowed device information properties
    private static final String MANUFACTURER = "manufacturer";
    private static final String FRIENDLY_NAME = "friendlyName";
    private static final String MODEL_NAME = "modelName";
    private static final String MODEL_NUMBER = "modelNumber";
    private static final String INTERNAL_IP = "internalIP";
    private static final String IS_ON_LOCAL_NETWORK = "isOnLocalNetwork";
    private static final String HAS_IPV6 = "hasIPv6";

    /**
     * Does the active device match the device filters
     *
     * Description:
     * - val: regex which must match the friendlyName, modelName or modelNumber of the active device
     * - other filter names are ignored
     *
     */
    public static boolean matchesActiveDevice(@NonNull Map<String, String> deviceFilters,
                                              @NonNull DeviceInstance deviceInstance) {

        // Keys other than friendlyName, modelName and modelNumber are ignored. A null or empty map
        // matches any device.
        if (deviceFilters != null) {
            for (Map.Entry<String, String> deviceFilter : deviceFilters.entrySet()) {
                String name = deviceFilter.getKey();
                String val = deviceFilter.getValue();
                try {
                    switch (name) {
                        case FRIENDLY_NAME:
                            // String.matches needs the whole value to match. The pattern "TV" does
                            // not match "Smart TV"; ".*TV" does.
                            if (!deviceInstance.friendlyName.matches(val)) return false;
                            break;
                        case MODEL_NAME:
                            if (!deviceInstance.modelName.matches(val)) return false;
                            break;
                        case MODEL_NUMBER:
                            if (!deviceInstance.modelNumber.matches(val)) return false;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // An exception, such as from a null device field or an invalid regex, is only
                    // logged. That filter then does not reject the device, and the remaining
                    // filters are still checked.
                    Logger.e(TAG, "Error checking device filter");
                }
            }
        }

        return true;
    }

    /**
     *
     * @param deviceType
     * @param deviceFilters - default filters, used when the config provides none for the device type
     */
    public static boolean matchesServiceDevice(@NonNull SsdpInstance serviceInstance,
                                               @NonNull DeviceType deviceType,
                                               @NonNull Map<String, String> deviceFilters) {
        // The result depends on whether the type is allowlisted, on the config for that type, and
        // on the default filters passed in.
        Logger.v(TAG, "isServiceOfDeviceType " + deviceType + " with default inferDeviceFilters " + deviceFilters);

        try {
            // Check if the device type is allowlisted
            Set<String> allowedDeviceSet = ConfigManager.getInstance().getAllowedDeviceSet();
            // Config filters are consulted only for device types in the allowlist. All other types
            // are matched against the default deviceFilters.
            if (allowedDeviceSet != null &&
                    allowedDeviceSet.contains(deviceType.typeName)) {
                ScreenDeviceConfig screenDeviceConfig = deviceType.getConfig();
                if (screenDeviceConfig == null) {
                    // If there are no valid screen device config properties, the default
                    // filters are used.
                } else {
                    // Mutually exclusive filter sets take priority over both mFilters and the
                    // defaults. Their result is returned directly.
                    ArrayList<ArrayList<ConcurrentHashMap<String, String>>> mutuallyExclusiveFilters = screenDeviceConfig.mMutuallyExclusiveFilters;
                    if ((mutuallyExclusiveFilters != null) && (mutuallyExclusiveFilters.size() > 0)) {

                        Logger.v(TAG, "Use config inferDeviceFilters " + mutuallyExclusiveFilters);
                        // Matches if any of the filter sets matches.
                        return matchesAnyFilterSet(serviceInstance, mutuallyExclusiveFilters);
                    } else {
                        ConcurrentHashMap<String, String> filters = screenDeviceConfig.mFilters;
                        // An empty or null mFilters map leaves the default filters in place,
                        // rather than matching everything.
                        if (filters != null && (filters.size() > 0)) {
                            deviceFilters = filters;
                            Logger.v(TAG, "Use config inferDeviceFilters " + deviceFilters);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // After an exception, matching continues with whatever deviceFilters held at that
            // point, either the defaults or the config map.
            Logger.w(TAG, "EXCEPTION in fetching allowedDeviceSet/screenDeviceConfig from config");
        }

        return matchesDeviceFields(serviceInstance, deviceFilters);
    }

    /**
     * Does the service instance match the device filters (usually from config)
     */
    public static boolean matchesDeviceFields(
            @NonNull SsdpInstance serviceInstance,
            @NonNull Map<String, String> deviceFields) {

        // Every recognised key must match (AND). Unknown keys are skipped, and an empty map
        // matches every service.
        for (Map.Entry<String, String> deviceField : deviceFields.entrySet()) {
            String name = deviceField.getKey();
            String val = deviceField.getValue();
            try {
                switch (name) {
                    case MANUFACTURER:
                        if (!matchesRegex(serviceInstance.manufacturer, val))
                            return false;
                        break;
                    case FRIENDLY_NAME:
                        if (!matchesRegex(serviceInstance.friendlyName, val))
                            return false;
                        break;
                    case MODEL_NAME:
                        if (!matchesRegex(serviceInstance.modelName, val))
                            return false;
                        break;
                    case MODEL_NUMBER:
                        if (!matchesRegex(serviceInstance.modelNumber, val))
                            return false;
                        break;
                    case INTERNAL_IP:
                        if (!matchesRegex(serviceInstance.internalIp, val))
                            return false;
                        break;
                    case IS_ON_LOCAL_NETWORK:
                        // Boolean fields are compared through toString, so patterns must match
                        // "true" or "false".
                        if (!matchesRegex(serviceInstance.isOnLocalNetwork.toString(), val))
                            return false;
                        break;
                    case HAS_IPV6:
                        if (!matchesRegex(serviceInstance.hasIpv6.toString(), val))
                            return false;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logger.e(TAG, "EXCEPTION while checking service filter");
            }
        }

        return true;
    }

    @VisibleForTesting
    public static boolean matchesRegex(@NonNull String inputToTest, @NonNull
            String regularExpression) {

        // A null value or pattern counts as no match. That filter then fails, instead of being
        // skipped through the exception path.
        if (inputToTest == null || regularExpression == null) {
            Logger.w(TAG, "FOUND NULL text or matcher while matching regex");
            return false;
        }

        return inputToTest.matches(regularExpression);
    }

    /**
     * Returns true if any of the filterSets matches the service instance.
     * Within a filterSet, all filters should pass (AND).
     */
    public static boolean matchesAnyFilterSet(@NonNull SsdpInstance serviceInstance,
                                                    ArrayList<ArrayList<ConcurrentHashMap<String, String>>> filterSets) {
        // Sets are ORed together, and the first matching set wins. An empty list matches nothing.
        for (ArrayList<ConcurrentHashMap<String, String>> filterSet : filterSets) {
            if (matchesAllFilters(serviceInstance, filterSet)) return true;
        }
        return false;
    }

    /**
     * Returns true if all of the filters match the service instance.
     */
    private static boolean matchesAllFilters(@NonNull SsdpInstance serviceInstance, ArrayList<ConcurrentHashMap<String, String>> filters) {
        // Every map in the set must match. An empty set matches every service.
        for (Map<String, String> filter : filters) {
            if (!matchesDeviceFields(serviceInstance, filter)) return false;
        }
        return true;
    }

}
