package tv.belsario.device.controller.factory;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.device.controller.base.ControllerType;

/**
 * Maps device types to controller types; type b acts as the fallback for null or unmapped devices.
 */
public class ControllerTypeMapper {

    private static HashMap<DeviceType, ControllerType> typeMap = new HashMap<>();

    static {
        typeMap.put(DeviceType.a, ControllerType.a);
        typeMap.put(DeviceType.b, ControllerType.b);
        typeMap.put(DeviceType.c, ControllerType.c);
        typeMap.put(DeviceType.d, ControllerType.d);
        // Several device types share controller type m (e, n and t), so a change to m affects all
        // three.
        typeMap.put(DeviceType.e, ControllerType.m);
        typeMap.put(DeviceType.f, ControllerType.e);
        typeMap.put(DeviceType.g, ControllerType.f);
        typeMap.put(DeviceType.h, ControllerType.g);
        typeMap.put(DeviceType.i, ControllerType.h);
        typeMap.put(DeviceType.j, ControllerType.i);
        typeMap.put(DeviceType.k, ControllerType.j);
        typeMap.put(DeviceType.l, ControllerType.k);
        typeMap.put(DeviceType.m, ControllerType.l);
        typeMap.put(DeviceType.n, ControllerType.m);
        typeMap.put(DeviceType.o, ControllerType.n);
        typeMap.put(DeviceType.p, ControllerType.o);
        typeMap.put(DeviceType.q, ControllerType.q);
        typeMap.put(DeviceType.r, ControllerType.r);
        typeMap.put(DeviceType.s, ControllerType.s);
        typeMap.put(DeviceType.t, ControllerType.m);
        typeMap.put(DeviceType.u, ControllerType.t);
        typeMap.put(DeviceType.v, ControllerType.u);
        typeMap.put(DeviceType.w, ControllerType.v);
        typeMap.put(DeviceType.x, ControllerType.w);
    }

    public static ControllerType typeFor(DeviceInstance deviceInstance) {
        // A null device never throws here; it maps to the fallback type b.
        if (deviceInstance == null) return ControllerType.b;
        if (typeMap.containsKey(deviceInstance.getType())) {
            return typeMap.get(deviceInstance.getType());
        }
        return ControllerType.b;
    }

    public static ControllerType typeForConfig(DeviceInstance deviceInstance, ScreenDeviceConfig config) {
        if (deviceInstance == null) return ControllerType.b;

        // Only device type p with an app type of "full" (any case) gets controller type p;
        // otherwise the plain mapping applies.
        if (deviceInstance.getType().equals(DeviceType.p) && config != null) {
            String appType = config.mAppType;

            if (appType != null && appType.equalsIgnoreCase("full")) {
                return ControllerType.p;
            }
        }

        return typeFor(deviceInstance);
    }
}
