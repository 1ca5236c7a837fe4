package tv.belsario.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import com.elnefen.android.tv.BelsarioSmartPlayAdapter;

import standins.StandInServers;
import tv.belsario.StandInPhone;
import standins.cast.TvStandIn;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * The casting SDK as the app joins it against the stand-in TV started as a Roku: SSDP finds its ECP
 * and DIAL services as one Roku, whose controller checks the receiver app over ECP; picking it
 * launches the receiver and connects the session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.ecp")
public class RokuSessionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        TvStandIn.startRoku();
    }

    @Test
    public void theRokuIsFoundOverEcpAndPickingItLaunchesTheReceiverAndConnects() throws Exception {
        StandInPhone.onWifi("StandInNet");
        Application app = RuntimeEnvironment.getApplication();
        BelsarioContext context = BelsarioContext.getInstance();
        context.init(app, app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new BelsarioSmartPlayAdapter());
        StandInPhone.await("SDK active", context::isActive);
        StandInPhone.await("Roku found", () -> !DeviceCache.getInstance().getDeviceList().isEmpty());
        DeviceInstance roku = DeviceCache.getInstance().getDeviceList().get(0);
        assertEquals(DeviceType.ROKU, roku.getType());
        assertEquals("Stand-in Roku", roku.friendlyName);
        assertNotNull("no controller for the Roku", roku.connection);

        // The config asks for the install check over ECP (query/apps).
        AtomicReference<Object> installed = new AtomicReference<>();
        roku.connection.checkAppInstalled(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                installed.set(result);
            }

            @Override
            public void onFailure(BelsarioError error) {
                installed.set(error);
            }
        });
        StandInPhone.await("install check answered", () -> installed.get() != null);
        assertEquals(Boolean.TRUE, installed.get());

        BelsarioSessionManager sessions = context.getSessionManager();
        DeviceStateManagerProvider.getInstance().selectDevice(roku);
        DeviceStateManagerProvider.getInstance().launchDevice(roku);
        StandInPhone.await("session connected", sessions::isConnected);
        assertNotNull("receiver app not launched on the Roku", TvStandIn.launchParams("ElnefenNews"));
        assertEquals(4, sessions.getSessionState());
    }
}
