/*
 * Reports VIZIO_CAST as the connection type when the service type is VIZIOCAST, and UNKNOWN for
 * any other type.
 */
package tv.belsario.discovery.instance;

import tv.belsario.device.filter.DeviceType;

public class VizioCastInstance extends SsdpInstance
{
    @Override
    public DeviceType getConnectionType() {

        //
        // VizioCast
        //
        if (serviceType.equals(ServiceType.VIZIOCAST)) {

            return DeviceType.VIZIO_CAST;

        }

        return DeviceType.UNKNOWN;

    }

}
