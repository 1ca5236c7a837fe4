package tv.belsario.device.filter;

import tv.belsario.api.ScreenType;
import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.discovery.instance.ServiceType;

/**
 * The kinds of screen the SDK knows: each with the type name that config uses for it (its key in
 * "allowedScreenDevices"), a display name and the services a device of the kind must offer. Other
 * names for the same kinds are aliases.
 */
public enum DeviceType {
    /**
     * UNKNOWN, PHONE, CUSTOM, RETRY_INSTALL_TV and BAD_DEVICE have no required services, so
     * requiresServiceType is always false for them.
     */
    UNKNOWN("unknown", "TV", new ServiceType[]{}),
    PHONE("phone", "Phone", new ServiceType[]{}),
    SMART_TV("smart_tv", "Smart TV", new ServiceType[]{ServiceType.DIAL}),
    ROKU("roku", "Roku", new ServiceType[]{ServiceType.ECP, ServiceType.DIAL}),
    CHROMECAST("chromecast", "Chromecast", new ServiceType[]{ServiceType.GOOGLECAST}),
    FIRE_TV("firetv", "Fire TV", new ServiceType[]{ServiceType.DIAL}),
    DIAL("dial", "TV", new ServiceType[]{ServiceType.DIAL}),
    SONY("sony", "Sony TV", new ServiceType[]{ServiceType.DIAL}),
    SONY_SCALAR("sony_scalar", "Sony TV", new ServiceType[]{ServiceType.SONY_SCALAR_WEB_API}),
    SONY_ANDROID_TV("sony_android_tv", "Sony Android TV", new ServiceType[]{ServiceType.GOOGLECAST}),
    BLU_RAY("sony_bdp", "Sony Blu-ray", new ServiceType[]{ServiceType.DIAL}),
    SAMSUNG_TV("samsungtv_tizen", "Samsung TV", new ServiceType[]{ServiceType.SAMSUNG_MSF}),
    SAMSUNG_MSF("samsung_msf", "Samsung TV", new ServiceType[]{ServiceType.SAMSUNG_MSF}),
    LG_WEBOS("lg_webos", "LG TV", new ServiceType[]{ServiceType.LG_WEBOS}),
    LG_SMART_TV("lg_smart_tv", "LG TV", new ServiceType[]{ServiceType.LG_WEBOS}),
    LG_NETCAST("lg_netcast", "LG TV", new ServiceType[]{ServiceType.MEDIA_RENDERER}),
    VIZIO_SMARTCAST("vizio_smartcast", "Vizio TV", new ServiceType[]{ServiceType.VIZIOCAST}),
    VIZIO_CAST("vizio", "Vizio TV", new ServiceType[]{ServiceType.VIZIOCAST}),
    AIRPLAY("airplay", "AirPlay TV", new ServiceType[]{ServiceType.AIRPLAY}),
    DLNA_RENDERER("dlna", "Media renderer", new ServiceType[]{ServiceType.MEDIA_RENDERER}),
    XBOX_ONE("xbox_one", "Xbox One", new ServiceType[]{ServiceType.DIAL}),
    SONIC_NETWORKING("sonic_networking", "TV", new ServiceType[]{ServiceType.GOOGLECAST}),
    WIFI("wifi", "Wi-Fi device", new ServiceType[]{ServiceType.WIFI_DEVICE}),
    WAN("wan", "Router", new ServiceType[]{ServiceType.WAN_DEVICE}),
    CUSTOM("custom", "TV", new ServiceType[]{}),
    RETRY_INSTALL_TV("retry_install_tv", "TV", new ServiceType[]{}),
    TEST("test", "Test TV", new ServiceType[]{ServiceType.TEST}),
    TEST_MEDIA_DEVICE("test_media_device", "Test TV", new ServiceType[]{ServiceType.TEST}),
    TEST_PAIRING_DEVICE("test_pairing_device", "Test TV", new ServiceType[]{ServiceType.TEST}),
    TEST_NO_SYNC_DEVICE("test_no_sync_device", "Test TV", new ServiceType[]{ServiceType.TEST}),
    TEST_NOT_READY_DEVICE("test_not_ready_device", "Test TV", new ServiceType[]{ServiceType.TEST}),
    TEST_CHROMECAST("test_chromecast", "Test Chromecast", new ServiceType[]{ServiceType.TEST}),
    /** A service the SDK must not list (DeviceCache drops it); unlike UNKNOWN, not one still to identify. */
    BAD_DEVICE("bad_device", "TV", new ServiceType[]{});

