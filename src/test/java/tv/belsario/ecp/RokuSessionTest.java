package tv.belsario.ecp;

import static tv.belsario.StandInPhone.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standins.StandInServers;
import tv.belsario.StandInPhone;
import standins.cast.TvStandIn;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;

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
        StandInPhone.startCasting();
        DeviceInstance roku = StandInPhone.found("Roku found");
        assertEquals(DeviceType.ROKU, roku.getType());
        assertEquals("Stand-in Roku", roku.friendlyName);
        assertNotNull("no controller for the Roku", roku.connection);

        // The config asks for the install check over ECP (query/apps).
        assertEquals(Boolean.TRUE, answer(roku.connection::checkAppInstalled));

        BelsarioSessionManager sessions = StandInPhone.pick(roku);
        // Non-null only if the receiver was launched under this name, which is the config's DIAL
        // app name.
        assertNotNull("receiver app not launched on the Roku", TvStandIn.launchParams("ElnefenNews"));
        // 4 is the state the session manager reports once connected, as in the other session
        // tests.
        assertEquals(4, sessions.getSessionState());
    }
}
