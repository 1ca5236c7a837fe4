/*
 * Models one raw SSDP response and turns it into a classified device. The constructor maps the
 * search target string to a ServiceType, tags WAN and Wi-Fi devices by adding a suffix to the IP,
 * and fills in the USN, server and description URL. getConnectionType then maps the service type,
 * together with the manufacturer, model and description fields, to a DeviceType. For DIAL and
 * custom matches it consults the default service filters through AllowedDeviceFilter. sameService
 * decides whether two responses describe the same service, using getUuid to compare a shortened
 * USN form. toJson, readJson and copyFrom carry the SSDP-specific strings alongside the parent
 * state.
 */
package tv.belsario.discovery.instance;

import org.json.JSONObject;

import tv.belsario.device.filter.AllowedDeviceFilter;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.utils.Logger;

/**
 * Model class representing a raw Ssdp service instance, which various services
 * can extract info from.
 */
public class SsdpServiceInstance extends SsdpInstance
{
    public static final String logTag = "e";

    private static final String searchTargetKey = "searchTarget";
    private static final String usnKey          = "usn";
    private static final String xmlUrlKey       = "xmlURL";
    private static final String serviceXmlKey   = "serviceXML";
    private static final String serverKey       = "server";
    private static final String controlUrlKey   = "controlURL";

    public String searchTarget;
    public String usn;
    public String xmlUrl;
    public String server;
    /**
     * Starts as UNKNOWN_VALUE. copyFrom carries it, but toJson never writes it and readJson never
     * reads it.
     */
    public String alternateUsn;
    /**
     * Starts as UNKNOWN_VALUE and, unlike alternateUsn, is serialized.
     */
    public String controlUrl;

    public SsdpServiceInstance() {
        // The default instance has a null internal IP, and its service type comes from matching
        // UNKNOWN_VALUE against the search targets in the main constructor.
        this(UNKNOWN_VALUE, null, UNKNOWN_VALUE, UNKNOWN_VALUE, UNKNOWN_VALUE);
    }

    private Boolean matchesType(DeviceType deviceType) {
        // Creates a new DefaultServiceFilters on every call and asks AllowedDeviceFilter whether
        // this instance passes the filters for the given device type.
        return AllowedDeviceFilter.matchesServiceDevice(this, deviceType, new DefaultServiceFilters().getFilters(deviceType));
    }

