package tv.belsario.webos;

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
import standins.cast.WebOsTvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.controller.screen.lg.LgWebOsController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;

/**
 * The casting SDK as the app joins it against the stand-in LG webOS TV: SSDP finds its second
 * screen and types it webOS; its controller pairs over SSAP with the PIN the TV shows, and picking
 * it wakes the TV, launches the receiver web app and connects the session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.webos")
public class WebOsSessionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        WebOsTvStandIn.start();
    }

    @Test
    public void theWebOsTvPairsWithItsPinAndPickingItLaunchesTheReceiverAndConnects() throws Exception {
        StandInPhone.startCasting();
        DeviceInstance tv = StandInPhone.found("webOS TV found");
        assertEquals(DeviceType.LG_WEBOS, tv.getType());
        StandInPhone.assertDriven(tv, "Stand-in LG TV", LgWebOsController.class);
        DeviceController controller = tv.connection;

        // Not paired yet: the TV shows a PIN, which the user types on the phone; webOS 4.1 shows 8 digits
        // (config names no minimum version here, so the controller's own applies).
        assertEquals(Boolean.FALSE, answer(controller::checkPairing));
        assertEquals(8, controller.getStatus());
        String pin = WebOsTvStandIn.shownPin();
        assertNotNull("no PIN on the TV", pin);
        // A wrong PIN is tried first: any eight digits other than the shown ones (11111111 if the
        // TV shows 00000000, else 00000000). That checks the rejection path, and that the right
        // PIN is still accepted afterwards.
        assertEquals(Boolean.FALSE, answer(callback -> controller.confirmPairing("00000000".equals(pin) ? "11111111" : "00000000", callback)));
        assertEquals(Boolean.TRUE, answer(callback -> controller.confirmPairing(pin, callback)));
        // Asked again after confirming, so the pairing has to be kept by the controller, not just
        // accepted once.
        assertEquals(Boolean.TRUE, answer(controller::checkPairing));

        BelsarioSessionManager sessions = StandInPhone.pick(tv);
        // Picking must leave the receiver web app in the foreground, and the TV must have launched
        // that same app id.
        assertEquals("com.elnefen.news.tv", WebOsTvStandIn.foregroundApp());
        assertNotNull("receiver app not launched on the TV", WebOsTvStandIn.launchParams("com.elnefen.news.tv"));
        // pressedButtons is kept in order, so ENTER must be the first button picking presses.
        assertEquals("ENTER", WebOsTvStandIn.pressedButtons().get(0));
        assertEquals(4, sessions.getSessionState());
    }
}
