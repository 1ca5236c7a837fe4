package tv.belsario.msf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standins.StandInServers;
import standins.cast.SamsungTvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.app.control.SamsungMsfPubnubController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;

/**
 * The casting SDK as the app joins it against the stand-in Samsung TV: MSF discovery finds it and
 * its device info types it a Tizen TV; picking it starts the receiver web app over its MSF channel
 * and connects the session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.msf")
public class SamsungSessionTest {
    /**
     * The receiver web app URL the TV is expected to have on screen once it is picked.
     */
    private static final String RECEIVER = "https://receiver.example/elnefen/samsung/index.html";

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        SamsungTvStandIn.start();
    }

    /**
     * Stopped after the class, so the Samsung TV is not among what later test classes find.
     */
    @AfterClass
    public static void stopTv() {
        SamsungTvStandIn.stop();
    }

    @Test
    public void theSamsungTvIsFoundOverMsfAndPickingItStartsTheReceiverAndConnects() throws Exception {
        StandInPhone.startCasting();
        // The Samsung TV among the devices found (the DIAL stand-in TV is on the network too).
        DeviceInstance tv = StandInPhone.found("Samsung TV found", device -> device.getType() == DeviceType.SAMSUNG_TV);
        StandInPhone.assertDriven(tv, "Stand-in Samsung TV", SamsungMsfPubnubController.class);

        BelsarioSessionManager sessions = StandInPhone.pick(tv);
        // The TV both shows the receiver and got launch parameters for it.
        assertEquals(RECEIVER, SamsungTvStandIn.onScreen());
        assertNotNull("receiver not started on the TV", SamsungTvStandIn.launchParams(RECEIVER));
        // 4 is the state the session manager reports once connected.
        assertEquals(4, sessions.getSessionState());
    }
}