    /**
     * Get the custom {@link DeviceType} for this service.
     *
     * @return {@link DeviceType}
     */
    @Override
    public DeviceType getConnectionType() {

        // UNKNOWN returns here, before the switch is reached.
        if (serviceType == ServiceType.UNKNOWN) {
            return DeviceType.UNKNOWN;
        }

        switch (this.serviceType) {

            //
            // LG webOS
            //
            case LG_WEBOS: {
                return DeviceType.LG_WEBOS;
            }

            //
            // WAN Device
            //
            case WAN_DEVICE: {
                return DeviceType.WAN;
            }

            //
            // Wifi Device
            //
            case WIFI_DEVICE: {
                return DeviceType.WIFI;
            }

            //
            // Sony ScalarWebAPI
            //
            case SONY_SCALAR_WEB_API: {
                // The description URL is checked before the model number, so a URL match wins.
                // xmlUrl and modelNumber must be non-null. Example: model number "BDP-S1"
                // lowercases to contain "bdp" and yields SMART_TV, unless the URL matched first.
                if (xmlUrl.toLowerCase().contains("webapi/ssdp/dd.xml")) {
                    return DeviceType.MediaRouteHelper;
                } else if (modelNumber.toLowerCase().contains("bdp")) {
                    return DeviceType.SMART_TV;
                } else {
                    return DeviceType.SONY_SCALAR;
                }
            }

            //
            // ECP
            //
            case ECP: {
                return DeviceType.ROKU;
            }

            //
            // DIAL
            //
            case DIAL: {

                // Order matters: Roku and Fire TV, then the configured DIAL filters, decide before
                // any other manufacturer check, so a match there stops the checks below.
                if (manufacturer.toLowerCase().contains("roku")) {

                    return DeviceType.ROKU;

                } else if (manufacturer.toLowerCase().contains("amazon")) {
                    return DeviceType.FIRE_TV;
                } else if (matchesType(DeviceType.DIAL)) {
                    return DeviceType.DIAL;
                }

                //
                // Identify Chromecast devices announced over DIAL by manufacturer and model
                //

                else if ((manufacturer.toLowerCase().contains("google") && modelName.toLowerCase().contains("eureka")) ||
                         (manufacturer.toLowerCase().contains("asus") && modelName.toLowerCase().contains("nexus"))) {

                    // Each condition pairs a manufacturer with a model word. A Google device whose
                    // model lacks "eureka" falls through to the later checks.
                    return DeviceType.StoreConstants;

                }

                else if (manufacturer.toLowerCase().contains("sony")) {

                    // For Sony, modelDetails decides between BLU_RAY and SMART_TV, and it must be
                    // non-null.
                    if (modelDetails.toLowerCase().contains("blu-ray")) {
                        return DeviceType.BLU_RAY;
                    } else {
                        return DeviceType.SMART_TV;
                    }

                }
                else if (manufacturer.toLowerCase().contains("vizio"))
                {
                    return DeviceType.SMART_TV;
                }

                else if (manufacturer.toLowerCase().contains("samsung")) {

                    // If this is a Tizen Samsung TV, allow it
                    if (modelDetails.toLowerCase().contains("tizen")) {
                        return DeviceType.SMART_TV;
                    }

                    else {
                        // A Samsung DIAL device without "tizen" in its details is UNKNOWN and
                        // never reaches the custom filters.
                        return DeviceType.UNKNOWN;
                    }

                } else if (manufacturer.toLowerCase().contains("lg")) {
                    // This is a substring test, so any manufacturer text containing "lg" matches.
                    // It comes after the other makers, so names already matched above never reach
                    // it.
                    return DeviceType.SMART_TV;
                } else if (matchesType(DeviceType.CUSTOM)) {
                    return DeviceType.CUSTOM;
                }

                // Reached only when no manufacturer rule and no filter has matched.
                return DeviceType.UNKNOWN;
            }

            //
            // Media Renderer
            //
            case MEDIA_RENDERER: {

                // Both tests must hold. An LG renderer without "netcast" in its description goes
                // on to the custom filters.
                if (manufacturer.toLowerCase().contains("lg") && modelDescription.toLowerCase().contains("netcast")) {
                    return DeviceType.LG_NETCAST;
                } else if (matchesType(DeviceType.CUSTOM)) {
                    return DeviceType.CUSTOM;
                }
                else {
                    // Any renderer that matches neither rule is treated as SMART_TV, whereas in
                    // DIAL the fallback is UNKNOWN.
                    return DeviceType.SMART_TV;
                }
            }

            // Service types with no case here, such as SONY_IRCC, UPNP_ROOT, AV_TRANSPORT,
            // CONNECTION_MANAGER and RENDERING_CONTROL from the constructor, classify as UNKNOWN.
            default: {

                return DeviceType.UNKNOWN;

            }
        }
    }

