/*
 * Builds a TIVO device from a resolved service. The TXT attributes TSN and platformName override
 * the service-name defaults when present.
 */
package tv.belsario.discovery.mdns.parser;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Map;

import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.VizioCastInstance;

class TivoParser extends BaseParser<VizioCastInstance> {

    private static final String PLATFORM_NAME_KEY = "platformName";
    private static final String TSN_KEY = "TSN";

    public TivoParser() {
    }

    @NonNull
    @Override
    public VizioCastInstance createDevice() {
        return buildDevice();
    }

    @NonNull
    public VizioCastInstance buildDevice() {
        final VizioCastInstance device = new VizioCastInstance();
        device.serviceType = ServiceType.TIVO;
        // Stores the enum constant's name, here "TIVO".
        device.deviceServiceType = device.serviceType.name();
        device.manufacturer = "Tivo";
        return device;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void parseAttributes(@NonNull Map<String, byte[]> attrs, @NonNull VizioCastInstance device) {
        // TSN replaces the name-based deviceId and serviceUuid and is also kept as serialNumber.
        if (attrs.containsKey(TSN_KEY)) {
            device.deviceId = getAttribute(TSN_KEY, attrs);
            device.serialNumber = device.deviceId;
            device.serviceUuid = device.deviceId;
        }
        if (attrs.containsKey(PLATFORM_NAME_KEY)) {
            // Only modelName is set; modelNumber is left as the device was created.
            device.modelName = getAttribute(PLATFORM_NAME_KEY, attrs);
        }
    }

}
