/*
 * Models one discovered network device as a record built from the service instances found for it.
 * getInstance instead builds one record for the phone running the SDK. Discovery adds services to
 * the shared map, and refreshServiceTypes or refreshType then derive a DeviceType from them.
 * applyServiceDetails or updateFromPrimaryService then copy identity fields from the service that
 * type designates. The state field moves between ON, OFF and INVALID through the mark methods and
 * feeds comparePriority, while isAllowed and getAllowedState apply remote config rules,
 * ensureConnection lazily builds a controller, and the describe methods render log output.
 */
package tv.belsario.device.filter;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics.bridge.LogStrings;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.poweron.PowerOnManager;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.factory.ControllerFactory;
import tv.belsario.discovery.instance.GoogleCastInstance;
import tv.belsario.discovery.instance.InstanceState;
import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.discovery.instance.TestSsdpInstance;
import tv.belsario.discovery.instance.VizioCastInstance;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.utils.Logger;

/**
 * Ordering via compareTo delegates to comparePriority, and equality compares id, type,
 * manufacturer, modelName and modelNumber ignoring case, so two objects describing the same
 * hardware at different IPs are equal.
 */
public class DeviceInstance implements Comparable {
    public static final String TAG = "b";

    /**
     * A singleton representation of the device currently running the SDK
     */
    private static DeviceInstance sInstance = null;

    /**
     * The default value for unknown strings in the DeviceInstance
     */
    public static String unknownValue = "UNKNOWN";

    // Data
    public DeviceType type = DeviceType.UNKNOWN;

    /**
     * Key used by equals; replaced by the service's serviceUuid in applyServiceDetails or its
     * deviceId in updateFromPrimaryService.
     */
    public String id = unknownValue;

    /**
     * backupIp copies ipAddress here and restoreIp copies fallbackIp here; describeTable prints
     * NULL while it is unset.
     */
    public String tempIp = null;
    public String fallbackIp = null;
    /**
     * -1 means not yet recorded; markOffline and markOnline stamp these in milliseconds only on
     * the first such transition, and nothing in this class resets them.
     */
    public long offlineTime = -1;
    public long onlineTime = -1;

    /**
     * Services keyed by ServiceType; the copy constructor assigns this same map object rather than
     * a copy, so additions made through either instance are visible to both.
     */
    public ConcurrentHashMap<ServiceType, SsdpInstance> services = new ConcurrentHashMap<>();
    public String serviceName;
    public SyncDeviceController connection = null;

    public String ipAddress = "0.0.0.0";
    public String deviceName, friendlyName;

    public String serialNumber;
    public String deviceVersion;
    public String modelName;
    public String modelNumber;
    public String manufacturer;
    public String firmwareVersion;

    public String auxValue1, auxValue2, auxValue3, auxValue4;
    /**
     * Set directly by the constructors and getInstance, and otherwise changed through markOnline,
     * markOffline and markInvalid.
     */
    private InstanceState state = InstanceState.OFF;
    /**
     * Counts transitions into ON made by markOnline; repeated calls while already ON do not add to
     * it.
     */
    public int onCount = 0;
    public int retryCount = 0;
    public boolean flagged = false;

    public PowerOnManager bindingInfo = null;

    public DeviceInstance() {
        super();

        // Every descriptive string starts as unknownValue, so equals and the "UNKNOWN" checks in
        // applyServiceDetails see a placeholder rather than null until a service fills the field
        // in.
        deviceName = friendlyName = serialNumber = deviceVersion = modelName = modelNumber = manufacturer = firmwareVersion = auxValue1 = auxValue2 = auxValue3 = auxValue4 = unknownValue;
        state = InstanceState.OFF;
        onCount = 0;

        retryCount = 0;
        flagged = false;
        bindingInfo = null;
    }