    /**
     * searchTarget must be non-null because equalsIgnoreCase is called on it.
     */
    public SsdpServiceInstance(String searchTarget, String internalIp, String server, String usn, String xmlUrl) {
        super();
        // The USN serves as both the service UUID and the device id.
        this.serviceUuid = usn;
        deviceId = usn;
        // Matching ignores case and the first equal target wins. Anything else becomes UNKNOWN and
        // is logged at verbose level.
        if (searchTarget.equalsIgnoreCase("urn:dial-multiscreen-org:service:dial:1"))
            this.serviceType = ServiceType.DIAL;
        else if (searchTarget.equalsIgnoreCase("roku:ecp"))
            this.serviceType = ServiceType.ECP;
        else if (searchTarget.equalsIgnoreCase("urn:schemas-sony-com:service:IRCC:1"))
            this.serviceType = ServiceType.SONY_IRCC;
        else if (searchTarget.equalsIgnoreCase("urn:lge-com:service:webos-second-screen:1"))
            this.serviceType = ServiceType.LG_WEBOS;
        else if (searchTarget.equalsIgnoreCase("urn:schemas-sony-com:service:ScalarWebAPI:1"))
            this.serviceType = ServiceType.SONY_SCALAR_WEB_API;
        else if (searchTarget.equalsIgnoreCase("upnp:rootdevice"))
            this.serviceType = ServiceType.UPNP_ROOT;
        else if (searchTarget.equalsIgnoreCase("urn:schemas-upnp-org:service:AVTransport:1"))
            this.serviceType = ServiceType.AV_TRANSPORT;
        else if (searchTarget.equalsIgnoreCase("urn:schemas-upnp-org:service:ConnectionManager:1"))
            this.serviceType = ServiceType.CONNECTION_MANAGER;
        else if (searchTarget.equalsIgnoreCase("urn:schemas-upnp-org:device:MediaRenderer:1"))
            this.serviceType = ServiceType.MEDIA_RENDERER;
        else if (searchTarget.equalsIgnoreCase("urn:schemas-upnp-org:service:RenderingControl:1"))
            this.serviceType = ServiceType.RENDERING_CONTROL;
        else if (searchTarget.equalsIgnoreCase("urn:schemas-upnp-org:device:WANDevice:1"))
            this.serviceType = ServiceType.WAN_DEVICE;
        else if (searchTarget.equalsIgnoreCase("urn:schemas-wifialliance-org:device:WFADevice:1"))
            this.serviceType = ServiceType.WIFI_DEVICE;
        else {
            Logger.v(logTag, "Unknown SSDP Service type "+searchTarget);
            this.serviceType = ServiceType.UNKNOWN;
        }

        this.internalIp    = internalIp;

        //
        // WAN and WiFi devices get a suffixed internal IP
        //
        if (serviceType == ServiceType.WAN_DEVICE) {
            this.internalIp = this.internalIp + "-" + "WAN";
        } else if (serviceType == ServiceType.WIFI_DEVICE) {
            this.internalIp = this.internalIp + "-" + "WIFI";
        }

        // Called only after internalIp holds its final, suffixed value.
        resetInternalMapId();
        this.searchTarget  = searchTarget;
        this.server       = server;
        this.usn          = usn;
        this.xmlUrl       = xmlUrl;
        // Neither field is a constructor argument, so both start as UNKNOWN_VALUE.
        this.controlUrl   = UNKNOWN_VALUE;
        this.alternateUsn = UNKNOWN_VALUE;
    }

    @Override
    public String summary() {
        String summary = super.summary();
        return summary + " " + xmlUrl + " " + controlUrl;
    }

    public boolean sameService(SsdpServiceInstance other) {

        Logger.v(logTag, "USN="+usn+" other USN="+other.usn);

        // Besides a direct USN match, the other USN may equal this instance's shortened getUuid
        // form. Type, xmlUrl and IP must also match, ignoring case. This instance's usn, xmlUrl
        // and internalIp must be non-null.
        boolean isMatch = (serviceType == other.serviceType
                && (usn.equalsIgnoreCase(other.usn) || getUuid().equalsIgnoreCase(other.usn))
                && xmlUrl.equalsIgnoreCase(other.xmlUrl)
                && internalIp.equalsIgnoreCase(other.internalIp));

        return isMatch;
    }

    @Override
    public void readJson(JSONObject jsonObj) {
        super.readJson(jsonObj);
        try {
            // The keys are read in order inside one try. The first missing key stops the rest, so
            // later fields keep their previous values.
            this.searchTarget = jsonObj.getString(searchTargetKey);
            this.server       = jsonObj.getString(serverKey);
            this.usn         = jsonObj.getString(usnKey);
            this.xmlUrl       = jsonObj.getString(xmlUrlKey);
            this.controlUrl   = jsonObj.getString(controlUrlKey);
        } catch (Exception e) {
            Logger.w(logTag, "Could not convert JSON to SSDPInstance");
        }
    }

