/*
 * Chooses how to create a device controller: while the shared context is suspended it uses the
 * default provider, and otherwise it uses the reflective builder.
 */
package tv.belsario.device.controller.factory;

import tv.belsario.api.BelsarioContext;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.controller.base.DeviceController;

public class ControllerFactory {

    public static DeviceController createController(DeviceInstance deviceInstance) {

        if (BelsarioContext.getInstance().isSuspended()) {
            return DefaultControllerProvider.create(deviceInstance);
        } else {
            return ReflectiveControllerBuilder.build(deviceInstance);
        }
    }
}
