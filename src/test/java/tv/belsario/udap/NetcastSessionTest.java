package tv.belsario.udap;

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
import standins.cast.NetcastTvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.app.control.DialUdapLauncher;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;

/**
 * The casting SDK as the app joins it against the stand-in LG NetCast TV: SSDP finds it as a media
 * renderer and types it NetCast; its controller pairs over UDAP with the key the TV shows, and
 * picking it launches the receiver over the TV's DIAL and connects the session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.udap")
public class NetcastSessionTest {

    /**
     * Both servers start before casting starts, so the TV already answers when discovery runs.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        NetcastTvStandIn.start();
    }

    @Test
    public void theNetcastTvPairsWithItsKeyAndPickingItLaunchesTheReceiverAndConnects() throws Exception {
        StandInPhone.startCasting();
        DeviceInstance tv = StandInPhone.found("NetCast TV found");
        assertEquals(DeviceType.LG_NETCAST, tv.getType());
        StandInPhone.assertDriven(tv, "Stand-in LG NetCast TV", DialUdapLauncher.class);
        DeviceController controller = tv.connection;

        // Not paired yet: the TV shows its pairing key, which the user types on the phone.
        assertEquals(Boolean.FALSE, answer(controller::checkPairing));
        String key = NetcastTvStandIn.shownKey();
        assertNotNull("no pairing key on the TV", key);
        // The wrong key is any six digits other than the shown ones: if the TV shows 000000,
        // 111111 is sent instead, so this never sends the right key by chance.
        assertEquals(Boolean.FALSE, answer(callback -> controller.confirmPairing("000000".equals(key) ? "111111" : "000000", callback)));
        assertEquals(Boolean.TRUE, answer(callback -> controller.confirmPairing(key, callback)));
        // The phone keeps the key: the next check pairs with it.
        assertEquals(Boolean.TRUE, answer(controller::checkPairing));

        BelsarioSessionManager sessions = StandInPhone.pick(tv);
        // launchParams is non-null only once the TV was asked to launch that receiver app.
        assertNotNull("receiver app not launched on the TV", NetcastTvStandIn.launchParams("ElnefenNews"));
        // Compared as a raw int, so renumbering the session states breaks this check.
        assertEquals(4, sessions.getSessionState());
    }
}
