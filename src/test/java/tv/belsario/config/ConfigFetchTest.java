package tv.belsario.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standins.CastConfigStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.utils.BelsarioError;

/** The SDK fetches its config from the config service (the stand-in) and reads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigFetchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Both tests fetch from this server, so it is started once before either runs.
        CastConfigStandIn.start();
    }

    @After
    public void reset() {
        ConfigManager.getInstance().resetConfig();
        // The config is cleared before the instance is dropped, so the next getInstance starts
        // with no fetched config.
        ConfigManager.removeInstance();
    }

    @Test
    public void fetchedConfigMakesTheSdkActiveAndIsReadable() throws Exception {
        assertEquals(SDKMode.ACTIVE, StandInPhone.fetchConfig("placeholder"));

        ConfigManager config = ConfigManager.getInstance();
        assertTrue(config.getAllowedDeviceSet().contains("dial"));
        assertTrue(config.getAllowedDeviceSet().contains("roku"));
        assertEquals("ElnefenNews", config.getScreenDeviceConfig("dial").mDialName);
        assertEquals(".*", config.getScreenDeviceConfig("dial").mFilters.get("manufacturer"));
        assertEquals("standin-pub", config.getChannelConfig().mPubKey);
        // The default passed here is false, so a true result can only come from the fetched
        // config.
        assertTrue(config.getFeatureBooleanConfig("discoveryModule.scanners.ssdp.shouldSearchForECP", false));
        // The default passed here is true, so a false result shows the fetched config sets the
        // flag rather than the default being returned.
        assertFalse(config.getFeatureBooleanConfig("discoveryModule.scanners.shouldSearchForWAN", true));
        assertEquals("samsung_websocket", config.getSyncChannelConfig().getChannelType());
        assertEquals("127.0.0.1", config.getExternalIPV4Address());
        assertNotNull(config.getMetricsConfig().getBelsarioURL());
    }

    @Test
    public void errorAnswerLeavesTheSdkInactive() throws Exception {
        Object result = StandInPhone.fetchConfig("unknown-app");
        assertTrue(result instanceof BelsarioError);
        assertEquals(SDKMode.INACTIVE, ConfigManager.getInstance().getSdkMode());
        try {
            ConfigManager.getInstance().getAllowedDeviceSet();
            // This line is reached only if the read did not throw; AssertionError is not a
            // ConfigDBException, so it escapes the catch and fails the test.
            throw new AssertionError("config readable while inactive");
        } catch (ConfigDBException expected) {
            // no config without a successful fetch
        }
    }
}
