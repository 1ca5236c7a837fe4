/*
 * Publishes a fixed catalogue of fake devices to ScanRequestQueue each time start() runs. Each
 * entry is a TestSsdpInstance built from a device type, service type, name, id, UUID, a key string
 * and a LaunchConfig that picks the controller and options such as readiness, sync and handshake
 * delays. allowDevices narrows what start publishes: with no keys every entry goes out, otherwise
 * only entries whose key (the dialURL argument) was allowed. addTestDevice publishes one device
 * directly with an on or off mark, ignoring the allow list. stop and onIdle are empty.
 */
package tv.belsario.discovery.session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.belsario.app.control.LaunchConfig;
import tv.belsario.device.controller.base.ControllerType;
import tv.belsario.devicecache.ScanRequestQueue;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.discovery.instance.TestSsdpInstance;

/**
 * Scanner that publishes a fixed set of test devices.
 */
public class TestDeviceRegistry extends DeviceScanner {

    /**
     * Source retention only: the marker is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TestOnly {
    }

    /**
     * These constants are the keys that start passes as the dialURL argument and that allowDevices
     * matches against. They often differ from the device ids; for example, DEVICE_1 is
     * "test_device_1_test" while its id is "test_device_1".
     */
    public final static String DEVICE_1 = "test_device_1_test";
    public final static String DEVICE_1_APP_STATUS_DELAY = "test_device_1_test_with_appstatusdelay";
    public final static String PAIRING_DEVICE = "test_device1_test_appinstall_pairing_confirmappinstalldelay";
    public final static String DEVICE_2 = "test_device_2_test";
    public final static String DEVICE_3 = "test_device_3_test";
    public final static String XBOX_ONE_NO_APP = "test_xbox_one_no_app";
    public final static String FIRE_TV_NO_APP = "test_fire_tv_no_app";
    public final static String ROKU_NO_APP = "test_roku_no_app";
    public final static String LG_WEBOS = "test_lg_webos";
    private static final String TAG11 = "c";
    private static TestDeviceRegistry instance;
    /**
     * Keys passed to allowDevices. The list is only appended to, so keys accumulate across calls,
     * and an empty list means no filtering.
     */
    private final List<String> allowedIds = new ArrayList<>();

