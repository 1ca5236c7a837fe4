package tv.belsario.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standins.StandInServers;
import tv.belsario.StandInPhone;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.d.a.b.j.b.filter.FilterExtension;
import tv.belsario.fetch.AppVideo;
import tv.belsario.rsvp.RsvpSetter;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.channel.implementations.pubnub.PubnubChannel;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.StartMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * The SDK's PubNub sync channel, with the config from the config stand-in, reaches the stand-in
 * TV's receiver: the TV answers hello and reports the status of the video it was asked to start.
 * The RSVP that a DIAL launch sets reaches the RSVP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastTvSyncTest {

    private static String tv;

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        tv = standins.cast.TvStandIn.start();
    }

    @AfterClass
    public static void stopServers() {
        StandInServers.stop();
    }

    @After
    public void resetConfig() {
        // The fetched config and the manager instance are dropped so that no config carries into
        // the next test.
        ConfigManager.getInstance().resetConfig();
        ConfigManager.removeInstance();
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so callbacks
     * posted there run; on timeout it returns quietly and the null is left for the caller's
     * assertion.
     */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Rescans the whole list each round and matches the exact class, the message name and a
     * "screen" sender type, so messages from any other sender type are skipped; returns null after
     * about 5 s.
     */
    private static <T extends SyncMessage> T awaitMessage(List<SyncMessage> received, Class<T> type, String name)
            throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (SyncMessage message : received) {
                if (message.getClass() == type && name.equals(message.getName()) && "screen".equals(message.getHeader().senderType)) {
                    return type.cast(message);
                }
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    @Test
    public void launchedReceiverAnswersHelloAndReportsTheStartedVideo() throws Exception {
        // Must come before launchReceiver, which needs the "dial" config that this fetch loads.
        assertEquals(SDKMode.ACTIVE, StandInPhone.fetchConfig("placeholder"));
        // The receiver app runs once it is launched over DIAL.
        launchReceiver();

        // Copy-on-write, because the receiver can add messages on another thread while
        // awaitMessage iterates; its iteration never throws ConcurrentModificationException.
        List<SyncMessage> received = new CopyOnWriteArrayList<>();
        PubnubChannel channel = new PubnubChannel("standin-channel");
        channel.addReceiver(received::add);
        // connect yields true on success, the error on failure and null on timeout, so a failed
        // assertion shows which one happened.
        assertEquals(true, connect(channel));

        channel.send(new HelloMessage(), null);
        HelloMessage hello = awaitMessage(received, HelloMessage.class, "hello");
        assertNotNull("no hello from the TV", hello);
        assertEquals("rsp", hello.getType());

        // Starts at 30, which the reported position below must reach.
        StartMessage start = new StartMessage(30);
        start.setGUID("guid-42");
        start.setTitle("Evening news");
        channel.send(start, null);
        VideoStatusMessage status = awaitMessage(received, VideoStatusMessage.class, "status");
        assertNotNull("no video status from the TV", status);
        assertEquals("PLAYING", status.getVideoStatus());
        assertEquals("guid-42", status.getGUID());
        assertTrue(status.getVideoPosition() >= 30);
        channel.disconnect();
    }

    @Test
    public void channelReplacedUnderItsIdDisconnectsWithoutStoppingTheNewOne() throws Exception {
        assertEquals(SDKMode.ACTIVE, StandInPhone.fetchConfig("placeholder"));
        launchReceiver();

        // A reconnect subscribes a new channel under the same id; the old one is disconnected after.
        PubnubChannel old = new PubnubChannel("standin-channel");
        // The old channel is connected first, and it is disconnected only after the new one has
        // connected; the hello that follows shows that this leaves the new channel on the same id
        // receiving.
        assertEquals(true, connect(old));
        List<SyncMessage> received = new CopyOnWriteArrayList<>();
        PubnubChannel channel = new PubnubChannel("standin-channel");
        channel.addReceiver(received::add);
        assertEquals(true, connect(channel));
        old.disconnect();

        channel.send(new HelloMessage(), null);
        assertNotNull("no hello from the TV", awaitMessage(received, HelloMessage.class, "hello"));
        channel.disconnect();
    }

    @Test
    public void statusAfterThePauseFilterTimedOutIsPassedOn() throws Exception {
        // A pause holds back the TV's PLAYING statuses for 2 s; after that they are its real state.
        FilterExtension client = new FilterExtension(new BaseSyncClient() {
            @Override
            public BaseChannel getChannel() {
                return null;
            }
        });
        // Marks guid-42 as paused, so a PLAYING status for the same GUID is held back.
        client.canPause(new AppVideo("guid-42", "Evening news", null, false));
        VideoStatusMessage status = new VideoStatusMessage();
        status.setGUID("guid-42");
        status.setVideoStatus("PLAYING");
        assertFalse(client.shouldReceive(status));

        // 2100 ms is just past the 2 s hold, so the same status now gets through.
        Thread.sleep(2100);
        assertTrue(client.shouldReceive(status));
    }

    /** Launches the TV's receiver app over DIAL, as picking the TV does. */
    private static void launchReceiver() throws Exception {
        // The app path is the DIAL name from the fetched config, so this fails if no config was
        // fetched.
        HttpURLConnection launch = (HttpURLConnection) new URL(tv + "/apps/" + ConfigManager.getInstance().getScreenDeviceConfig("dial").mDialName).openConnection();
        launch.setRequestMethod("POST");
        launch.setDoOutput(true);
        // Closing the output stream sends the POST with an empty body; 201 means the app was
        // created.
        launch.getOutputStream().close();
        assertEquals(201, launch.getResponseCode());
    }

        /**
         * Waits for the first of the three callbacks; a disconnection or failure stores its error
         * in place of true.
         */
        private static Object connect(PubnubChannel channel) throws InterruptedException {
        AtomicReference<Object> connected = new AtomicReference<>();
        channel.connect(new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionSuccess() {
                connected.set(true);
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                connected.set(error);
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                connected.set(error);
            }
        });
        await(connected);
        return connected.get();
    }

    @Test
    public void rsvpIsSetForTheScreenDevice() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // Sets the RSVP for device "tv-1" over "dial" under the app id "placeholder".
        new RsvpSetter().setRsvp("placeholder", null, "dial", "tv-1", new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                result.set(value);
            }

            @Override
            public void onFailure(BelsarioError error) {
                result.set(error);
            }
        });
        await(result);
        assertEquals(true, result.get());
        assertEquals("placeholder", standins.cast.RsvpStandIn.rsvp("tv-1").get("app_id").getAsString());
    }
}
