package tv.belsario.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import com.elnefen.android.tv.BelsarioSmartPlayAdapter;

import standins.StandInServers;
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

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void stopServers() {
        StandInServers.stop();
    }

    private static boolean initialized;

    /** The SDK once per run, as MobileApplication.onCreate starts it. */
    private static void initSdk() {
        Application app = RuntimeEnvironment.getApplication();
        if (!initialized) {
            initialized = true;
            // The phone is on Wi-Fi.
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
            BelsarioContext.getInstance().init(app, app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new BelsarioSmartPlayAdapter());
        }
    }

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
