package tv.belsario.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import standins.CastConfigStandIn;
import standins.StandInServers;
import tv.belsario.StandInPhone;
import tv.belsario.StandInVideos;
import standins.cast.TvStandIn;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.session.BelsarioSession;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.api.session.VideoClient;
import tv.belsario.api.session.VideoStatus;
import tv.belsario.api.session.VolumeClient;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.lastused.LastUsedDeviceManager;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.dial.app.DialApp;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.metrics.internal.MetricsTransport;
import tv.belsario.storage.BelsarioStorage;

/**
 * The casting SDK as the app joins it (BelsarioContext.init with the app's adapter) against the
 * stand-in TV: picking the TV launches its receiver app over DIAL and connects the session; smartPlay
 * of a video then plays it on the TV, and the session's video client shows the TV's status and
 * drives pause, play and stop; the DIAL TV has no volume control. The session's metrics reach the
 * config's metrics URL.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented package makes it one), so the SDK's singletons
// (BelsarioContext, ConfigManager, DeviceCache) start fresh as in the app's process, whatever other
// test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.device.filter")
public class CastSessionTest {

    /**
     * Shared by all tests in the class, so playedOnPhone keeps what any of them played.
     */
    private static final StandInVideos adapter = new StandInVideos();

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        TvStandIn.start();
    }

    /** The SDK started as the app starts it, connected to the stand-in TV; its session. */
    private static BelsarioSession connectedSession() throws InterruptedException {
        BelsarioSessionManager sessions = StandInPhone.startCasting("placeholder", adapter).getSessionManager();
        // Tests share the sandbox and the SDK's singletons, so an earlier test may have left the
        // session connected. The TV is picked only if it is not.
        if (!sessions.isConnected()) {
            StandInPhone.pick(StandInPhone.found("stand-in TV found"));
        }
        return sessions.getCurrentSession();
    }

    @Test
    public void pickingTheTvLaunchesItsReceiverAndConnectsTheSession() throws Exception {
        BelsarioSession session = connectedSession();

        assertNotNull(session);
        assertNotNull("receiver app not launched on the TV", TvStandIn.launchParams("ElnefenNews"));
        assertEquals(4, BelsarioContext.getInstance().getSessionManager().getSessionState());
        // The session's metrics go to the metrics URL that the config gives (the config stand-in's).
        StandInPhone.await("discovery and connection metrics sent", () -> metricSent("DEVICE_DISCOVERED", "\"SCREEN_FRIENDLY_NAME\":\"Stand-in TV\"")
                && metricSent("APP_LAUNCH_CONNECT_SUCCESS", "\"APP_ID\":\"placeholder\""));
    }

    @Test
    public void metricsWhoseBase64HasAPlusReachTheMetricsUrl() throws Exception {
        // This event's base64 holds a '+', which a query reads as a space unless it is encoded.
        new MetricsTransport().encodeAndTransmitData(MetricsEvent.NEW_TV_VIEW,
                new MetricsProperties().put(MetricsProperties.Key.VIDEO_TITLE, "Night sky ~ meteor shower"),
                CastConfigStandIn.start() + "/metrics", null);

        // Arrival is polled rather than assumed when the call returns.
        StandInPhone.await("metric sent", () -> metricSent("NEW_TV_VIEW", "\"VIDEO_TITLE\":\"Night sky ~ meteor shower\""));
    }

    private static boolean metricSent(String event, String property) {
        // The event name must open the JSON, while the property may appear anywhere in it.
        return CastConfigStandIn.METRICS.stream().anyMatch(m -> m.startsWith("{\"event\":\"" + event + "\"") && m.contains(property));
    }

    @Test
    public void smartPlayPlaysTheVideoOnTheTvAndTheVideoClientDrivesIt() throws Exception {
        VideoClient client = connectedSession().getVideoClient();
        List<VideoStatus> statuses = new CopyOnWriteArrayList<>();
        // Registered before smartPlay, so statuses from the start of playback are caught.
        client.addVideoStatusListener(statuses::add);
        // A started Activity, which smartPlay takes as its context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(BelsarioContext.getInstance().smartPlay(activity, "guid-7", 0));
        StandInPhone.await("playing on the TV", () -> client.getVideoStatus().getPlayerState() == VideoStatus.PLAYER_STATE_PLAYING
                && "guid-7".equals(client.getVideoStatus().getGuid()));
        assertEquals("News at guid-7", client.getVideoStatus().getTitle());
        // With a connected session the video plays on the TV, never through the adapter on the
        // phone.
        assertTrue(adapter.playedOnPhone.isEmpty());

        client.pause();
        StandInPhone.await("paused on the TV", () -> client.getVideoStatus().getPlayerState() == VideoStatus.PLAYER_STATE_PAUSED);
        client.play();
        StandInPhone.await("playing again", () -> client.getVideoStatus().getPlayerState() == VideoStatus.PLAYER_STATE_PLAYING);
        client.stop();
        // The stop is awaited by the current video being cleared; only then is the player state
        // checked.
        StandInPhone.await("stopped", () -> VideoStateManager.getInstance().getCurrentVideo() == null);
        assertEquals(VideoStatus.PLAYER_STATE_IDLE, client.getVideoStatus().getPlayerState());
        assertFalse(statuses.isEmpty());
    }

    @Test
    public void reconnectJoinsOnlyAReceiverThatStillRuns() throws Exception {
        connectedSession();
        BelsarioSessionManager sessions = BelsarioContext.getInstance().getSessionManager();
        DeviceStateManager devices = DeviceStateManagerProvider.getInstance();
        // Taken while connected, so that it can be selected again after the disconnect.
        DeviceInstance tv = devices.getConnectedDevice();

        // The user's disconnect ends the receiver app on the TV.
        sessions.disconnectSession();
        StandInPhone.await("receiver stopped", () -> TvStandIn.launchParams("ElnefenNews") == null && !sessions.isConnected());

        // A reconnect (as DeviceCacheReconnector makes after a restart) finds it stopped and gives up.
        devices.selectDevice(tv);
        devices.launchAndConnect(tv, true);
        // Either state means the reconnect gave up.
        StandInPhone.await("reconnect given up", () -> devices.getState() == DeviceStateManager.ConnectionState.DISCONNECTED
                || devices.getState() == DeviceStateManager.ConnectionState.PHONE_CONNECTED);
        // The receiver stays stopped: the reconnect must not launch it again.
        assertNull("receiver launched again", TvStandIn.launchParams("ElnefenNews"));
        assertFalse(sessions.isConnected());
    }

    @Test
    public void theTvUsedAnHourAgoIsStillTheOneToReconnect() throws Exception {
        StandInPhone.startCasting("placeholder", adapter);
        DeviceInstance tv = StandInPhone.found("stand-in TV found");
        LastUsedDeviceManager lastUsed = new LastUsedDeviceManager();
        lastUsed.addDevice(tv);
        // The TV was last used an hour ago.
        JSONObject stored = BelsarioStorage.getJson("tv.belsario.LastUsedDeviceManager");
        // 3_600_000 ms is one hour. The stored timestamp is moved back by that and written back,
        // so the check below sees a TV last used an hour ago.
        stored.getJSONObject("COMMON_WIFI_BSSID").put(LastUsedDeviceManager.TIMESTAMP_KEY, System.currentTimeMillis() - 3_600_000L);
        BelsarioStorage.putJson("tv.belsario.LastUsedDeviceManager", stored);

        assertTrue(lastUsed.isLastUsedDevice(tv));
    }

    @Test
    public void aPhoneSetToTurkishSeesTheReceiverRunningOnTheTv() throws Exception {
        connectedSession();
        DeviceInstance tv = DeviceStateManagerProvider.getInstance().getConnectedDevice();
        DialApp receiver = new DialApp(tv.getType().getConfig().mDialName, (SsdpServiceInstance) tv.services.get(ServiceType.DIAL));
        Locale locale = Locale.getDefault();
        // In the Turkish locale, lowercasing "I" gives a dotless ı, so default-locale case
        // conversion of ASCII text changes. The running check must hold anyway.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(Boolean.TRUE, StandInPhone.answer(receiver::isAppRunning));
        } finally {
            // Restored in finally, so later tests run under the original default locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void dialTvHasNoVolumeControl() throws Exception {
        VolumeClient volume = connectedSession().getVolumeClient();

        assertFalse(volume.supportsVolumeControl());
        // The delta is zero, so the volume must be exactly 1.0.
        assertEquals(1.0f, volume.getVolume(), 0f);
        assertFalse(volume.isMute());
    }
}
