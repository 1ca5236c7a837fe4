/*
 * Builds an AIRPLAY device from a resolved service. buildDevice fixes the type and manufacturer.
 * After BaseParser.fillBasicInfo has filled fields from the service name, the TXT attributes
 * deviceid, model and osvers overwrite fields when present.
 */
package tv.belsario.discovery.mdns.parser;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Map;

import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.VizioCastInstance;

class AirPlayParser extends BaseParser<VizioCastInstance> {

    private static final String DEVICE_ID_KEY = "deviceid";
    private static final String MODEL_KEY = "model";
    private static final String OSVERS_KEY = "osvers";

    public AirPlayParser() {
    }

    @NonNull
    @Override
    public VizioCastInstance createDevice() {
        return buildDevice();
    }

    @NonNull
    public VizioCastInstance buildDevice() {
        final VizioCastInstance device = new VizioCastInstance();
        device.serviceType = ServiceType.AIRPLAY;
        // Stores the enum constant's name, here "AIRPLAY".
        device.deviceServiceType = device.serviceType.name();
        device.manufacturer = "Apple";
        return device;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void parseAttributes(@NonNull Map<String, byte[]> attrs, @NonNull VizioCastInstance device) {
        // deviceid replaces the service-name defaults for deviceId and serviceUuid, and the same
        // value is stored as macAddress.
        if (attrs.containsKey(DEVICE_ID_KEY)) {
            device.deviceId = getAttribute(DEVICE_ID_KEY, attrs);
            device.macAddress = device.deviceId;
            device.serviceUuid = device.deviceId;
        }
        if (attrs.containsKey(MODEL_KEY)) {
            // One attribute fills both modelName and modelNumber.
            device.modelName = device.modelNumber = getAttribute(MODEL_KEY, attrs);
        }
        if (attrs.containsKey(OSVERS_KEY)) {
            device.deviceVersion = getAttribute(OSVERS_KEY, attrs);
        }
    }
}
