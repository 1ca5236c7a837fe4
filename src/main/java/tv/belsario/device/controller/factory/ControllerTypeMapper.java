/*
 * Maps each device type to a controller type through a static table filled once when the class
 * loads. Null devices and unmapped types fall back to ControllerType.b. typeForConfig adds one
 * config-dependent exception for XBOX_ONE before using the same table.
 */
package tv.belsario.device.controller.factory;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.device.controller.base.ControllerType;

public class ControllerTypeMapper {

    /**
     * Filled only in the static block; lookups use the value returned by DeviceInstance.getType()
     * as the key.
     */
    private static HashMap<DeviceType, ControllerType> typeMap = new HashMap<>();

    static {
        typeMap.put(DeviceType.FIRE_TV, ControllerType.a);
        typeMap.put(DeviceType.UNKNOWN, ControllerType.b);
        typeMap.put(DeviceType.SONY, ControllerType.c);
        typeMap.put(DeviceType.CHROMECAST, ControllerType.d);
        // Several device types share controller type m (SMART_TV, BLU_RAY and WIFI), so a change
        // to m affects all three.
        typeMap.put(DeviceType.SMART_TV, ControllerType.m);
        typeMap.put(DeviceType.LG_NETCAST, ControllerType.e);
        typeMap.put(DeviceType.LG_WEBOS, ControllerType.f);
        typeMap.put(DeviceType.LG_SMART_TV, ControllerType.g);
        typeMap.put(DeviceType.ROKU, ControllerType.h);
        typeMap.put(DeviceType.SAMSUNG_TV, ControllerType.i);
        typeMap.put(DeviceType.SAMSUNG_MSF, ControllerType.j);
        typeMap.put(DeviceType.SONY_SCALAR, ControllerType.k);
        typeMap.put(DeviceType.DIAL, ControllerType.l);
        typeMap.put(DeviceType.BLU_RAY, ControllerType.m);
        typeMap.put(DeviceType.SONY_ANDROID_TV, ControllerType.n);
        typeMap.put(DeviceType.XBOX_ONE, ControllerType.o);
        typeMap.put(DeviceType.VIZIO_SMARTCAST, ControllerType.q);
        typeMap.put(DeviceType.VIZIO_CAST, ControllerType.r);
        typeMap.put(DeviceType.SONIC_NETWORKING, ControllerType.s);
        typeMap.put(DeviceType.WIFI, ControllerType.m);
        typeMap.put(DeviceType.WAN, ControllerType.t);
        typeMap.put(DeviceType.CUSTOM, ControllerType.u);
        typeMap.put(DeviceType.PHONE, ControllerType.v);
        typeMap.put(DeviceType.RETRY_INSTALL_TV, ControllerType.w);
    }

    public static ControllerType typeFor(DeviceInstance deviceInstance) {
        // A null device maps to b, the same result as an unmapped type, so callers never receive
        // null from this method.
        if (deviceInstance == null) return ControllerType.b;
        // A type missing from the table maps to b rather than null.
        if (typeMap.containsKey(deviceInstance.getType())) {
            return typeMap.get(deviceInstance.getType());
        }
        return ControllerType.b;
    }

    public static ControllerType typeForConfig(DeviceInstance deviceInstance, ScreenDeviceConfig config) {
        if (deviceInstance == null) return ControllerType.b;

        // Only XBOX_ONE with an app type of "full" (any case) gets controller type p;
        // otherwise the plain mapping applies.
        if (deviceInstance.getType().equals(DeviceType.XBOX_ONE) && config != null) {
            String appType = config.mAppType;

            // For example, XBOX_ONE with "FULL" yields p, while "lite" or a null app type falls
            // through to typeFor and yields o.
            if (appType != null && appType.equalsIgnoreCase("full")) {
                return ControllerType.p;
            }
        }

        return typeFor(deviceInstance);
    }
}
