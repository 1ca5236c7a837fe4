package tv.belsario.webapp;

import static tv.belsario.StandInPhone.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import tv.belsario.app.control.SamsungMsfAppController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;

/**
 * The casting SDK as the app joins it against the stand-in Samsung TV of the model it drives through
 * installed apps: MSF discovery finds it and types it so; its controller checks the receiver app
 * over MSF's applications API, and picking it starts the app over its MSF channel and connects the
 * session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.webapp")
public class SamsungAppsSessionTest {
    private static final String RECEIVER = "3201606009684";

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        SamsungTvStandIn.startOtherModel();
    }

    @AfterClass
    public static void stopTv() {
        SamsungTvStandIn.stop();
    }

    @Test
    public void theSamsungTvChecksTheReceiverAppAndPickingItStartsItAndConnects() throws Exception {
        StandInPhone.startCasting();
        // The Samsung TV among the devices found (the DIAL stand-in TV is on the network too).
        DeviceInstance tv = StandInPhone.found("Samsung TV found", device -> device.getType() == DeviceType.SAMSUNG_MSF);
        StandInPhone.assertDriven(tv, "Stand-in Samsung Smart TV", SamsungMsfAppController.class);

        // The install check runs before any session exists, so the controller must be able to
        // answer it without starting the app first.
        assertEquals(Boolean.TRUE, answer(tv.connection::checkAppInstalled));

        BelsarioSessionManager sessions = StandInPhone.pick(tv);
        assertEquals(RECEIVER, SamsungTvStandIn.onScreen());
        // The receiver has to learn which phone started it, so its launch parameters must carry a
        // deviceid.
        assertTrue("receiver not started with the device id", SamsungTvStandIn.launchParams(RECEIVER).contains("deviceid"));
        assertEquals(4, sessions.getSessionState());
    }
}
