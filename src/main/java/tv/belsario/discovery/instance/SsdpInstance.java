/*
 * Holds the mutable metadata of one discovered service, together with its lifecycle state, a
 * creation timestamp, a verification start time and a pending flag that is separate from the
 * state. The default constructor fills every field with defaults through resetFields; the copy
 * constructor takes field values from another instance. Metadata round-trips through JSON using
 * fixed key constants, but the internal map id, the state, the timestamps and the device instance
 * are not part of that form. getInstanceKey builds the identity string that matchesInstance
 * compares, and several formatting methods render the same fields as a log line, a table row or a
 * multi-line dump.
 */
package tv.belsario.discovery.instance;

import app.analytics.bridge.LogStrings;

import org.json.JSONObject;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.utils.Logger;

public class SsdpInstance {

    // Stores metadata received during discovery

    public ServiceType serviceType;
    public String serviceUuid;
    public String internalIp;
    /**
     * Not read or written by the JSON methods; resetInternalMapId sets it to internalIp and
     * resetInternalMapIdToStorage sets it to storageMapId, and it is the last part of
     * getInstanceKey.
     */
    public String internalMapId;
    public String storageMapId;
    public String idfa;
    public String friendlyName;
    public String serialNumber;
    public String deviceId;
    public String deviceServiceType;
    public String deviceVersion;
    public String modelName;
    public String modelDescription;
    public String modelNumber;
    public String manufacturer;
    public String wifiSsid;
    public String wifiBssid;
    public String wifiMac;
    public String ethMac;
    /**
     * Boxed Booleans: resetFields sets this one to true and hasIpv6 to false, and readJson fills
     * both from JSON booleans.
     */
    public Boolean isOnLocalNetwork;
    public Boolean hasIpv6;
    public String macAddress;
    /**
     * describe, the table rows and toDetailedString read this without a null check; resetFields
     * sets it to ON.
     */
    public InstanceState instanceState;
    public long creationTime;
    /**
     * Set to -1 by clearVerifyStart and to the current epoch milliseconds by markVerifyStart.
     */
    public long verifyStartTime;
    public String modelDetails;
    /**
     * Set to null by resetFields and never written to or read from JSON.
     */
    public DeviceInstance deviceInstance;

    private static final String LOG_TAG = "f";
    private static final String KEY_SERVICE_TYPE = "serviceType";
    private static final String KEY_SERVICE_UUID = "serviceUUID";
    private static final String KEY_INTERNAL_IP = "internalIP";
    private static final String KEY_STORAGE_MAP_ID = "storageMapId";
    private static final String KEY_IDFA = "idfa";
    private static final String KEY_FRIENDLY_NAME = "friendlyName";
    private static final String KEY_SERIAL_NUMBER = "serialNumber";
    private static final String KEY_DEVICE_ID = "deviceID";
    private static final String KEY_DEVICE_SERVICE_TYPE = "deviceServiceType";
    private static final String KEY_DEVICE_VERSION = "deviceVersion";
    private static final String KEY_MODEL_NAME = "modelName";
    private static final String KEY_MODEL_NUMBER = "modelNumber";
    private static final String KEY_MODEL_DESCRIPTION = "modelDescription";
    private static final String KEY_MANUFACTURER = "manufacturer";
    private static final String KEY_WIFI_SSID = "wifiSSID";
    private static final String KEY_WIFI_BSSID = "wifiBSSID";
    private static final String KEY_WIFI_MAC = "wifiMAC";
    private static final String KEY_ETH_MAC = "ethMAC";
    private static final String KEY_IS_ON_LOCAL_NETWORK = "isOnLocalNetwork";
    private static final String KEY_HAS_IPV6 = "hasIPv6";
    private static final String KEY_MAC = "mac";
    private static final String KEY_MODEL_DETAILS = "modelDetails";
    private static final String KEY_LAST_ACTIVE_TIME = "lastActiveTime";

    /**
     * Placeholder that resetFields gives most string fields, and that readJson uses when the model
     * description key is absent.
     */
    public static String UNKNOWN_VALUE = "UNKNOWN";
    /**
     * Tracked apart from instanceState; markPending sets it, and clearPending or clearVerifyStart
     * clear it.
     */
    private boolean pending;

    /**
     * Starts with defaults: state ON, creationTime set to now, verifyStartTime -1 and pending
     * false.
     */
    public SsdpInstance() {
        resetFields();
    }

