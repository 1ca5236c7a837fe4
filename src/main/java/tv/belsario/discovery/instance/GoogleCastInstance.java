/*
 * Models a Google Cast receiver that was found through the Android media router as an SSDP-style
 * instance. The RouteInfo constructor takes the CastDevice out of the route's extras and copies
 * its id, address, names, version and port into the inherited fields. readJson and copyFrom keep
 * the cast-specific fields in step with the parent state. getConnectionType classifies the device
 * by first checking the shared ConfigManager's allowed-device set and Vizio SmartCast switch, then
 * falling back to the model name. isVizioSmartcast runs configured or built-in model-name filters
 * through AllowedDeviceFilter.
 */
package tv.belsario.discovery.instance;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import java.net.InetAddress;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.device.filter.AllowedDeviceFilter;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;

/**
 * Model class representing a GoogleCast instance, which inherits from and
 * extends SSDPInstance
 */
public class GoogleCastInstance extends SsdpInstance
{
    /**
     * Config path of the filter switch. When the key is absent, getConnectionType treats the
     * switch as true.
     */
    private static final String shouldFilterKey = "data.items.discoveryModule.scanners.googleCast.shouldFilterGooglecastOfVizioSmartcast";
    /**
     * Config path of the filter array. When the key is absent, isVizioSmartcast uses its built-in
     * modelName pattern.
     */
    private static final String vizioFiltersKey = "data.items.discoveryModule.scanners.googleCast.vizioSmartcastFilters";
    public static final String logTag = "b";

    /**
     * Stays 0 until a CastDevice supplies a port, and readJson resets it to 0.
     */
    public int servicePort;
    /**
     * Null after the no-arg constructor, after readJson, or when the route's extras carry no cast
     * device.
     */
    public CastDevice castDevice;
    public MediaRouter.RouteInfo routeInfo;

    public GoogleCastInstance() {
        super();
        routeInfo = null;
        castDevice = null;
        servicePort = 0;
        serviceType = ServiceType.GOOGLECAST;
    }

    @Override
    public String summary() {
        String summary = super.summary();
        return summary + " " + (castDevice == null ? "" : castDevice.toString());
    }

    public GoogleCastInstance(MediaRouter.RouteInfo routeInfo) {
        super();
        this.routeInfo = routeInfo;
        // getFromBundle gives null when the extras hold no cast device. In that case only
        // routeInfo and serviceType are set, and every other field keeps its default. routeInfo
        // itself must be non-null because getExtras is called on it.
        this.castDevice = CastDevice.getFromBundle(routeInfo.getExtras());
        this.serviceType = ServiceType.GOOGLECAST;
        if (castDevice!=null) {
            //
            // set base properties taken care of by parent class
            //
            this.serviceUuid = castDevice.getDeviceId();

            InetAddress inetAddr = castDevice.getInetAddress();
            // A CastDevice that returns no InetAddress leaves hostAddress null for the fallback
            // below.
            String hostAddress = inetAddr == null ? null : inetAddr.getHostAddress();
            Logger.i(logTag, "hostAddress "+hostAddress);
            Logger.i(logTag, "isOnLocalNetwork "+castDevice.isOnLocalNetwork());
            Logger.i(logTag, "hasIPv4Address "+castDevice.hasIPv4Address());
            Logger.i(logTag, "hasIPv6Address "+castDevice.hasIPv6Address());
            // Fall back to 0.0.0.0 when no host address is available
            if (TextUtils.isEmpty(hostAddress))
                hostAddress = "0.0.0.0";

            //
            // Set the properties managed by the super class
            //
            this.internalIp = hostAddress;
            this.internalMapId = hostAddress;
            this.isOnLocalNetwork = castDevice.isOnLocalNetwork();
            this.hasIpv6 = castDevice.hasIPv6Address();
            this.deviceId           = castDevice.getDeviceId();
            this.deviceVersion      = castDevice.getDeviceVersion();
            this.friendlyName       = castDevice.getFriendlyName();
            this.modelName          = castDevice.getModelName();
            this.servicePort        = castDevice.getServicePort();
        }
    }