    /**
     * Aliases are the same constant, so == and switch treat them as CHROMECAST. values() and
     * name() never yield them, so fromString("GOOGLECAST") gives UNKNOWN.
     */
    public static final DeviceType GOOGLECAST = CHROMECAST;
    public static final DeviceType GOOGLECAST_TV = CHROMECAST;
    public static final DeviceType GOOGLECAST_APP = CHROMECAST;
    /** Chromecast found through DIAL. */
    public static final DeviceType StoreConstants = CHROMECAST;
    /** Sony Android TV found through Google Cast. */
    public static final DeviceType MediaRouteHelper = SONY_ANDROID_TV;
    public static final DeviceType LG_TV = LG_WEBOS;
    public static final DeviceType LG_WEBOS_TV = LG_WEBOS;
    public static final DeviceType SONY_TV = SONY;
    public static final DeviceType SAMSUNG_TIZEN = SAMSUNG_TV;
    public static final DeviceType SAMSUNG_SMART_TV = SAMSUNG_TV;
    public static final DeviceType SAMSUNG_OTHER = SAMSUNG_MSF;
    public static final DeviceType ECP = ROKU;
    public static final DeviceType WIFI_DEVICE = WIFI;
    public static final DeviceType WAN_DEVICE = WAN;
    public static final DeviceType UPNP_RENDERER = DLNA_RENDERER;
    /**
     * Same object as UNKNOWN, so fromString's fallback equals DEFAULT.
     */
    public static final DeviceType DEFAULT = UNKNOWN;

    /** The config type name of the screen device whose settings the cloud UI config reads. */
    public static final String SCREEN_DEVICE_KEY = "chromecast";

    /** The type name in config (e.g. "roku"). */
    public final String typeName;
    /** The type name, as the casting screens read it. */
    public final String configId;
    /**
     * Always the same value as typeName, as are configKey, typeId and id.
     */
    public final String typeConfigKey;
    public final String configKey;
    public final String typeId;
    public final String id;
    /** The name shown for this type (e.g. "Roku"). */
    public final String displayName;
    /**
     * Always the same value as displayName.
     */
    public final String deviceTypeName;
    /** Wake-on-LAN can power it on: Sony TVs give their MAC address over the Scalar web API. */
    public final boolean wolSupported;
    private final ServiceType[] requiredServiceTypes;

    DeviceType(String typeName, String displayName, ServiceType[] requiredServiceTypes) {
        this.typeName = typeName;
        this.configId = typeName;
        this.typeConfigKey = typeName;
        this.configKey = typeName;
        this.typeId = typeName;
        this.id = typeName;
        this.displayName = displayName;
        this.deviceTypeName = displayName;
        // True only for SONY. "sony_scalar", "sony_android_tv" and "sony_bdp" fail this exact,
        // case-sensitive match.
        this.wolSupported = "sony".equals(typeName);
        this.requiredServiceTypes = requiredServiceTypes;
    }

    /** The name shown for this type, which the PIN screen names the TV by (e.g. "LG TV"). */
    public String getName() {
        return displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Builds a new ScreenType on each call.
     */
    public ScreenType getScreenType() {
        return new ScreenType(typeName);
    }

    /**
     * Returns the enum's own array, not a copy, so callers must not write to it. Any change would
     * alter the type for every user.
     */
    public ServiceType[] getRequiredServiceTypes() {
        return requiredServiceTypes;
    }

    /**
     * Returns the same array as getRequiredServiceTypes().
     */
    public ServiceType[] requiredServiceTypes() {
        return requiredServiceTypes;
    }

    /** A service of this kind identifies a device of this type. */
    public boolean requiresServiceType(ServiceType serviceType) {
        for (ServiceType required : requiredServiceTypes) {
            if (required == serviceType) {
                return true;
            }
        }
        return false;
    }

    /** This type's entry in the fetched config, or null when config has none (or none yet). */
    public ScreenDeviceConfig getConfig() {
        try {
            return ConfigManager.getInstance().getScreenDeviceConfig(typeName);
        } catch (ConfigDBException e) {
            return null;
        }
    }

    /**
     * Same lookup as getConfig(). Nothing is cached, so each call reads config again.
     */
    public ScreenDeviceConfig getDeviceConfig() {
        return getConfig();
    }

    public ScreenDeviceConfig getScreenDeviceConfig() {
        return getConfig();
    }

    /** Where this type's receiver app is in its app store (the config entry's appStoreId). */
    public ScreenDeviceConfig getAppStoreInfo() {
        return getConfig();
    }

    /** What a screen of this type can do beyond playing. */
    public static class Capabilities {
        private final boolean ccEnabled;

        /**
         * Package-private, so only code in this package can build one.
         */
        Capabilities(boolean ccEnabled) {
            this.ccEnabled = ccEnabled;
        }

        /** Closed captions can be switched from the phone. */
        public boolean isCCEnabled() {
            return ccEnabled;
        }
    }

    /** Screens that run the receiver app take caption commands; AirPlay and DLNA renderers don't. */
    public Capabilities getCapabilities() {
        // A new object on each call. Every type but AIRPLAY and DLNA_RENDERER reports captions
        // enabled, UNKNOWN and BAD_DEVICE included.
        return new Capabilities(this != AIRPLAY && this != DLNA_RENDERER);
    }

    /** The type of a type name or constant name; UNKNOWN for anything else. */
    public static DeviceType fromString(String name) {
        // A null name gives UNKNOWN.
        if (name != null) {
            for (DeviceType type : values()) {
                // Case-insensitive, against either name: "firetv" and "FIRE_TV" both give FIRE_TV,
                // and "sony_bdp" and "blu_ray" both give BLU_RAY. The first match in declaration
                // order wins.
                if (type.typeName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
