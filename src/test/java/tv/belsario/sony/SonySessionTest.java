package tv.belsario.sony;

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
import standins.cast.SonyTvStandIn;
import standins.cast.TvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.app.control.SyncWaitLauncher;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;

/**
 * The casting SDK as the app joins it against the stand-in Sony TV: SSDP finds its Scalar web API
 * and types it Sony Scalar; its controller pairs over accessControl with the PIN the TV shows, and
 * picking it launches the receiver web app through appControl and connects the session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.sony")
public class SonySessionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        SonyTvStandIn.start();
    }

    @AfterClass
    public static void stopTv() {
        // Stopped after the class, so later test classes do not find the Sony TV.
        SonyTvStandIn.stop();
    }

    @Test
    public void theSonyTvPairsWithItsPinAndPickingItLaunchesTheReceiverAndConnects() throws Exception {
        StandInPhone.startCasting();
        DeviceInstance tv = StandInPhone.found("Sony TV found");
        assertEquals(DeviceType.SONY_SCALAR, tv.getType());
        // Checks the name the TV reports and the launcher class that drives it.
        StandInPhone.assertDriven(tv, "Stand-in Sony TV", SyncWaitLauncher.class);
        DeviceController controller = tv.connection;

        // Not paired yet: the TV shows a PIN, which the user types on the phone.
        assertEquals(Boolean.FALSE, answer(controller::checkPairing));
        String pin = SonyTvStandIn.shownPin();
        assertNotNull("no PIN on the TV", pin);
        // A wrong PIN, which surely differs from the shown one, is tried first and pairs nothing.
        assertEquals(Boolean.FALSE, answer(callback -> controller.confirmPairing("0000".equals(pin) ? "1111" : "0000", callback)));
        assertEquals(Boolean.TRUE, answer(callback -> controller.confirmPairing(pin, callback)));
        // Paired, the phone turns on the TV's wake-on-LAN.
        StandInPhone.await("wake-on-LAN on", SonyTvStandIn::wolMode);

        BelsarioSessionManager sessions = StandInPhone.pick(tv);
        // The receiver's id comes from the Sony config's app store id, so the test follows the
        // config rather than a fixed name.
        String receiver = tv.getType().getConfig().mAppStoreId;
        assertEquals(receiver, SonyTvStandIn.foregroundApp());
        assertNotNull("receiver app not launched on the TV", TvStandIn.launchParams(receiver));
        // 4 is the state the session manager reports once connected.
        assertEquals(4, sessions.getSessionState());
    }
}
