/*
 * Builds a device controller by reflection from the class named in its ControllerType. It attaches
 * a sync client and wraps the result in layers of extensions. In order, these are a connection
 * strategy, placed over a disconnection extension when the root sync client is a DefaultSyncClient
 * or CastCustomChannelClient. Next comes an optional VGA applet layer, then a metrics extension.
 * Finally, for MetricsRegistrant controllers, a failure-metrics wrapper is added. Each check that
 * fails, and each exception raised during construction, leads to null instead of a controller, so
 * callers must handle null.
 */
package tv.belsario.device.controller.factory;

import java.lang.reflect.Constructor;

import logging.ResponseLogger;
import tv.belsario.config.api.ConfigHelper;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.TargetAppType;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.client.DefaultSyncClient;
import tv.belsario.cast.client.CastCustomChannelClient;
import tv.belsario.sync.client.extension.SyncClientExtension;
import tv.belsario.sync.factory.SyncClientFactory;
import tv.belsario.app.applet.VgaAppletController;
import tv.belsario.device.controller.base.ControllerType;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.controller.base.MetricsRegistrant;
import tv.belsario.device.extension.DeviceClientExtension;
import tv.belsario.device.extension.connection.AppConnectionExtension;
import tv.belsario.device.core.controller.extension.disconnection.AppDisconnectionExtension;
import tv.belsario.device.controller.extension.metrics.FailureMetricsExtension;
import tv.belsario.device.controller.extension.metrics.MetricsDeviceExtension;
import tv.belsario.utils.Logger;

public class ReflectiveControllerBuilder {

    private static final String logTag = "c";

