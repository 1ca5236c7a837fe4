/*
 * Checks that powering on a Sony TV whose scalar web API service carries a MAC sends a wake-on-LAN
 * magic packet, and that an "UNKNOWN" MAC or a bare Roku gets none. The first test points
 * belsario.wol.address at a loopback UDP socket it owns and reads the datagram back. The
 * property's starting value is kept per instance and put back after each test.
 */
package tv.belsario.wol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.poweron.PowerOnManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * Powering on a TV that is off sends a wake-on-LAN magic packet for its MAC; the setting
 * belsario.wol.address points it at a socket on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WakeOnLanTest {

    /**
     * Read when JUnit builds the instance for each test, so before the test changes it; null means
     * the property was unset.
     */
    private final String setting = System.getProperty("belsario.wol.address");

    @After
    public void restoreSetting() {
        // Cleared rather than set, because System.setProperty throws on a null value.
        if (setting == null) {
            System.clearProperty("belsario.wol.address");
        } else {
            System.setProperty("belsario.wol.address", setting);
        }
    }

    @Test
    public void powerOnSendsTheMagicPacketForTheTvsMac() throws Exception {
        // Port 0 lets the OS pick a free port, which the next lines write into the setting.
        try (DatagramSocket listener = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // Five seconds: if no packet comes, receive throws SocketTimeoutException and the test
            // fails instead of hanging.
            listener.setSoTimeout(5000);
            System.setProperty("belsario.wol.address", "127.0.0.1:" + listener.getLocalPort());

            DeviceInstance tv = new DeviceInstance();
            tv.type = DeviceType.SONY;
            SsdpServiceInstance scalarService = new SsdpServiceInstance();
            scalarService.macAddress = "a4:5e:60:01:02:0f";
            tv.services.put(ServiceType.SONY_SCALAR_WEB_API, scalarService);

            PowerOnManager powerOnManager = new PowerOnManager(RuntimeEnvironment.getApplication());
            assertTrue(powerOnManager.canPowerOn(tv));
            // The callback results are not checked; the test judges by the packet alone.
            powerOnManager.powerOn(tv, 0, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onFailure(BelsarioError error) {
                }
            });

            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            listener.receive(packet);
            powerOnManager.cancelPowerOn();

            byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
            // Magic packet layout: 6 sync bytes, then the 6-byte MAC 16 times, so 6 + 96 = 102
            // bytes.
            assertEquals(6 + 16 * 6, data.length);
            byte[] mac = {(byte) 0xa4, 0x5e, 0x60, 0x01, 0x02, 0x0f};
            // -1 is 0xFF as a signed Java byte.
            assertArrayEquals(new byte[]{-1, -1, -1, -1, -1, -1}, Arrays.copyOfRange(data, 0, 6));
            // i runs 6, 12, ..., 96, covering each of the 16 MAC copies.
            for (int i = 6; i < data.length; i += 6) {
                assertArrayEquals(mac, Arrays.copyOfRange(data, i, i + 6));
            }
        }
    }

    @Test
    public void noPacketWithoutAKnownMac() {
        DeviceInstance tv = new DeviceInstance();
        tv.type = DeviceType.SONY;
        SsdpServiceInstance scalarService = new SsdpServiceInstance();
        scalarService.macAddress = "UNKNOWN";
        tv.services.put(ServiceType.SONY_SCALAR_WEB_API, scalarService);
        // Only the return value is checked here; no socket listens.
        assertEquals(false, new WakeOnLanSender().wakeDevice(tv));

        DeviceInstance roku = new DeviceInstance();
        roku.type = DeviceType.ROKU;
        assertEquals(false, new WakeOnLanSender().canPowerOn(roku));
    }
}