    @Override
    public void readJson(JSONObject jsonObj) {
        // Only the inherited fields come back from JSON. The route, the device and the port are
        // cleared so that no cast objects from before survive a reload.
        super.readJson(jsonObj);
        try {
            this.routeInfo = null;
            this.castDevice = null;
            this.servicePort = 0;
        } catch (Exception e) {
            Logger.w(logTag, "Could not convert JSON to SSDPInstance");
        }
    }

    /*
	 * Copy the passed in instance's fields to this one.
	 */
    public void copyFrom(GoogleCastInstance instance) {
        super.copyFrom(instance);
        // The same RouteInfo and CastDevice references are shared with the source instance rather
        // than duplicated.
        this.routeInfo    = instance.routeInfo;
        this.castDevice   = instance.castDevice;
        this.servicePort  = instance.servicePort;
    }

    /**
     * Get the custom {@link DeviceType} for this service.
     *
     * <p>
     *     When Vizio cast devices are allowed and the config enables the filter,
     *     GoogleCast devices matching the Vizio SmartCast filters are reported
     *     as {@link DeviceType#SMART_TV}.
     * </p>
     * @return {@link DeviceType}
     */
    @Override
    public DeviceType getConnectionType() {
        try {
            Set<String> allowedDevices = ConfigManager.getInstance().getAllowedDeviceSet();
            // The Vizio check runs only when VIZIO_CAST's typeName is in the allowed set. A null
            // set skips the check.
            if (allowedDevices != null && allowedDevices.contains(tv.belsario.device.filter.DeviceType.VIZIO_CAST.typeName)) {
                JSONObject screenDeviceConfig = ConfigManager.getInstance().getJson();
                // Defaults to TRUE, so a config without this key still applies the filter.
                boolean shouldFilterGoogleCast = JSONReader.getBoolean(screenDeviceConfig, shouldFilterKey, Boolean.TRUE);
                if (shouldFilterGoogleCast && isVizioSmartcast()) {
                    return tv.belsario.device.filter.DeviceType.SMART_TV;
                }
            }
        } catch (ConfigDBException e) {
            // A config failure is logged, and classification then falls through to the model-name
            // check below.
            Logger.e("LOG_TAG", "Config is not active");
            Logger.wtf();
        }
        // modelName must be non-null here. Because the match ignores case, any model name
        // containing "bravia" yields MediaRouteHelper, and every other name yields StoreConstants.
        String modelName = this.modelName.toLowerCase();
        if (modelName.contains("bravia")) {
            return tv.belsario.device.filter.DeviceType.MediaRouteHelper;
        }
        return tv.belsario.device.filter.DeviceType.StoreConstants;
    }

    /**
     * Checks this device against the configured Vizio SmartCast filters,
     * defaulting to a model name pattern.
     */
    @VisibleForTesting
    public Boolean isVizioSmartcast() {
        try {
            // Built-in filter set holding one filter that matches modelName against the pattern.
            // Example: "A12b-C3" matches: a capital letter, two digits, any letters or digits, a
            // hyphen, a capital letter and a digit.
            JSONObject defaultFilters = new JSONObject();
            defaultFilters.put("property", "modelName");
            defaultFilters.put("matcher", "^[A-Z][0-9][0-9]([A-Z]|[a-z]|[0-9])*?-[A-Z][0-9]$");

            JSONArray filters = new JSONArray();
            filters.put(defaultFilters);
            // A configured array under vizioFiltersKey is used in place of the built-in one.
            filters = JSONReader.getJSONArray(ConfigManager.getInstance().getJson(), vizioFiltersKey, filters);

            return AllowedDeviceFilter.matchesAnyFilterSet(this, ScreenDeviceConfig.deserializeFilters(filters));
        } catch (JSONException exception) {
            Logger.e(logTag, "JSON array while checking googlecast of vizio smartcast");
            Logger.wtf();
            // A malformed filter array counts as no match.
            return Boolean.FALSE;
        }
    }

    @Override
    public String toDetailedString() {
        StringBuilder strbuf = new StringBuilder();
        strbuf.append(super.toDetailedString());
        // Empty text here means there is no CastDevice.
        strbuf.append("\n[CastDevice     ] ").append(castDevice == null ? "" : castDevice.toString());
        strbuf.append("\n[IP Address     ] ").append(internalIp);
        strbuf.append("\n[Service Port   ] ").append(servicePort);
        strbuf.append("\n-----------------");
        return strbuf.toString();
    }
}