    public static DeviceController build(DeviceInstance deviceInstance) {

        ResponseLogger.logConcat("\n\nCreating new Controller for ", deviceInstance.getType().getName(), logTag);

        // Checked before anything else, since the constructors and the sync client factory below
        // work from the device's services.
        if (deviceInstance.services == null) {
            Logger.e(logTag, "Services is null!");
            return null;
        }

        // Devices that are not allowed never get a controller; the result is null.
        boolean allowed = deviceInstance.isAllowed();
        if (!allowed) {
            Logger.v(logTag, "Device is not allowed: " + deviceInstance.friendlyName + ", not creating controller");
            return null;
        }

        // Get the app config from the screen device config
        ScreenDeviceConfig deviceConfig = deviceInstance.getType().getConfig();
        if (deviceConfig == null) {
            Logger.e(logTag, "Device app config is null for allowed device: " + deviceInstance.friendlyName);
            return null;
        }

        // Uses the config-aware mapping so XBOX_ONE with a full app type gets its own controller
        // type.
        ControllerType controllerType = ControllerTypeMapper.typeForConfig(deviceInstance, deviceConfig);
        if (controllerType == null) {
            Logger.wtf();
            return null;
        }

        // b is what the mapper returns for null or unmapped devices, so such devices are refused
        // here.
        if (controllerType.equals(ControllerType.b)) {
            Logger.wtf();
            return null;
        }

        try {
            // The controller class must declare a constructor taking DeviceInstance; setAccessible
            // lets it be non-public.
            Class<? extends DeviceController> controllerClass = controllerType.controllerClass;
            @SuppressWarnings("unchecked")
            Constructor<? extends DeviceController> controllerConstructor =
                    (Constructor<? extends DeviceController>) controllerClass.getDeclaredConstructor(DeviceInstance.class);
            controllerConstructor.setAccessible(true);

            // A class that is not a SyncDeviceController fails this cast and ends in the catch
            // block, which returns null.
            SyncDeviceController deviceController = (SyncDeviceController) controllerConstructor.newInstance(deviceInstance);

            deviceController.setDeviceConfig(controllerType);

            Class<? extends DeviceClientExtension> appConnectionStrategy = controllerType.connectionStrategyClass;
            // This early return also skips the sync client assignment and the metrics wrappers
            // below.
            if (appConnectionStrategy == null) {
                // Without a connection strategy the controller is returned without extensions
                return deviceController;
            }
            // The strategy class must declare a constructor taking SyncDeviceController; this
            // constructor is reused for the VGA layer as well.
            Constructor<?> appExtensionConstructor =
                    appConnectionStrategy.getDeclaredConstructor(SyncDeviceController.class);
            appExtensionConstructor.setAccessible(true);

            Logger.i(logTag, "Creating DeviceController for DeviceInstance with type = " + deviceInstance.getType().typeName);
            Logger.v(logTag, "Using deviceController = " + controllerClass.getSimpleName() +
                    " and appConnectionStrategy = " + appConnectionStrategy.getSimpleName());

            // Must be assigned before getChannel is read below, since the root check depends on
            // it.
            deviceController.syncClient = SyncClientFactory.create(deviceInstance, controllerType);
            Logger.d(logTag, "Dumping sync extensions ...");
            // The chain is only logged when the channel is an extension; a plain client has no
            // chain.
            if (deviceController.getChannel() instanceof SyncClientExtension) {
                ((SyncClientExtension) deviceController.getChannel()).logChain();
            }

            /***
             *
             * Create Device Client
             *
             */

            // Unwrap the extension chain to inspect the root sync client
            BaseSyncClient root = deviceController.getChannel();
            if (root instanceof SyncClientExtension) {
                // getRoot returns the innermost client, so the type checks below see the real
                // transport.
                root = ((SyncClientExtension) root).getRoot();
            }

            DeviceClientExtension appClient;
            // For these two roots, an AppDisconnectionExtension sits between the strategy and the
            // controller, giving strategy → disconnection → controller; for any other root, the
            // strategy wraps the controller directly.
            if (root instanceof DefaultSyncClient ||
                    root instanceof CastCustomChannelClient) {
                Logger.d(logTag, "[Adding APP Extension] DISCONNECTION extension for " + deviceInstance.getType().getName());
                AppDisconnectionExtension appDisconnectionExtension = new AppDisconnectionExtension(deviceController);
                Logger.d(logTag, "[Adding APP Extension] " + appConnectionStrategy.getSimpleName() + " extension for " + deviceInstance.getType().getName());
                appClient = (DeviceClientExtension) appExtensionConstructor.newInstance(appDisconnectionExtension);
            } else {
                String s = deviceInstance.getType().getName();
                Logger.d(logTag, "[Adding APP Extension] " + appConnectionStrategy + " extension for " + s);
                appClient = (DeviceClientExtension) appExtensionConstructor.newInstance(deviceController);
            }


            /***
             *
             * Create VGA Extension, if needed
             *
             */

            DeviceClientExtension topClient = appClient;

            // The VGA layer is added only when the config helper reports a receiver-with-applets
            // target for this device type.
            if (ConfigHelper.Companion.isTargetAppReceiverWithApplets(deviceInstance.getType().typeName)) {
                Logger.v(logTag, ">>> Target APP ID is " + (deviceConfig.mTargetAppType.equals(TargetAppType.RECEIVER_WITH_APPLETS) ? "RECEIVER_WITH_APPLETS" : "VGA!"));

                Logger.v(logTag, "Setting up appletDeviceClient with appConnectionStrategy = " + appConnectionStrategy.getSimpleName());
                // The applet controller wraps the current top client and gets a sync client from
                // its own factory call.
                SyncDeviceController appletDeviceClient = new VgaAppletController(topClient);
                appletDeviceClient.syncClient = SyncClientFactory.create(deviceInstance, controllerType);
                DeviceClientExtension vgaClient;
                BaseSyncClient appletRoot = appletDeviceClient.getChannel();
                if (appletRoot instanceof SyncClientExtension) {
                    appletRoot = ((SyncClientExtension) appletRoot).getRoot();
                }
                // The same disconnection choice as above is made again, this time for the applet
                // controller's root client.
                if (appletRoot instanceof DefaultSyncClient ||
                        appletRoot instanceof CastCustomChannelClient) {
                    Logger.v(logTag, "[Adding VGA Extension] DISCONNECTION extension for VGA " + deviceInstance.getType().getName());
                    AppDisconnectionExtension disconnectionExtension = new AppDisconnectionExtension(appletDeviceClient);
                    Logger.v(logTag, String.format("[Adding VGA Extension] " + appConnectionStrategy.getSimpleName()
                                    + " extension for VGA " + deviceInstance.getType().getName()));
                    vgaClient = (DeviceClientExtension) appExtensionConstructor.newInstance(disconnectionExtension);
                } else {
                    Logger.v(logTag, String.format("[Adding VGA Extension] " + appConnectionStrategy.getSimpleName()
                                    + " extension for VGA " + deviceInstance.getType().getName()));
                    vgaClient = (DeviceClientExtension) appExtensionConstructor.newInstance(appletDeviceClient);
                }
                ((AppConnectionExtension) topClient).setVtv(true);
                topClient = vgaClient;
            }


            /***
             *
             * Create Device Extension
             *
             */

            Logger.v(logTag, "[Adding Device Extension] METRICS extension for " + deviceInstance.getType().getName());
            // Metrics wraps whatever layer is outermost, so video starts are logged after every
            // inner layer has handled them.
            DeviceClientExtension deviceClientExtension = new MetricsDeviceExtension(topClient);

            // Assign the device client
            DeviceController controller;
            // Only MetricsRegistrant controllers get the failure-metrics wrapper, which receives
            // both the full chain and the raw controller.
            if (deviceController instanceof MetricsRegistrant) {
                controller = new FailureMetricsExtension(deviceClientExtension, deviceController);
            } else {
                controller = deviceClientExtension;
            }
            return controller;
        } catch (Exception e) {
            Logger.d(logTag, "No deviceController constructor found! " + e.toString() + " cause = " +
                e.getLocalizedMessage());
            return null;
        }

    }

}
