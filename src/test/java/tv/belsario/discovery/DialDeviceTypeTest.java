package tv.belsario.discovery;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standins.CastConfigStandIn;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.config.api.URLMode;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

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
        assertEquals(DeviceType.UNKNOWN, typeOf("Samsung", "Samsung Orsay TV"));
        assertEquals(DeviceType.UNKNOWN, typeOf("Stand-in", "UNKNOWN"));
    }

    @Test
    public void configDialFiltersMakeAnyMakerDialButRoku() throws Exception {
        CastConfigStandIn.start();
        ConfigManager manager = ConfigManager.getInstance();
        manager.initWithoutFetch(RuntimeEnvironment.getApplication(), "placeholder", false, false, URLMode.PRODUCTION);
        AtomicReference<Object> result = new AtomicReference<>();
        manager.fetchConfigInfo(new ICommandCallback<SDKMode>() {
            @Override
            public void onSuccess(SDKMode mode) {
                result.set(mode);
            }

            @Override
            public void onFailure(BelsarioError error) {
                result.set(error);
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(SDKMode.ACTIVE, result.get());

        assertEquals(DeviceType.DIAL, typeOf("Stand-in", "UNKNOWN"));
        assertEquals(DeviceType.DIAL, typeOf("Samsung", "Samsung Orsay TV"));
        assertEquals(DeviceType.ROKU, typeOf("Roku", "UNKNOWN"));
    }
}
