package tv.belsario.app.control;

import static tv.belsario.StandInPhone.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standins.StandInServers;
import standins.cast.TvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;

/**
 * The casting SDK as the app joins it against the stand-in TV started as a Fire TV: SSDP finds its
 * DIAL service and types it by its maker; the TV lacks the receiver app, so the controller installs
 * it through the Fling install service by its ASIN, and picking the TV then launches the receiver
 * over DIAL and connects the session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.app.control")
public class FireTvSessionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        TvStandIn.startFireTv();
    }

    @Test
    public void theFireTvIsTypedByItsMakerInstallsTheReceiverAndPickingItConnects() throws Exception {
        StandInPhone.startCasting();
        DeviceInstance tv = StandInPhone.found("Fire TV found");
        // The TV is typed as a Fire TV by its maker, although it was found through its DIAL
        // service.
        assertEquals(DeviceType.FIRE_TV, tv.getType());
        StandInPhone.assertDriven(tv, "Stand-in Fire TV", FireTvController.class);
        // The controller that assertDriven has just shown to be non-null.
        DeviceController controller = tv.connection;

        // The TV lacks the receiver: the app store installs it by its ASIN, and the poll sees it.
        assertEquals(Boolean.FALSE, answer(controller::checkAppInstalled));
        assertEquals(Boolean.TRUE, answer(controller::launchAppStore));
        assertEquals(Boolean.TRUE, answer(controller::pollAppInstalled));
        // Installing does not launch the receiver; only picking the TV, below, does that.
        assertNull(TvStandIn.launchParams("ElnefenNews"));

        BelsarioSessionManager sessions = StandInPhone.pick(tv);
        assertNotNull("receiver app not launched on the Fire TV", TvStandIn.launchParams("ElnefenNews"));
        // This is the same session state that CastSessionTest expects once connected.
        assertEquals(4, sessions.getSessionState());
    }
}
