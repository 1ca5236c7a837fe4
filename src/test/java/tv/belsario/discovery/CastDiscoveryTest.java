package tv.belsario.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import com.elnefen.android.tv.BelsarioSmartPlayAdapter;

import standins.StandInServers;
import tv.belsario.StandInPhone;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.devicecache.DeviceCache;

/**
 * The SDK started as the app starts it (BelsarioContext.init with the app's id) fetches its config
 * from the config stand-in and finds the stand-in TV over SSDP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastDiscoveryTest {

    /**
     * Servers start once for the class, before the SDK starts, so its config fetch and SSDP find
     * them.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void stopServers() {
        StandInServers.stop();
    }

    /**
     * Static, so the test that runs first starts the SDK and the other does not start it again.
     */
    private static boolean initialized;

    /**
     * The SDK once per run, as MobileApplication.onCreate starts it, on Wi-Fi, until it has shown
     * what it found: Robolectric drops the UI thread's pending tasks when a test ends, and with them
     * the SDK's publishing of the devices found, which it does not repeat for a TV that stays on.
     */
    private static void initSdk() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        if (!initialized) {
            initialized = true;
            StandInPhone.onWifi("\"StandInNet\"");
            BelsarioContext.getInstance().init(app, app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new BelsarioSmartPlayAdapter());
            await(() -> standInTv() != null);
        }
    }

    /**
     * Polls up to 1000 times at 10 ms, about 10 s, running the main looper's pending tasks each
     * round. Returns the last check so callers can assert on it.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }

    private static DeviceInstance standInTv() {
        for (DeviceInstance device : DeviceCache.getInstance().getDeviceList()) {
            if ("Stand-in TV".equals(device.friendlyName)) {
                return device;
            }
        }
        return null;
    }

    @Test
    public void initFetchesTheConfigAndMakesTheSdkActive() throws Exception {
        initSdk();
        // The SDK may turn active after the TV is found, so this is awaited as well.
        assertTrue("SDK not active", await(() -> BelsarioContext.getInstance().isActive()));
        assertEquals(SDKMode.ACTIVE, ConfigManager.getInstance().getSdkMode());
        assertEquals("ElnefenNews", ConfigManager.getInstance().getScreenDeviceConfig("dial").mDialName);
    }

    @Test
    public void ssdpDiscoveryPutsTheStandInTvInTheDeviceCache() throws Exception {
        initSdk();
        assertTrue("stand-in TV not found", await(() -> standInTv() != null));
        DeviceInstance tv = standInTv();
        assertNotNull(tv);
        assertEquals(DeviceType.DIAL, tv.getType());
        assertEquals("127.0.0.1", tv.ipAddress);
        assertTrue(tv.isAllowed());
        assertNotNull("no controller for the TV", tv.connection);
    }
}
