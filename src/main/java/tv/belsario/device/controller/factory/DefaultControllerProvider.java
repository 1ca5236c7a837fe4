/*
 * Builds the controller used while the context is suspended: always a ScalarWebApiLauncher, set up
 * with the controller type found for the device.
 */
package tv.belsario.device.controller.factory;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.controller.base.ControllerType;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.app.control.ScalarWebApiLauncher;

public class DefaultControllerProvider {

    public static DeviceController create(DeviceInstance device) {
        // The same launcher class is used for every device type; only the controller type passed
        // to it varies.
        DeviceController controller = new ScalarWebApiLauncher(device);
        ScreenDeviceConfig screenDeviceConfig = device.getType().getConfig();

        // A null config uses the plain mapping, which skips the XBOX_ONE app-type check.
        ControllerType controllerType = screenDeviceConfig != null ?
                ControllerTypeMapper.typeForConfig(device, screenDeviceConfig) :
                ControllerTypeMapper.typeFor(device);
        controller.setDeviceConfig(controllerType);

        return controller;
    }
}