    /**
     * Returns the current DeviceInstance representing the device the SDK is running on
     */
    public static DeviceInstance getInstance() {
        // Built on first call from android.os.Build values and then reused; it is marked PHONE and
        // ON rather than starting as an unidentified, offline device.
        if (null == sInstance) {
            sInstance = new DeviceInstance();
            sInstance.friendlyName = Build.MODEL;
            sInstance.serialNumber = Build.SERIAL;
            sInstance.modelName = Build.MODEL;
            sInstance.manufacturer = Build.MANUFACTURER;

            sInstance.type = DeviceType.PHONE;
            sInstance.state = InstanceState.ON;
        }
        return sInstance;
    }

    /**
     * This function is used to compare the priority of two DeviceInstances by considering various attributes such as equality, online status, and device type. It returns an integer that indicates the relative priority of the two instances.
     */
    public int comparePriority(@NonNull DeviceInstance other) {
        // Rules apply in order and the first one that separates the two wins: the device selected
        // in the state manager sorts first, then an ON device before an OFF one, then a
        // non-Chromecast before a Chromecast, then friendlyName ignoring case. An INVALID device
        // is neither ON nor OFF, so against an ON device it falls through to the type and name
        // rules.
        DeviceInstance currentControl = DeviceStateManagerProvider.getInstance().getSelectedDevice();
        if (this.equals(currentControl)) {
            return -1;
        }

        if (other.equals(currentControl)) {
            return 1;
        }

        if (this.isOn() && other.isOff()) {
            return -1;
        }

        if (other.isOn() && this.isOff()) {
            return 1;
        }

        if (this.getType() != DeviceType.CHROMECAST && other.getType() == DeviceType.CHROMECAST) {
            return -1;
        }
        if (this.getType() == DeviceType.CHROMECAST && other.getType() != DeviceType.CHROMECAST) {
            return 1;
        }

        // Example: two ON, non-Chromecast devices named "attic" and "Bedroom" compare as "attic"
        // against "bedroom", giving a negative result, so attic sorts first.
        return this.friendlyName.toLowerCase().compareTo(other.friendlyName.toLowerCase());
    }

    /**
     * Copies fields one by one, keeping state, timestamps and onCount but restarting retryCount at
     * zero. services and connection are assigned by reference, so the copy shares the same map and
     * controller; serviceName and bindingInfo are not copied and stay at their defaults.
     */
    public DeviceInstance(DeviceInstance di) {
        this();
        services = di.services;
        connection = di.connection;

        ipAddress = di.ipAddress;
        deviceName = di.deviceName;
        friendlyName = di.friendlyName;
        serialNumber = di.serialNumber;
        deviceVersion = di.deviceVersion;
        modelName = di.modelName;
        modelNumber = di.modelNumber;
        manufacturer = di.manufacturer;
        firmwareVersion = di.firmwareVersion;
        auxValue1 = di.auxValue1;
        auxValue2 = di.auxValue2;
        auxValue3 = di.auxValue3;
        auxValue4 = di.auxValue4;

        state = di.state;
        onCount = di.onCount;
        retryCount = 0;
        flagged = di.flagged;

        tempIp = di.tempIp;
        fallbackIp = di.fallbackIp;

        id = di.id;
        type = di.type;
        offlineTime = di.offlineTime;
        onlineTime = di.onlineTime;
    }

    /**
     * Sets the current SyncDeviceController associated with this device
     *
     * @param cn The connection to associate with this device
     */
    public void setConnection(SyncDeviceController cn) {
        connection = cn;
    }

    /**
     * Returns the DeviceType associated with this device
     */
    public DeviceType getType() {
        return type;
    }

    /**
     * Sets the DeviceType associated with this device
     *
     * @param type The device type to set the device to
     */
    public void setType(DeviceType type) {
        this.type = type;
    }

    /**
     * Compares the friendlyName and ipAddress with another DeviceInstance to check if they are the same
     *
     * @param di The other instance to check
     */
    public boolean isSameAs(DeviceInstance di) {
        if (friendlyName != null && di.friendlyName != null && !friendlyName.equalsIgnoreCase(di.friendlyName)) {
            return false;
        } else return ipAddress.equalsIgnoreCase(di.ipAddress) && type == di.type;
    }

