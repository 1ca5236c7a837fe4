/*
 * Turns a resolved NsdServiceInfo into a device record in a fixed order. The subclass creates the
 * device, then fillBasicInfo sets host and name fields, then parseAttributes reads the TXT map.
 * Because attributes are read last, subclasses can overwrite the name-based deviceId and
 * serviceUuid. A null attribute map skips the last step.
 */
package tv.belsario.discovery.mdns.parser;

import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import tv.belsario.discovery.instance.SsdpInstance;

abstract class BaseParser<T extends SsdpInstance> implements ServiceParser {

    public BaseParser() {
    }

    @NonNull
    public abstract T createDevice();

    @NonNull
    @Override
    public T parse(@NonNull NsdServiceInfo nsdService) {
        final T device = createDevice();
        fillBasicInfo(device, nsdService);
        final Map<String, byte[]> attrs = nsdService.getAttributes();
        if (attrs != null) {
            parseAttributes(attrs, device);
        }
        return device;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void fillBasicInfo(@NonNull SsdpInstance device, @NonNull NsdServiceInfo nsdService) {
        // Needs a resolved service, since the host comes from the resolve result;
        // resetInternalMapId runs only after internalIp is set.
        device.internalIp = nsdService.getHost().getHostAddress();
        device.resetInternalMapId();
        // The service name is the default for three fields, which the subclasses may replace from
        // attributes.
        device.deviceId = nsdService.getServiceName();
        device.friendlyName = nsdService.getServiceName();
        device.serviceUuid = nsdService.getServiceName();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public abstract void parseAttributes(@NonNull Map<String, byte[]> attrs, @NonNull T device);

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String getAttribute(@NonNull String key, @NonNull Map<String, byte[]> attrs) {
        String value;
        try {
            // A key present with a null value makes the String constructor throw, so the method
            // returns "UNKNOWN"; for example, {"model": null} gives "UNKNOWN".
            value = new String(attrs.get(key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            value = "UNKNOWN";
        }
        return value;
    }
}