    /**
     * Does not call resetFields; every value comes from copyFrom, which shares the other
     * instance's String and Boolean references.
     */
    public SsdpInstance(SsdpInstance other) {
        copyFrom(other);
    }

    /**
     * A malformed string throws in the JSONObject constructor and is logged, leaving every field
     * unchanged; errors inside readJson are caught there.
     */
    public void parseJson(String jsonString) {
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            readJson(jsonObj);
        } catch (Exception e) {
            Logger.w(LOG_TAG, "Could not convert JSON to SSDPInstance");
        }
    }

    /**
     * getString and getBoolean throw when a key is missing, and the fields are assigned in order.
     * A failure therefore leaves the fields before it updated and the rest at their previous
     * values, and only a log line signals it.
     */
    public void readJson(JSONObject jsonObject) {
        try {
            // valueOf throws for a name that is not a constant, for example "FOO"; the throw
            // happens before any field changes.
            this.serviceType = ServiceType.valueOf(jsonObject.getString(KEY_SERVICE_TYPE));
            this.serviceUuid = jsonObject.getString(KEY_SERVICE_UUID);
            this.internalIp = jsonObject.getString(KEY_INTERNAL_IP);
            this.storageMapId = jsonObject.getString(KEY_STORAGE_MAP_ID);
            this.idfa = jsonObject.getString(KEY_IDFA);
            this.friendlyName = jsonObject.getString(KEY_FRIENDLY_NAME);
            this.serialNumber = jsonObject.getString(KEY_SERIAL_NUMBER);
            this.deviceId = jsonObject.getString(KEY_DEVICE_ID);
            this.deviceServiceType = jsonObject.getString(KEY_DEVICE_SERVICE_TYPE);
            this.deviceVersion = jsonObject.getString(KEY_DEVICE_VERSION);
            this.modelName = jsonObject.getString(KEY_MODEL_NAME);
            this.modelNumber = jsonObject.getString(KEY_MODEL_NUMBER);
            // modelDescription is the only key in this group that falls back to UNKNOWN_VALUE; mac
            // and modelDetails below keep their existing values when absent.
            this.modelDescription = jsonObject.has(KEY_MODEL_DESCRIPTION) ? jsonObject.getString(KEY_MODEL_DESCRIPTION) : UNKNOWN_VALUE;
            this.manufacturer = jsonObject.getString(KEY_MANUFACTURER);
            this.wifiSsid = jsonObject.getString(KEY_WIFI_SSID);
            this.wifiBssid = jsonObject.getString(KEY_WIFI_BSSID);
            this.wifiMac = jsonObject.getString(KEY_WIFI_MAC);
            this.ethMac = jsonObject.getString(KEY_ETH_MAC);
            this.isOnLocalNetwork = jsonObject.getBoolean(KEY_IS_ON_LOCAL_NETWORK);
            this.hasIpv6 = jsonObject.getBoolean(KEY_HAS_IPV6);
            if (jsonObject.has(KEY_MAC)) {
                this.macAddress = jsonObject.getString(KEY_MAC);
            }
            if (jsonObject.has(KEY_MODEL_DETAILS)) {
                this.modelDetails = jsonObject.getString(KEY_MODEL_DETAILS);
            }

        } catch (Exception e) {
            Logger.w(LOG_TAG, "Could not convert JSON to SSDPInstance");
        }

    }

    /**
     * Assigns field by field by reference, so both instances afterwards point at the same
     * immutable String and Boolean objects.
     */
    public void copyFrom(SsdpInstance other) {
        this.serviceType = other.serviceType;
        this.serviceUuid = other.serviceUuid;
        this.internalIp = other.internalIp;
        this.internalMapId = other.internalMapId;
        this.storageMapId = other.storageMapId;
        this.idfa = other.idfa;
        this.friendlyName = other.friendlyName;
        this.serialNumber = other.serialNumber;
        this.deviceId = other.deviceId;
        this.deviceServiceType = other.deviceServiceType;
        this.deviceVersion = other.deviceVersion;
        this.modelName = other.modelName;
        this.modelNumber = other.modelNumber;
        this.modelDescription = other.modelDescription;
        this.manufacturer = other.manufacturer;
        this.wifiSsid = other.wifiSsid;
        this.wifiBssid = other.wifiBssid;
        this.wifiMac = other.wifiMac;
        this.ethMac = other.ethMac;
        this.isOnLocalNetwork = other.isOnLocalNetwork;
        this.hasIpv6 = other.hasIpv6;
        this.macAddress = other.macAddress;
        this.instanceState = other.instanceState;
        this.creationTime = other.creationTime;
        this.verifyStartTime = other.verifyStartTime;
    }

    /**
     * Always UNKNOWN here; TestSsdpInstance overrides it to return its constructor argument.
     */
    public DeviceType getConnectionType() {
        return DeviceType.UNKNOWN;
    }

    /** One line naming the service: its type, name, address and id. */
    public String summary() {
        // Unlike getInstanceKey this leaves out internalMapId, so two instances that differ only
        // in map id produce the same summary.
        return serviceType + " " + friendlyName + " " + internalIp + " " + serviceUuid;
    }

    public String getInstanceKey() {
        // Throws NullPointerException if serviceType is null.
        String serviceType = this.serviceType.toString();
        return serviceType + " " + serviceUuid + " " + friendlyName + " " + internalIp + " " + internalMapId;
    }

    /**
     * Compares the whole keys ignoring case, so "Den" and "den" match, but the same service under
     * two different map ids does not.
     */
    public boolean matchesInstance(SsdpInstance info) {
        if (getInstanceKey().equalsIgnoreCase(info.getInstanceKey()))
            return true;
        else
            return false;
    }

    public String getIpBase() {
        if (this.internalIp.contains("-")) {
            return this.internalIp.split("-")[0];
        } else {
            return this.internalIp;
        }
    }

    /**
     * Writes the placeholder back into internalMapId, so once this returns that field is no longer
     * null.
     */
    public String describe() {

        // Fall back to a placeholder when the internal map id is missing
        String safeMapId = this.internalMapId;
        if (null == safeMapId) {
            safeMapId = "UNKNOWN";
        }
        this.internalMapId = safeMapId;

        String state = this.instanceState.getLabel();
        String name = LogStrings.truncateString(20, 0, this.friendlyName);

        // Clips the enum name to 15 characters, so SONY_SCALAR_WEB_API prints as SONY_SCALAR_WEB
        // while AIRPLAY stays whole.
        String type = this.serviceType.toString().substring(0, Math.min(this.serviceType.toString().length(), 15));

        String ip = LogStrings.truncateString(15, 0, this.internalIp);
        String stgId = LogStrings.truncateString(15, 0, this.storageMapId);
        String mapId = LogStrings.truncateString(15, 0, this.internalMapId);
        // The uuid is the last value and is printed without any width limit.
        String uuid = this.serviceUuid;

        return "Status=" + state + " Name=" + name + " Type=" + type + " IP=" + ip +
                " STG_ID=" + stgId + " MAP_ID=" + mapId + " UUID=" + uuid + "\n";
    }

    /**
     * Writes the same keys that readJson reads. A round trip through toJson and then readJson
     * leaves the target's map id, state, timestamps and device instance as they were. If a put
     * throws, the error is logged and the object is returned with only the keys put so far.
     */
    public JSONObject toJson() {

        JSONObject jsObj = new JSONObject();

        try {
            // A null serviceType throws here, and the catch below then returns an empty object.
            jsObj.put(KEY_SERVICE_TYPE, this.serviceType.toString());
            jsObj.put(KEY_SERVICE_UUID, this.serviceUuid);
            jsObj.put(KEY_INTERNAL_IP, this.internalIp);
            jsObj.put(KEY_STORAGE_MAP_ID, this.storageMapId);
            jsObj.put(KEY_IDFA, this.idfa);
            jsObj.put(KEY_FRIENDLY_NAME, this.friendlyName);
            jsObj.put(KEY_SERIAL_NUMBER, this.serialNumber);
            jsObj.put(KEY_DEVICE_ID, this.deviceId);
            jsObj.put(KEY_DEVICE_SERVICE_TYPE, this.deviceServiceType);
            jsObj.put(KEY_DEVICE_VERSION, this.deviceVersion);
            jsObj.put(KEY_MODEL_NAME, this.modelName);
            jsObj.put(KEY_MODEL_NUMBER, this.modelNumber);
            jsObj.put(KEY_MODEL_DESCRIPTION, this.modelDescription);
            jsObj.put(KEY_MANUFACTURER, this.manufacturer);
            jsObj.put(KEY_WIFI_SSID, this.wifiSsid);
            jsObj.put(KEY_WIFI_BSSID, this.wifiBssid);
            jsObj.put(KEY_WIFI_MAC, this.wifiMac);
            jsObj.put(KEY_ETH_MAC, this.ethMac);
            jsObj.put(KEY_IS_ON_LOCAL_NETWORK, this.isOnLocalNetwork);
            jsObj.put(KEY_HAS_IPV6, this.hasIpv6);
            // readJson reads this key and the model details key only when they are present.
            jsObj.put(KEY_MAC, this.macAddress);
            jsObj.put(KEY_MODEL_DETAILS, this.modelDetails);
        } catch (Exception e) {
            Logger.w(LOG_TAG, "Could not convert SSDPInstance to JSON");
        }

        return jsObj;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    /**
     * Makes the internal map id follow the current IP, which changes the instance key whenever the
     * IP differs from the previous map id.
     */
    public void resetInternalMapId() {
        this.internalMapId = this.internalIp;
    }

    /**
     * Switches the map id to the storage one, which changes the result of getInstanceKey and
     * matchesInstance.
     */
    public void resetInternalMapIdToStorage() {
        this.internalMapId = this.storageMapId;
    }

    /**
     * A multi-line dump of almost every field with fixed-width bracketed labels; it throws if
     * instanceState is null.
     */
    public String toDetailedString() {

        return "\n[Service " + this.instanceState.getLabel() + "]\n-----------------\n[TYPE           ] "

                + this.serviceType + "\n[ID             ] " + this.serviceUuid + "\n---\n[ADID           ] " + this.idfa + "\n---\n[IPAddress      ] " + this.internalIp + "\n[MapId(storage) ] " + this.storageMapId
                + "\n[MapId(internal)] " + this.internalMapId + "\n[FriendlyName   ] " + this.friendlyName
                + "\n[SerialNumber   ] " + this.serialNumber + "\n---\n[DeviceID       ] " + this.deviceId + "\n[ServiceType    ] " + this.deviceServiceType
                + "\n[DeviceVersion  ] " + this.deviceVersion + "\n---\n[ModelName      ] " + this.modelName + "\n[ModelDesc      ] " + this.modelDescription + "\n[ModelNumber    ] "
                + this.modelNumber + "\n[Manufacturer   ] " + this.manufacturer + "\n---\n[WiFi Name      ]" + this.wifiSsid + "\n[WiFi BSSID     ]" + this.wifiBssid
                + "\n[WiFi MAC       ]" + this.wifiMac + "\n[Eth  MAC       ]" + this.ethMac + "\n[IsOnLocalNtwrk ]" + this.isOnLocalNetwork
                + "\n[HasIPv6        ]" + this.hasIpv6 + "\n[MacAddress     ] " + this.macAddress + "\n---\n-----------------";

    }

    // Same columns as formatTableRow, prefixed with the given tag in parentheses
    public String formatTableRowWithTag(String tag) {
        // The first column has width 5, so a three-character tag such as "new" fills it exactly as
        // "(new)", and a longer tag shifts every later column to the right.
        return String.format("%-5s %-3s %-20s %-15s %-20s %-20s %-15s %-15s %-15s %-15s %s\n",
                "(" + tag + ")",
                this.instanceState.getLabel(),
                LogStrings.truncateString(20, 0, this.friendlyName),
                this.serviceType.toString().substring(0, Math.min(this.serviceType.toString().length(), 15)),
                LogStrings.truncateString(20, 0, this.manufacturer),
                LogStrings.truncateString(20, 0, this.modelName),
                LogStrings.truncateString(20, 0, this.modelNumber),
                LogStrings.truncateString(15, 0, this.internalIp),
                LogStrings.truncateString(15, 0, this.storageMapId),
                LogStrings.truncateString(15, 0, this.internalMapId),
                this.serviceUuid);
    }

    /**
     * The 3-wide status column fits every InstanceState label; text fields go through
     * LogStrings.truncateString before padding, and the type is clipped to 15 characters.
     */
    public String formatTableRow() {
        // Status name type manufacturer model modelNumber ip stgMapId mapId uuid
        return String.format("%-3s %-20s %-15s %-20s %-20s %-15s %-15s %-15s %-15s %s\n",
                this.instanceState.getLabel(),
                LogStrings.truncateString(20, 0, this.friendlyName),
                this.serviceType.toString().substring(0, Math.min(this.serviceType.toString().length(), 15)),
                LogStrings.truncateString(20, 0, this.manufacturer),
                LogStrings.truncateString(20, 0, this.modelName),
                LogStrings.truncateString(20, 0, this.modelNumber),
                LogStrings.truncateString(15, 0, this.internalIp),
                LogStrings.truncateString(15, 0, this.storageMapId),
                LogStrings.truncateString(15, 0, this.internalMapId),
                this.serviceUuid);
    }

    /**
     * Runs from the default constructor, and again wherever it is called, to return the instance
     * to its initial defaults. It also restarts creationTime and clears the verification time and
     * the pending flag.
     */
    public void resetFields() {

        this.serviceType = ServiceType.UNKNOWN;
        this.serviceUuid = UNKNOWN_VALUE;
        this.internalIp = UNKNOWN_VALUE;
        // The two map ids start as empty strings rather than UNKNOWN_VALUE.
        this.internalMapId = "";
        this.storageMapId = "";
        this.idfa = UNKNOWN_VALUE;
        this.friendlyName = UNKNOWN_VALUE;
        this.serialNumber = UNKNOWN_VALUE;
        this.deviceId = UNKNOWN_VALUE;
        this.deviceServiceType = UNKNOWN_VALUE;
        this.deviceVersion = UNKNOWN_VALUE;
        this.modelName = UNKNOWN_VALUE;
        this.modelNumber = UNKNOWN_VALUE;
        this.modelDescription = UNKNOWN_VALUE;
        this.manufacturer = UNKNOWN_VALUE;
        this.wifiSsid = UNKNOWN_VALUE;
        this.wifiBssid = UNKNOWN_VALUE;
        this.wifiMac = UNKNOWN_VALUE;
        this.ethMac = UNKNOWN_VALUE;
        this.isOnLocalNetwork = true;
        this.hasIpv6 = false;
        this.macAddress = UNKNOWN_VALUE;
        this.modelDetails = UNKNOWN_VALUE;

        // The order matters only in that the state and the timers are set after the metadata; none
        // of these steps reads another field.
        this.instanceState = InstanceState.ON;
        recordCreationTime();
        clearVerifyStart();
        this.deviceInstance = null;
    }

    /**
     * The mark methods change only instanceState and leave the timestamps and the pending flag
     * untouched.
     */
    public void markOn() {
        instanceState = InstanceState.ON;
    }

    public void markOff() {
        instanceState = InstanceState.OFF;
    }

    public void markInvalid() {
        instanceState = InstanceState.INVALID;
    }

    public void markVerifying() {
        instanceState = InstanceState.VERIFYING;
    }

    public boolean isOn() {
        return instanceState == InstanceState.ON;
    }

    public boolean isOff() {
        return instanceState == InstanceState.OFF;
    }

    public boolean isInvalid() {
        return instanceState == InstanceState.INVALID;
    }

    public boolean isVerifying() {
        return instanceState == InstanceState.VERIFYING;
    }

    /**
     * The same wall clock is used in getAgeMillis, so the two values are comparable.
     */
    public void recordCreationTime() {
        this.creationTime = System.currentTimeMillis();
    }

    /**
     * Returns the milliseconds elapsed since the creation time was recorded.
     */
    public long getAgeMillis() {
        // Example: creationTime 1000 and a current time of 4500 give 3500.
        return System.currentTimeMillis() - this.creationTime;
    }

    /**
     * Does not set the pending flag or the state; callers pair it with markPending or
     * markVerifying as they need.
     */
    public void markVerifyStart() {
        this.verifyStartTime = System.currentTimeMillis();
    }

    /**
     * Clears pending together with the timestamp, so a cleared verification is never pending.
     */
    public void clearVerifyStart() {
        this.pending = false;
        this.verifyStartTime = -1;
    }

    /**
     * Meaningful only after markVerifyStart; after clearVerifyStart the start is -1, so the result
     * is the current time plus 1.
     */
    public long getVerifyElapsedMillis() {
        return System.currentTimeMillis() - this.verifyStartTime;
    }

    public void markPending() {
        this.pending = true;
    }

    public void clearPending() {
        this.pending = false;
    }

    public boolean isPending() {
        return this.pending;
    }
}