    @Override
    public void start() {
        DeviceType deviceType = DeviceType.TEST_MEDIA_DEVICE;
        String deviceId = "test_device_1";
        String dialUUID = "test_ip_1";
        String deviceName = "Device 1";
        LaunchConfig launchInfo = new LaunchConfig.Builder().withControllerType(ControllerType.TEST.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.TEST, deviceName, deviceId, dialUUID, DEVICE_1,
                launchInfo);

        launchInfo = new LaunchConfig.Builder().withControllerType(ControllerType.TEST.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.TEST, deviceName, deviceId, dialUUID, DEVICE_1,
                launchInfo);

        // device with delay in app status
        launchInfo = new LaunchConfig.Builder().withControllerType(ControllerType.TEST.id).withRsvpDelayMs(1000).build();
        // Same type, name and UUID as Device 1, but the id gets a suffix and the config adds a
        // 1000 ms RSVP delay. Its allow key is DEVICE_1_APP_STATUS_DELAY.
        addTestDeviceIfAllowed(deviceType, ServiceType.TEST, deviceName, deviceId + "_with_appStatusDelay",
                dialUUID, DEVICE_1_APP_STATUS_DELAY,
                launchInfo);

        // The cast test device uses one literal as both its id and its allow key and has no
        // constant, so allowing it takes that literal string. Its config selects the GOOGLE_CAST
        // controller.
        addTestDeviceIfAllowed(DeviceType.TEST_CHROMECAST, ServiceType.TEST, "Test Chromecast Device",
                "test_device_with_chromecast_with_googlecast_client", "test_ip_for_chromecast", "test_device_with_chromecast_with_googlecast_client",
                new LaunchConfig.Builder().withControllerType(ControllerType.GOOGLE_CAST.id).build());

        // device with a delayed Hello handshake
        deviceType = DeviceType.TEST_PAIRING_DEVICE;
        deviceId = "test_device1_appinstall_pairing_confirmappinstalldelay";
        dialUUID = "test_device1_pairing_ip";
        deviceName = "TEST DEVICE PAIRING";
        // Pairing device: not ready, sync off, TEST_PAIRING controller, and the Hello handshake
        // delayed by 1500 ms.
        launchInfo = new LaunchConfig
                .Builder()
                .withReady(false)
                .withSyncEnabled(false)
                .withControllerType(ControllerType.TEST_PAIRING.id)
                .withHelloDelayMs(1500)
                .build();

        addTestDeviceIfAllowed(deviceType, ServiceType.TEST, deviceName, deviceId, dialUUID, PAIRING_DEVICE,
                launchInfo);

        deviceType = DeviceType.TEST_MEDIA_DEVICE;
        deviceId = "test_device_2";
        dialUUID = "test_ip_2";
        deviceName = "Device 2";
        // Devices 2 and 3 differ only in readiness: Device 2 is ready and Device 3 is not.
        launchInfo = new LaunchConfig.Builder().withReady(true).withControllerType(ControllerType.TEST.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.TEST, deviceName, deviceId, dialUUID, DEVICE_2,
                launchInfo);

        deviceType = DeviceType.TEST_MEDIA_DEVICE;
        deviceId = "test_device_3";
        dialUUID = "test_ip_3";
        deviceName = "Device 3";
        launchInfo = new LaunchConfig.Builder().withReady(false).withControllerType(ControllerType.TEST.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.TEST, deviceName, deviceId, dialUUID, DEVICE_3,
                launchInfo);

        deviceType = DeviceType.TEST_NOT_READY_DEVICE;
        deviceId = "test_device_4";
        dialUUID = "test_ip_4";
        deviceName = "Device 4";
        launchInfo = new LaunchConfig.Builder().withReady(false).withControllerType(ControllerType.TEST_NOT_READY.id).build();
        // Devices 4 and 5 have no key constants; their keys are the literals "test_device_4_test"
        // and "test_device_5_test".
        addTestDeviceIfAllowed(deviceType, ServiceType.TEST, deviceName, deviceId, dialUUID, "test_device_4_test",
                launchInfo);

        deviceType = DeviceType.TEST_NO_SYNC_DEVICE;
        deviceId = "test_device_5";
        dialUUID = "test_ip_5";
        deviceName = "Device 5";
        // Device 5 has sync disabled, is not ready, and uses the TEST_NO_SYNC controller.
        launchInfo = new LaunchConfig
                .Builder()
                .withSyncEnabled(false)
                .withReady(false)
                .withControllerType(ControllerType.TEST_NO_SYNC.id)
                .build();


        addTestDeviceIfAllowed(deviceType, ServiceType.TEST, deviceName, deviceId, dialUUID, "test_device_5_test",
                launchInfo);

        /**
         * Devices without the app installed
         */
        // Xbox One
        deviceType = DeviceType.XBOX_ONE;
        deviceName = "XBOX ONE w/o app";

        launchInfo = new LaunchConfig.Builder().withReady(false).withControllerType(ControllerType.XBOX_ONE.id).build();
        // The Xbox is published twice, as MEDIA_RENDERER and as DIAL, with the same id, UUID and
        // key, so allowing XBOX_ONE_NO_APP publishes both entries.
        addTestDeviceIfAllowed(deviceType, ServiceType.MEDIA_RENDERER, deviceName, XBOX_ONE_NO_APP + "_dial",
                XBOX_ONE_NO_APP + "_ip", XBOX_ONE_NO_APP,
                launchInfo);

        launchInfo = new LaunchConfig.Builder().withReady(false).withControllerType(ControllerType.XBOX_ONE.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.DIAL, deviceName, XBOX_ONE_NO_APP + "_dial",
                XBOX_ONE_NO_APP + "_ip", XBOX_ONE_NO_APP,
                launchInfo);

        //Fire TV
        deviceType = DeviceType.FIRE_TV;
        // Here dialUUID feeds the deviceId parameter; the UUID argument is FIRE_TV_NO_APP + "_ip".
        dialUUID = FIRE_TV_NO_APP + "_dial";
        deviceName = "Fire TV w/o app";
        launchInfo = new LaunchConfig.Builder().withReady(false).withControllerType(ControllerType.FIRE_TV.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.DIAL, deviceName, dialUUID, FIRE_TV_NO_APP + "_ip", FIRE_TV_NO_APP,
                launchInfo);

        //Roku
        deviceType = DeviceType.ROKU;
        deviceName = "Roku w/o app";
        deviceId = ROKU_NO_APP;
        // The ECP entry passes a null LaunchConfig, so only the DIAL entry below carries the ROKU
        // controller. The two entries share UUID and key, and their ids differ by the "_ecp" and
        // "_dial" suffixes.
        addTestDeviceIfAllowed(deviceType, ServiceType.ECP, deviceName, deviceId + "_ecp", ROKU_NO_APP + "_ip",
                ROKU_NO_APP,
                null);
        launchInfo = new LaunchConfig.Builder().withReady(false).withControllerType(ControllerType.ROKU.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.DIAL, deviceName, deviceId + "_dial", ROKU_NO_APP + "_ip",
                ROKU_NO_APP,
                launchInfo);

        deviceType = DeviceType.SAMSUNG_TIZEN;
        // The Samsung entry has no key constant. dialUUID serves as the key and as the base of the
        // UUID, giving id "test_samsung_tizen_no_app_msf" and UUID "test_samsung_tizen_no_app_ip".
        dialUUID = "test_samsung_tizen_no_app";
        deviceName = "Samsung Tizen w/o app";
        deviceId = "test_samsung_tizen_no_app";
        launchInfo = new LaunchConfig.Builder().withReady(false).withControllerType(ControllerType.SAMSUNG_TIZEN.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.SAMSUNG_MSF, deviceName, deviceId + "_msf", dialUUID + "_ip", dialUUID,
                launchInfo);


        //LG WebOS
        deviceType = DeviceType.LG_WEBOS;
        deviceId = LG_WEBOS;
        deviceName = "LG WebOS";
        dialUUID = LG_WEBOS;
        // LG WebOS turns sync off and leaves readiness at the builder's default. Its id and key
        // are both LG_WEBOS.
        launchInfo = new LaunchConfig.Builder().withSyncEnabled(false).withControllerType(ControllerType.LG_WEBOS.id).build();
        addTestDeviceIfAllowed(deviceType, ServiceType.LG_WEBOS, deviceName, deviceId, dialUUID + "_ip", dialUUID,
                launchInfo);
    }