    /**
     * Attempts to refresh the device's DeviceType based on the supplied service; Has no effect if the device is already labeled as a type.
     *
     * @param inst The service to attempt identification with
     * @return If identification was successful
     */
    public boolean refreshType(SsdpInstance inst) {

        // Only an UNKNOWN type is replaced; a known type is kept and reported as success, so once
        // a service has identified the device no later service can change its type here.
        if (DeviceType.UNKNOWN == type) {
            /**
             * Set device type
             */
            type = inst.getConnectionType();

            /**
             * Report whether it could be identified
             */
            return DeviceType.UNKNOWN != type;
        } else {
            return true;
        }
    }

    /**
     * Marks the device as ON, increments the onCount variable by 1
     */
    public void markOnline() {
        // The early return keeps onCount from rising on repeated ON reports; a device coming from
        // OFF or INVALID is counted.
        if (state == InstanceState.ON) {
            return;
        }

        state = InstanceState.ON;
        onCount += 1;

        // Only the first transition to online is stamped; later ones leave the original time.
        if (onlineTime == -1) {
            onlineTime = System.currentTimeMillis();
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast throws ClassCastException for an argument that is not a DeviceInstance.
        return comparePriority((DeviceInstance) o);
    }

    /**
     * Marks the device as OFF.
     */
    public void markOffline() {
        // Returning early on OFF keeps offlineTime from moving; an ON or INVALID device becomes
        // OFF here.
        if (state == InstanceState.OFF) {
            return;
        }

        state = InstanceState.OFF;
        if (offlineTime == -1) {
            offlineTime = System.currentTimeMillis();
        }
    }

    /**
     * Marks the device as INVALID.
     */
    public void markInvalid() {
        // Unconditional, unlike the other mark methods, and changes no timestamp or counter.
        state = InstanceState.INVALID;
    }

    /**
     * Checks if the device is equal to the ID, type, manufacturer, modelName, and modelNumber of another DeviceInstance.
     *
     * @param o The other DeviceInstance to compare against
     * @return If the DeviceInstancce are equal
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof DeviceInstance) {
            DeviceInstance di = (DeviceInstance) o;
            // All five fields must match ignoring case; IP address, friendly name and state play
            // no part.
            return (this.id.equalsIgnoreCase(di.id) && this.type == di.type && this.manufacturer.equalsIgnoreCase(di.manufacturer) && this.modelName.equalsIgnoreCase(di.modelName) && this.modelNumber.equalsIgnoreCase(di.modelNumber));
        }

        return false;
    }

    /**
     * Returns if the current device is marked as ON
     *
     * @return <b>True</b> - The device is ON <br> <b>False</b> - The device is NOT ON
     */
    public boolean isOn() {
        return (state == InstanceState.ON);
    }

    /**
     * Returns if the current device is marked as OFF
     *
     * @return <b>True</b> - The device is OFFLINE <br> <b>False</b> - The device is NOT OFF
     */
    public boolean isOff() {
        return (state == InstanceState.OFF);
    }

    /**
     * Returns if the current device is marked as INVALID.
     */
    public boolean isInvalid() {
        return (state == InstanceState.INVALID);
    }

    /**
     * Returns if the current device is allowed by remote config.
     */
    public boolean isAllowed() {
        // The bypass holds only when the context ignores filtering and does not also enforce it,
        // so enforcement overrides the ignore flag; otherwise the remote config decides.
        return (BelsarioContext.getInstance().ignoresDeviceFiltering() && !BelsarioContext.getInstance().enforcesDeviceFiltering()) || isAllowedByConfig();
    }

    private boolean isAllowedByConfig() {
        try {
            Set<String> allowedSet = ConfigManager.getInstance().getAllowedDeviceSet();
            // Two gates: the type's typeName must be in the allowed set, then the type's
            // configured filters must match this instance; a null set or an absent type name falls
            // through to false.
            if (null != allowedSet && allowedSet.contains(type.typeName)) {
                return AllowedDeviceFilter.matchesActiveDevice(getType().getDeviceConfig().mFilters, this);
            }
        } catch (Exception e) {
            // Any exception from the config lookup or the filter match is logged and treated as
            // not allowed.
            Logger.w(TAG, "isAllowedByConfig() - Error getting allowed device set from config!");
        }
        return false;
    }

    /**
     * The allowed state of a given device describing if they are allowed, disallowed or unidentified
     */
    public enum AllowedState {
        ALLOWED,
        DISALLOWED,
        UNIDENTIFIED
    }

    /**
     * Returns the allowed state of this device based on whether Belsario is active and if the device is allowed
     *
     * @return The state of the device
     */
    public AllowedState getAllowedState() {

        // An inactive context reports UNIDENTIFIED without consulting the allow rules at all.
        if (!BelsarioContext.getInstance().isActive()) return AllowedState.UNIDENTIFIED;
        return isAllowed() ? AllowedState.ALLOWED : AllowedState.DISALLOWED;
    }

    /**
     * Re-identifies services of the device if it is not identified
     */
    public void refreshServiceTypes() {
        // Nothing to do once a type is known. Otherwise services are tried in the map's iteration
        // order, which ConcurrentHashMap does not define, and the loop stops at the first service
        // that yields a type other than UNKNOWN.
        if (DeviceType.UNKNOWN != this.type) {
            return;
        }

        for (SsdpInstance inst : this.services.values()) {
            if (this.refreshType(inst)) break;
        }
    }

    /**
     * Updates device attributes from the device's primarey service
     */
    public void updateFromPrimaryService() {
        // DIAL is preferred; without it some service from the map is taken, and which one is not
        // defined since values() has no fixed order. An empty map leaves every field unchanged.
        SsdpInstance primaryService = this.services.get(ServiceType.DIAL);

        if (primaryService == null && !this.services.isEmpty()) {
            primaryService = this.services.values().toArray(new SsdpInstance[]{})[0];
        }

        if (primaryService != null) {
            this.id = primaryService.deviceId;
            this.friendlyName = primaryService.friendlyName;
            this.ipAddress = primaryService.internalIp;
            this.manufacturer = primaryService.manufacturer;
            this.modelName = primaryService.modelName;
            this.modelNumber = primaryService.modelNumber;
            this.serialNumber = primaryService.serialNumber;
            this.firmwareVersion = primaryService.macAddress;
            this.deviceVersion = primaryService.deviceVersion;
        }
    }

    /**
     * Checks if the device has services associated with its type
     *
     * @return True if the device meets the services for all of it's device type
     */
    public boolean hasAllServiceTypes() {
        // Matches on each service's serviceType field rather than the map key, scanning all
        // services for every required type; a type with no required services passes.
        ServiceType[] required = this.type.getRequiredServiceTypes();

        for (ServiceType reqSrv : required) {

            // Linear search over the services
            boolean found = false;
            for (SsdpInstance srvInstance : this.services.values()) {
                if (srvInstance.serviceType == reqSrv) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /**
     * Checks if at least one of the device's services are currently ON or VERIFYING.
     *
     * @return True if the device has at least one active service
     */
    public boolean hasActiveService() {
        // Linear search over the services
        for (SsdpInstance serviceInstance : this.services.values()) {
            if (serviceInstance.instanceState == InstanceState.ON || serviceInstance.instanceState == InstanceState.VERIFYING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines whether the device has at least one valid service, and no invalid services.
     */
    public boolean hasValidServices() {

        // If there is atleast one service that is valid and no service that is invalid
        boolean hasValid = false;
        boolean hasInvalid = false;
        // Required types are looked up by map key and a missing one fails at once. Then any
        // INVALID service fails, and at least one must be ON or VERIFYING. Example: two required
        // services, one ON and one OFF, give true; an empty required list gives false.
        ServiceType[] types = type.getRequiredServiceTypes();

        for (ServiceType type : types) {
            SsdpInstance instance = services.get(type);
            if (instance == null) {
                return false;
            }

            switch (instance.instanceState) {
                case INVALID:
                    hasInvalid = true;
                    break;
                case ON:
                case VERIFYING:
                    hasValid = true;
                    break;
                default:
                    break;
            }
        }

        if (hasInvalid) {
            return false;
        }

        if (hasValid) {
            return true;
        }
        return false;
    }

    /**
     * Checks if the current DeviceInstance has all the valid Services
     */
    public boolean hasAllServicesValid() {
        // Like hasAllServiceTypes, but a required type counts only if some service of that type is
        // not INVALID; an OFF service still counts here, unlike in hasValidServices.
        ServiceType[] required = this.type.getRequiredServiceTypes();

        for (ServiceType reqSrv : required) {
            boolean found = false;
            for (SsdpInstance serviceInstance : this.services.values()) {
                if (serviceInstance.serviceType == reqSrv && serviceInstance.instanceState != InstanceState.INVALID) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /**
     * Adopts DeviceDetails based on the services that the current DeviceInstance has if the requirements match the device.
     */
    public void applyServiceDetails() {
        // Runs only once the type is known and every required service is present; each branch then
        // copies fields from the service or services that type designates and leaves any field it
        // does not assign as it was.
        if (DeviceType.UNKNOWN == type) {
            return;
        }

        if (!hasAllServiceTypes()) {
            return;
        }

        GoogleCastInstance chromeCastService;
        SsdpInstance dialService;
        VizioCastInstance vizioCastService;

        /**
         * Apply changes based on type
         */
        if (this.type == DeviceType.CHROMECAST || this.type == DeviceType.GOOGLECAST_TV) {

            // For the two Google Cast types, the cast service supplies identity and address, DIAL
            // supplies manufacturer and serial, and VizioCast runs last and only fills fields
            // still holding "UNKNOWN", so any real value set earlier is kept.
            chromeCastService = (GoogleCastInstance) this.services.get(ServiceType.GOOGLECAST);
            dialService = (SsdpServiceInstance) this.services.get(ServiceType.DIAL);
            vizioCastService = (VizioCastInstance) this.services.get(ServiceType.VIZIOCAST);

            if (chromeCastService != null) {
                this.id = chromeCastService.serviceUuid;
                this.friendlyName = chromeCastService.friendlyName;
                this.ipAddress = chromeCastService.internalIp;
                this.modelName = chromeCastService.modelName;

                this.firmwareVersion = chromeCastService.macAddress;
                this.deviceVersion = chromeCastService.deviceVersion;
            }
            if (dialService != null) {
                this.manufacturer = dialService.manufacturer;
                this.serialNumber = dialService.serialNumber;
            }
            if (vizioCastService != null) {
                // Example: a manufacturer still "UNKNOWN" after the DIAL step takes the Vizio
                // value, while one DIAL has already set stays as it is.
                this.firmwareVersion = "UNKNOWN".equalsIgnoreCase(firmwareVersion) ? vizioCastService.macAddress : firmwareVersion;
                this.manufacturer = "UNKNOWN".equalsIgnoreCase(manufacturer) ? vizioCastService.manufacturer : manufacturer;
                this.serialNumber = "UNKNOWN".equalsIgnoreCase(serialNumber) ? vizioCastService.serialNumber : serialNumber;
            }

        } else if (this.type == DeviceType.VIZIO_SMARTCAST) {

            vizioCastService = (VizioCastInstance) this.services.get(ServiceType.VIZIOCAST);

            if (vizioCastService != null) {
                this.id = vizioCastService.serviceUuid;
                this.friendlyName = vizioCastService.friendlyName;
                this.ipAddress = vizioCastService.internalIp;
                this.manufacturer = vizioCastService.manufacturer;
                this.modelName = vizioCastService.modelName;
                this.modelNumber = vizioCastService.modelNumber;
                this.serialNumber = vizioCastService.serialNumber;

                this.firmwareVersion = vizioCastService.macAddress;
                this.deviceVersion = vizioCastService.deviceVersion;
            }
        } else if (this.type == DeviceType.AIRPLAY) {
            VizioCastInstance vizioAirPlayService;

            // The AirPlay entry is read as a VizioCastInstance and supplies every identity field.
            vizioAirPlayService = (VizioCastInstance) this.services.get(ServiceType.AIRPLAY);

            if (vizioAirPlayService != null) {

                this.id = vizioAirPlayService.serviceUuid;
                this.friendlyName = vizioAirPlayService.friendlyName;
                this.ipAddress = vizioAirPlayService.internalIp;
                this.manufacturer = vizioAirPlayService.manufacturer;
                this.modelName = vizioAirPlayService.modelName;
                this.modelNumber = vizioAirPlayService.modelNumber;
                this.serialNumber = vizioAirPlayService.serialNumber;

                this.firmwareVersion = vizioAirPlayService.macAddress;
                this.deviceVersion = vizioAirPlayService.deviceVersion;
            }
        } else if (this.type == DeviceType.SONY) {
            SsdpServiceInstance sonyScalarWebService;

            sonyScalarWebService = (SsdpServiceInstance) this.services.get(ServiceType.SONY_SCALAR_WEB_API);
            if (sonyScalarWebService != null) {
                this.id = sonyScalarWebService.serviceUuid;
                this.friendlyName = sonyScalarWebService.friendlyName;
                this.ipAddress = sonyScalarWebService.internalIp;
                this.manufacturer = sonyScalarWebService.manufacturer;
                this.modelName = sonyScalarWebService.modelName;
                this.modelNumber = sonyScalarWebService.modelNumber;
                this.serialNumber = sonyScalarWebService.serialNumber;

                this.firmwareVersion = sonyScalarWebService.macAddress;
                this.deviceVersion = sonyScalarWebService.deviceVersion;
            }

        } else if (this.type == DeviceType.SAMSUNG_TV) {

            // Split sourcing: DIAL gives identity and model fields, MSF gives ipAddress and
            // deviceVersion; if only one of them is present, the fields of the other keep their
            // earlier values.
            SamsungMsfInstance msfService = (SamsungMsfInstance) this.services.get(ServiceType.SAMSUNG_MSF);
            SsdpServiceInstance dialInstance = (SsdpServiceInstance) this.services.get(ServiceType.DIAL);


            if (dialInstance != null) {
                this.id = dialInstance.serviceUuid;
                this.friendlyName = dialInstance.friendlyName;
                this.manufacturer = dialInstance.manufacturer;
                this.modelName = dialInstance.modelName;
                this.modelNumber = dialInstance.modelNumber;
                this.serialNumber = dialInstance.serialNumber;

                this.firmwareVersion = dialInstance.macAddress;
            }

            if (msfService != null) {
                this.ipAddress = msfService.internalIp;
                this.deviceVersion = msfService.deviceVersion;
            }
        } else if (this.type == DeviceType.SAMSUNG_MSF) {
            // Besides ECP, this is the only branch that fills the four aux values, taken here from
            // the service's Wi-Fi and Ethernet fields.
            SsdpInstance msfService = this.services.get(ServiceType.SAMSUNG_MSF);


            if (msfService != null) {
                this.id = msfService.serviceUuid;
                this.friendlyName = msfService.friendlyName;
                this.ipAddress = msfService.internalIp;
                this.manufacturer = msfService.manufacturer;
                this.modelName = msfService.modelName;
                this.modelNumber = msfService.modelNumber;

                this.serialNumber = msfService.serialNumber;
                this.auxValue1 = msfService.wifiSsid;
                this.auxValue2 = msfService.wifiBssid;
                this.auxValue3 = msfService.wifiMac;
                this.auxValue4 = msfService.ethMac;

                this.firmwareVersion = msfService.macAddress;
                // serviceName is set only when the stored service is a SamsungMsfInstance; any
                // other SsdpInstance leaves it unchanged.
                if (msfService instanceof SamsungMsfInstance) {
                    this.serviceName = ((SamsungMsfInstance) msfService).getBareServiceUrl();
                }
                this.deviceVersion = msfService.deviceVersion;
            }

        } else if (this.type == DeviceType.DLNA_RENDERER || this.type == DeviceType.UPNP_RENDERER) {

            SsdpInstance upnpService = this.services.get(ServiceType.MEDIA_RENDERER);


            if (upnpService != null) {
                this.id = upnpService.serviceUuid;
                this.friendlyName = upnpService.friendlyName;
                this.ipAddress = upnpService.internalIp;
                this.manufacturer = upnpService.manufacturer;
                this.modelName = upnpService.modelName;
                this.modelNumber = upnpService.modelNumber;
                this.serialNumber = upnpService.serialNumber;

                this.firmwareVersion = upnpService.macAddress;
                this.deviceVersion = upnpService.deviceVersion;
            }


        } else if (this.type == DeviceType.LG_WEBOS) {
            SsdpInstance upnpService = this.services.get(ServiceType.LG_WEBOS);

            if (upnpService != null) {
                this.id = upnpService.serviceUuid;
                this.friendlyName = upnpService.friendlyName;
                this.ipAddress = upnpService.internalIp;
                this.manufacturer = upnpService.manufacturer;
                this.modelName = upnpService.modelName;
                this.modelNumber = upnpService.modelNumber;
                this.serialNumber = upnpService.serialNumber;

                this.firmwareVersion = upnpService.macAddress;
                this.deviceVersion = upnpService.deviceVersion;
            }


        } else if (this.type == DeviceType.ECP) {
            SsdpInstance upnpService = this.services.get(ServiceType.ECP);

            if (upnpService != null) {
                this.id = upnpService.serviceUuid;
                this.friendlyName = upnpService.friendlyName;
                this.ipAddress = upnpService.internalIp;
                // ECP is the only branch that fills deviceName, taken from the service's idfa
                // field.
                this.deviceName = upnpService.idfa;
                this.manufacturer = upnpService.manufacturer;
                this.modelName = upnpService.modelName;
                this.modelNumber = upnpService.modelNumber;
                this.serialNumber = upnpService.serialNumber;

                this.auxValue1 = upnpService.wifiSsid;
                this.auxValue2 = upnpService.wifiBssid;
                this.auxValue3 = upnpService.wifiMac;
                this.auxValue4 = upnpService.ethMac;

                this.firmwareVersion = upnpService.macAddress;
                this.deviceVersion = upnpService.deviceVersion;
            }


        } else if (this.type == DeviceType.WAN_DEVICE) {
            SsdpServiceInstance upnpService = (SsdpServiceInstance) this.services.get(ServiceType.WAN_DEVICE);

            if (upnpService != null) {
                this.id = upnpService.serviceUuid;
                this.friendlyName = upnpService.friendlyName;
                this.ipAddress = upnpService.internalIp;
                this.manufacturer = upnpService.manufacturer;
                this.modelName = upnpService.modelName;
                this.modelNumber = upnpService.modelNumber;
                this.serialNumber = upnpService.serialNumber;

                this.firmwareVersion = upnpService.macAddress;
                this.deviceVersion = upnpService.deviceVersion;
            }


        } else if (this.type == DeviceType.WIFI_DEVICE) {

            SsdpServiceInstance upnpService = (SsdpServiceInstance) this.services.get(ServiceType.WIFI_DEVICE);

            if (upnpService != null) {
                this.id = upnpService.serviceUuid;
                this.friendlyName = upnpService.friendlyName;
                this.ipAddress = upnpService.internalIp;
                this.manufacturer = upnpService.manufacturer;
                this.modelName = upnpService.modelName;
                this.modelNumber = upnpService.modelNumber;
                this.serialNumber = upnpService.serialNumber;

                this.firmwareVersion = upnpService.macAddress;
                this.deviceVersion = upnpService.deviceVersion;
            }
        } else if (this.type == DeviceType.TEST) {

            TestSsdpInstance upnpService = (TestSsdpInstance) this.services.get(ServiceType.TEST);

            if (upnpService != null) {
                this.id = upnpService.serviceUuid;
                this.friendlyName = upnpService.friendlyName;
                this.ipAddress = upnpService.internalIp;
                this.manufacturer = upnpService.manufacturer;
                this.modelName = upnpService.modelName;
                this.modelNumber = upnpService.modelNumber;
                this.serialNumber = upnpService.serialNumber;

                this.firmwareVersion = upnpService.macAddress;
                this.deviceVersion = upnpService.deviceVersion;
            }

        } else {

            // Types without a dedicated branch fall back to the DIAL service when one is present.
            dialService = this.services.get(ServiceType.DIAL);

            if (dialService != null) {
                this.id = dialService.serviceUuid;
                this.friendlyName = dialService.friendlyName;
                this.ipAddress = dialService.internalIp;
                this.manufacturer = dialService.manufacturer;
                this.modelName = dialService.modelName;
                this.modelNumber = dialService.modelNumber;
                this.serialNumber = dialService.serialNumber;

                this.firmwareVersion = dialService.macAddress;
                this.deviceVersion = dialService.deviceVersion;
            }

        }

    }

    /**
     * Attempts to initiate a connection to the device using a controller created based on the device's DeviceType
     */
    public boolean ensureConnection() {
        /**
         * Defer to previous if we have already created a connection
         */
        if (connection != null) {
            // An existing controller is reused as is; no new one is created.
            return true;
        }

        // The factory may return null; the method then returns false and the next call tries
        // again.
        connection = (SyncDeviceController) ControllerFactory.createController(this);

        /**
         * Return if this instance has an associated connection
         */
        return connection != null;
    }

    /**
     * Does nothing; the device keeps its connection.
     */
    public void reset() {
    }

    // Create a backup of the ip address
    public void backupIp() {
        tempIp = ipAddress;
    }

    public void restoreIp() {
        tempIp = fallbackIp;
    }

    public String getBaseIpAddress() {
        String baseIp;
        if (ipAddress.contains("-")) {
            String[] parts = ipAddress.split("-");
            baseIp = parts[0];
        } else {
            baseIp = ipAddress;
        }

        return baseIp;
    }

    public String describeTable() {
        StringBuilder b = new StringBuilder();

        // A null tempIp prints as NULL so the last column is never blank.
        String ip = tempIp == null ? "NULL" : tempIp;

        // One fixed-width row: the state label, then names and addresses cut to column width by
        // truncateString and the type name cut to 15 characters with substring; each service then
        // adds its own row prefixed " * ".
        b.append(String.format("%-3s %-20s %-15s %-20s %-20s %-15s %-15s %-15s %-15s\n", state.getLabel(), LogStrings.truncateString(20, 0, friendlyName), type.toString().substring(0, Math.min(type.toString().length(), 15)), LogStrings.truncateString(20, 0, manufacturer), LogStrings.truncateString(20, 0, modelName), LogStrings.truncateString(20, 0, modelNumber), LogStrings.truncateString(15, 0, ipAddress), LogStrings.truncateString(15, 0, fallbackIp), LogStrings.truncateString(15, 0, ip)));

        for (SsdpInstance service : services.values()) {
            b.append(" * " + service.formatTableRow());
        }

        return b.toString();
    }

    public String describe() {
        return this.describeTable();
    }

    /**
     * Builds a multi-line block of labelled fields headed by the state label, followed by each
     * service's own detailed block.
     */
    public String toDetailedString() {

        StringBuilder builder = new StringBuilder();

        // The marker flags devices that the allow rules reject; building it calls into config and
        // BelsarioContext.
        if (!isAllowed()) builder.append("***");

        builder.append("\n[DeviceInstance ").append(state.getLabel()).append("]").append("\n-----------------").append("\n[TYPE           ] ").append(type).append("\n[ID             ] ").append(id).append("\n---").append("\n[IPAddress      ] ").append(ipAddress).append("\n[FriendlyName   ] ").append(friendlyName).append("\n[SerialNumber   ] ").append(serialNumber).append("\n---").append("\n[Manufacturer   ] ").append(manufacturer).append("\n[ModelName      ] ").append(modelName).append("\n[ModelNumber    ] ").append(modelNumber).append("\n[DeviceVersion  ] ").append(deviceVersion).append("\n-----------------");

        for (SsdpInstance srv : services.values()) {
            builder.append(srv.toDetailedString());
        }

        return builder.toString();
    }
}
