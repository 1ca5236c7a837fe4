package tv.belsario.smartcast;

import static tv.belsario.StandInPhone.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import com.elnefen.android.tv.BelsarioSmartPlayAdapter;

import standins.StandInServers;
import standins.cast.TvStandIn;
import standins.cast.VizioTvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;

/**
 * The casting SDK as the app joins it against the stand-in Vizio SmartCast TV: mDNS finds its
 * "_viziocast._tcp." service as a Vizio TV; the phone pairs with the PIN the TV shows (a wrong PIN
 * pairs nothing), and then picking the TV launches the receiver over SmartCast and connects the
 * session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.smartcast")
// The platform's TLS is the JVM's, whose trust store holds the stand-in TV's certificate.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VizioSessionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        VizioTvStandIn.start();
    }

    /**
     * Stopped after the class, so later test classes do not find the Vizio TV.
     */
    @AfterClass
    public static void stopTv() {
        VizioTvStandIn.stop();
    }

    @Test
    public void theVizioIsFoundOverMdnsAndPairingWithItsPinLetsItLaunchTheReceiver() throws Exception {
        // The app's adapter and id, whose config allows Vizio TVs.
        StandInPhone.startCasting("placeholder", new BelsarioSmartPlayAdapter());
        DeviceInstance tv = StandInPhone.found("Vizio found", device -> device.getType() == DeviceType.VIZIO_CAST);
        assertEquals(VizioTvStandIn.NAME, tv.friendlyName);
        assertEquals("V-STANDIN", tv.modelName);
        assertNotNull("no controller for the Vizio", tv.connection);

        // Not paired yet: the TV shows a PIN.
        assertEquals(Boolean.FALSE, answer(tv.connection::checkPairing));
        // Read only after the pairing check above, which is when the TV shows it.
        String pin = VizioTvStandIn.pin();
        assertNotNull("no PIN shown on the TV", pin);
        // A PIN that surely differs from the shown one.
        String wrong = pin.equals("0000") ? "1111" : "0000";
        // The wrong PIN goes first, so its FALSE cannot come from an earlier pairing.
        assertEquals(Boolean.FALSE, answer(callback -> tv.connection.confirmPairing(wrong, callback)));
        assertEquals(Boolean.TRUE, answer(callback -> tv.connection.confirmPairing(pin, callback)));
        assertEquals(Boolean.TRUE, answer(tv.connection::checkPairing));

        BelsarioSessionManager sessions = StandInPhone.pick(tv);
        // Launched under the receiver's SmartCast app id.
        assertNotNull("receiver app not launched on the Vizio", TvStandIn.launchParams("vizio:elnefen-news"));
        // 4 is the state the session manager reports once connected.
        assertEquals(4, sessions.getSessionState());
    }
}
