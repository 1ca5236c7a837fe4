/*
 * Builds a service instance with fixed test metadata, a caller-chosen connection type and launch
 * details that callers can read back.
 */
package tv.belsario.discovery.instance;

import tv.belsario.app.control.LaunchConfig;
import tv.belsario.device.filter.DeviceType;

public class TestSsdpInstance extends SsdpInstance {

    private final DeviceType connectionType;
    private final LaunchConfig details;

    /**
     * The implicit super() runs resetFields first, so fields not assigned here, such as idfa, the
     * Wi-Fi fields and modelDetails, keep UNKNOWN_VALUE, and creationTime is set to the moment of
     * construction.
     */
    public TestSsdpInstance(DeviceType connectionType, ServiceType type, String friendlyName, String deviceId, String ip, String mapId, LaunchConfig details) {
        this.connectionType = connectionType;
        this.serviceType = type;
        this.internalIp = ip;
        this.internalMapId = mapId;
        this.deviceId = deviceId;
        // The uuid reuses the deviceId, so the instance key and the summary show the device id in
        // the uuid position.
        this.serviceUuid = deviceId;
        this.storageMapId = "test_service";
        this.friendlyName = friendlyName;
        this.serialNumber = "test_serial_number";
        this.deviceServiceType = "test_device_service_type";
        this.deviceVersion = "test_device_version";
        this.modelName = "test_model_name";
        this.modelNumber = "test_model_number";
        this.modelDescription = "test_model_description";
        this.manufacturer = "test_manufacturer";
        this.macAddress = "test_mac_address";
        this.details = details;
        markOn();
        resetInternalMapId();
    }

    @Override
    public DeviceType getConnectionType() {
        return this.connectionType;
    }

    public LaunchConfig getDetails() { return this.details; }
}
