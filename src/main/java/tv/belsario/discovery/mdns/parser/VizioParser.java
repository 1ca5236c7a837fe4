/*
 * Builds a VIZIOCAST device from a resolved service. It is the only parser shown that also
 * overrides fillBasicInfo, where it tags the host address before the shared id is reset.
 * Attributes then set the ids, MAC, serial, model and version fields when present.
 */
package tv.belsario.discovery.mdns.parser;

import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Map;

import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.discovery.instance.VizioCastInstance;

class VizioParser extends BaseParser<VizioCastInstance> {
    private static final String CID_KEY = "cid";
    private static final String WIFI_KEY = "wifi";
    private static final String ETH_KEY = "eth";
    private static final String MDL_KEY = "mdl";
    private static final String MVER_KEY = "mver";

    public VizioParser() {
    }

    @NonNull
    @Override
    public VizioCastInstance createDevice() {
        return buildDevice();
    }

    @NonNull
    public VizioCastInstance buildDevice() {
        final VizioCastInstance device = new VizioCastInstance();
        device.serviceType = ServiceType.VIZIOCAST;
        // Stores the enum constant's name, here "VIZIOCAST".
        device.deviceServiceType = device.serviceType.name();
        device.manufacturer = "Vizio";
        return device;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void fillBasicInfo(@NonNull SsdpInstance device, @NonNull NsdServiceInfo nsdService) {
        super.fillBasicInfo(device, nsdService);
        device.internalIp = new StringBuilder().append(device.internalIp).append("-VIZIO_SMARTCAST").toString();
        // Called again because the base method already ran it with the plain address.
        device.resetInternalMapId();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void parseAttributes(@NonNull Map<String, byte[]> attrs, @NonNull VizioCastInstance device) {
        if (attrs.containsKey(CID_KEY)) {
            // The prefix is added to the cid value, so "abc" gives "mdns:abc" for both deviceId
            // and serviceUuid, and a null value gives "mdns:UNKNOWN".
            device.serviceUuid = device.deviceId = "mdns:" + getAttribute(CID_KEY, attrs);
        }
        if (attrs.containsKey(ETH_KEY)) {
            device.ethMac = getAttribute(ETH_KEY, attrs);
        }
        if (attrs.containsKey(WIFI_KEY)) {
            // The wifi attribute is stored in serialNumber.
            device.serialNumber = getAttribute(WIFI_KEY, attrs);
        }
        if (attrs.containsKey(MDL_KEY)) {
            device.modelName = getAttribute(MDL_KEY, attrs);
        }
        if (attrs.containsKey(MVER_KEY)) {
            device.deviceVersion = getAttribute(MVER_KEY, attrs);
        }
    }
}
