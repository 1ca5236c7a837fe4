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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standins.StandInServers;
import standins.cast.SamsungTvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.app.control.SamsungMsfPubnubController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.implementations.samsungwebsocket.SamsungWebSocketChannel;
import tv.belsario.sync.channel.implementations.samsungwebsocket.SamsungWebSocketOptions;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * The casting SDK as the app joins it against the stand-in Samsung TV: MSF discovery finds it and
 * its device info types it a Tizen TV; picking it starts the receiver web app over its MSF channel
 * and connects the session. A websocket sync channel to the TV's MSF channels reports each send once
 * and, connected again while it opens, connects once.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.msf")
public class SamsungSessionTest {
    private static final String RECEIVER = "https://receiver.example/elnefen/samsung/index.html";

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        SamsungTvStandIn.start();
    }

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
        assertEquals(RECEIVER, SamsungTvStandIn.onScreen());
        assertNotNull("receiver not started on the TV", SamsungTvStandIn.launchParams(RECEIVER));
        assertEquals(4, sessions.getSessionState());
    }

    @Test
    public void aMessageSentOverTheTvsChannelIsReportedOnce() throws Exception {
        SamsungWebSocketChannel channel = tvChannel();
        List<Object> connected = new CopyOnWriteArrayList<>();
        channel.connect(status(connected));
        StandInPhone.await("channel connected", () -> !connected.isEmpty());
        assertEquals(List.of("connected"), connected);

        List<Object> sent = new CopyOnWriteArrayList<>();
        channel.send(new HelloMessage(), new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                sent.add(result);
            }

            @Override
            public void onFailure(BelsarioError error) {
                sent.add(error);
            }
        });
        assertEquals(List.of(true), sent);
        channel.disconnect();
    }

    /** A websocket sync channel to the MSF channels of the Samsung TV that the started SDK found. */
    private static SamsungWebSocketChannel tvChannel() throws InterruptedException {
        StandInPhone.startCasting();
        DeviceInstance tv = StandInPhone.found("Samsung TV found", device -> device.getType() == DeviceType.SAMSUNG_TV);
        return new SamsungWebSocketChannel("standin-sync", new SamsungWebSocketOptions(
                ((SamsungMsfInstance) tv.services.get(ServiceType.SAMSUNG_MSF)).serviceUrl.replace("http:", "ws:") + "channels/standin-sync"));
    }

    /** A channel status callback that records what it hears: "connected", or the error. */
    private static IChannelProvider.IChannelStatusCallback status(List<Object> heard) {
        return new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                heard.add("connected");
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                heard.add(error);
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                heard.add(error);
            }
        };
    }

    @Test
    public void connectingAgainWhileTheChannelOpensConnectsOnce() throws Exception {
        SamsungWebSocketChannel channel = tvChannel();
        List<Object> first = new CopyOnWriteArrayList<>();
        List<Object> again = new CopyOnWriteArrayList<>();
        channel.connect(status(first));
        channel.connect(status(again));
        StandInPhone.await("channel connected", () -> !again.isEmpty());
        // Time for any other socket to open and report too.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("connected"), again);
        channel.disconnect();
    }
}
