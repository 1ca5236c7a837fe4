/*
 * Checks how an SSDP DIAL service is typed from its manufacturer and model details: typeOf builds
 * a bare service for a given maker and asks for its connection type. Without a fetched config, no
 * screen is typed DIAL. After a fetch, the config's dial filters make the unmatched makers DIAL,
 * while a Roku keeps its own type. ConfigManager is reset after each test so that the second
 * test's fetch does not reach the first.
 */
package tv.belsario.discovery;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standins.CastConfigStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;

/**
 * The type of a screen found over DIAL: by its maker, and DIAL only for what the config's "dial"
 * filters admit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialDeviceTypeTest {

    @After
    public void reset() {
        ConfigManager.getInstance().resetConfig();
        ConfigManager.removeInstance();
    }

    private static DeviceType typeOf(String manufacturer, String modelDetails) {
        // Only the manufacturer and model details vary; the URN, address, server, USN and
        // description URL are fixed, so they cannot account for a change of type.
        SsdpServiceInstance service = new SsdpServiceInstance("urn:dial-multiscreen-org:service:dial:1",
                "127.0.0.1", "server", "uuid:tv::urn:dial-multiscreen-org:service:dial:1", "http://127.0.0.1/dd.xml");
        service.manufacturer = manufacturer;
        service.modelDetails = modelDetails;
        return service.getConnectionType();
    }

    @Test
    public void withoutConfigTheMakerDecidesAndNoScreenIsDial() {
        assertEquals(DeviceType.ROKU, typeOf("Roku", "UNKNOWN"));
        assertEquals(DeviceType.BLU_RAY, typeOf("Sony", "Sony Blu-ray Player"));
        assertEquals(DeviceType.SMART_TV, typeOf("Samsung", "Samsung Tizen TV"));
        // The same maker gave SMART_TV just above, so for Samsung the model details decide the
        // type, not the maker alone.
        assertEquals(DeviceType.UNKNOWN, typeOf("Samsung", "Samsung Orsay TV"));
        assertEquals(DeviceType.UNKNOWN, typeOf("Stand-in", "UNKNOWN"));
    }

    @Test
    public void configDialFiltersMakeAnyMakerDialButRoku() throws Exception {
        CastConfigStandIn.start();
        // The fetch must succeed before the services are typed, since the dial filters come from
        // the fetched config.
        assertEquals(SDKMode.ACTIVE, StandInPhone.fetchConfig("placeholder"));

        assertEquals(DeviceType.DIAL, typeOf("Stand-in", "UNKNOWN"));
        assertEquals(DeviceType.DIAL, typeOf("Samsung", "Samsung Orsay TV"));
        assertEquals(DeviceType.ROKU, typeOf("Roku", "UNKNOWN"));
    }
}