    /**
     * Copy the passed in instance's fields to this one.
     */
    public void copyFrom(SsdpServiceInstance instance) {
        super.copyFrom(instance);
        this.searchTarget = instance.searchTarget;
        this.usn          = instance.usn;
        this.xmlUrl       = instance.xmlUrl;
        this.server       = instance.server;
        this.alternateUsn = instance.alternateUsn;
        this.controlUrl   = instance.controlUrl;
    }

    public SsdpServiceInstance(SsdpServiceInstance instance) {
        // Runs after the implicit parent constructor, then copies every field through copyFrom.
        copyFrom(instance);
    }

    @Override
    public JSONObject toJson()
    {

        JSONObject jsonObj = super.toJson();
        try {
            jsonObj.put(searchTargetKey, searchTarget);
            jsonObj.put(usnKey, usn);
            jsonObj.put(xmlUrlKey, xmlUrl);
            jsonObj.put(controlUrlKey, controlUrl);
            jsonObj.put(serverKey, server);
        } catch (Exception e) {
            Logger.w(logTag, "Could not convert SSDPInstance to JSON");
        }
        return jsonObj;
    }

    @Override
    public void resetInternalMapId() {

        super.resetInternalMapId();

    }

    @Override
    public String toDetailedString() {
        StringBuilder strbuf = new StringBuilder();
        strbuf.append(super.toDetailedString());
        strbuf.append("\n[ST             ] ").append(searchTarget);
        strbuf.append("\n[USN            ] ").append(usn);
        strbuf.append("\n[IP             ] ").append(internalIp);
        strbuf.append("\n[Server         ] ").append(server);
        strbuf.append("\n[URL            ] ").append(xmlUrl);
        strbuf.append("\n---\n");
        strbuf.append("[ControlURL     ] ").append(controlUrl);
        strbuf.append("\n-----------------");
        return strbuf.toString();
    }

    @Override
    public String formatTableRow() {

        // A null map id is replaced in the field itself, not just in the output, so later reads
        // also see "NULL".
        if (this.internalMapId == null)
            this.internalMapId = "NULL";

        // Columns are cut to their widths, and xmlUrl is padded but not cut. Every other string
        // field must be non-null.
        return String.format("%-3s %-20s %-15s %-45s %-20s %-20s %-15s %-15s %-15s %-15s %-15s %-15s\n",
                this.instanceState.getLabel(),
                this.friendlyName.substring(0, Math.min(this.friendlyName.length(), 20)),
                this.serviceType.toString().substring(0, Math.min(this.serviceType.toString().length(), 15)),
                this.searchTarget.substring(0, Math.min(this.searchTarget.length(), 45)),
                this.manufacturer.substring(0, Math.min(this.manufacturer.length(), 20)),
                this.modelName.substring(0, Math.min(this.modelName.length(), 20)),
                this.modelNumber.substring(0, Math.min(this.modelNumber.length(), 15)),
                this.internalIp.substring(0, Math.min(this.internalIp.length(), 15)),
                this.storageMapId.substring(0, Math.min(this.storageMapId.length(), 15)),
                this.internalMapId.substring(0, Math.min(this.internalMapId.length(), 15)),
                this.serviceUuid.substring(0, Math.min(this.serviceUuid.length(), 15)),
                this.xmlUrl);
    }

    public String getUuid() {

        // split drops trailing empty strings, and a USN without ":" yields a single element, which
        // leads to "NONE".
        String[] uuid = this.usn.split(":");

        if (uuid.length >= 2) {
            if (uuid[1].length() >= 32) {
                // A second segment of at least 32 characters means usn has at least 33 characters,
                // so index 29 lies inside it. Everything from index 29 on is kept and prefixed
                // with "uuid:". Example: for "uuid:" followed by a 36-character UUID, the kept
                // part starts at the UUID's 25th character.
                return "uuid:" + this.usn.substring(29, this.usn.length());
            }
        }

        // Returned when the USN has no second segment or that segment is shorter than 32
        // characters. In that case sameService compares "NONE" with the other USN.
        return "NONE";

    }

}