    private void addTestDeviceIfAllowed(DeviceType deviceType, ServiceType serviceType,
            String deviceName, String deviceId, String deviceUUID, String dialURL,
            LaunchConfig launchInfo) {
        // An empty list publishes everything; otherwise contains needs an exact key match.
        // Example: after allowDevices(DEVICE_2) only Device 2 is queued, and after
        // allowDevices(ROKU_NO_APP) both Roku entries are.
        if (allowedIds.isEmpty() || allowedIds.contains(dialURL))
            ScanRequestQueue.requestUpdate(new TestSsdpInstance(deviceType, serviceType, deviceName,
                    deviceId, deviceUUID, dialURL, launchInfo));
    }

    @TestOnly
    public void addTestDevice(DeviceType deviceType, ServiceType serviceType,
            String deviceName, String deviceId, String deviceUUID, String dialURL,
            LaunchConfig launchInfo, boolean isOn) {
        // Not filtered by allowedIds; the on or off mark is set before the instance is queued.
        SsdpInstance testSsdpInstance = new TestSsdpInstance(deviceType, serviceType, deviceName,
                deviceId,
                deviceUUID, dialURL, launchInfo);
        if (isOn) {
            testSsdpInstance.markOn();
        } else {
            testSsdpInstance.markOff();
        }
        ScanRequestQueue.requestUpdate(testSsdpInstance);
    }

    @Override
    @TestOnly
    public void onIdle() {

    }

    @Override
    public void stop() {

    }

    /**
     * Lazily creates the TEST scanner. The constructor is public too, so other instances with
     * their own allow lists can exist.
     */
    public static TestDeviceRegistry getInstance() {
        if (instance == null) {
            instance = new TestDeviceRegistry(ScannerType.TEST);
        }
        return instance;
    }

    public TestDeviceRegistry(ScannerType type) {
        super(type);
    }

    @TestOnly
    public void allowDevices(String... dialURLs) {
        // Duplicate keys are kept, which does not change the contains checks.
        allowedIds.addAll(Arrays.asList(dialURLs));
    }
}
