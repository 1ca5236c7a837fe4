package tv.belsario.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standins.StandInServers;
import standins.cast.TvStandIn;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.ISmartPlayAdapter;
import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.app.control.RokuAppController;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * The casting SDK as the app joins it against the stand-in TV started as a Roku: SSDP finds its ECP
 * and DIAL services as one Roku, whose controller checks the receiver app over ECP; picking it
 * launches the receiver and connects the session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.ecp")
public class RokuSessionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        TvStandIn.startRoku();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The phone is on a Wi-Fi network, as Robolectric's connectivity and Wi-Fi services report. */
    private static void onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("StandInNet");
        shadowOf(wifi).setBSSID("02:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    @Test
    public void theRokuIsFoundOverEcpAndPickingItLaunchesTheReceiverAndConnects() throws Exception {
        onWifi();
        Application app = RuntimeEnvironment.getApplication();
        BelsarioContext context = BelsarioContext.getInstance();
        context.init(app, app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new ISmartPlayAdapter() {
            @Override
            public void getMetadataFromVideo(Object video, ICommandCallback<VideoMetadata> callback) {
            }

            @Override
            public void getStreamingInfoFromVideo(Object video, ScreenType screenType, ICommandCallback<VideoStreamInfo> callback) {
            }

            @Override
            public void getVideoInfoByGUID(String guid, ICommandCallback<Object> callback) {
            }

            @Override
            public void playOnLocalDevice(Context context, Object video, long position, boolean autoPlay) {
            }
        });
        await("SDK active", context::isActive);
        await("Roku found", () -> !DeviceCache.getInstance().getDeviceList().isEmpty());
        DeviceInstance roku = DeviceCache.getInstance().getDeviceList().get(0);
        assertEquals(DeviceType.ROKU, roku.getType());
        assertEquals("Stand-in Roku", roku.friendlyName);
        assertNotNull("no controller for the Roku", roku.connection);

        // The config asks for the install check over ECP (query/apps).
        AtomicReference<Object> installed = new AtomicReference<>();
        roku.connection.checkAppInstalled(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                installed.set(result);
            }

            @Override
            public void onFailure(BelsarioError error) {
                installed.set(error);
            }
        });
        await("install check answered", () -> installed.get() != null);
        assertEquals(Boolean.TRUE, installed.get());

        BelsarioSessionManager sessions = context.getSessionManager();
        DeviceStateManagerProvider.getInstance().selectDevice(roku);
        DeviceStateManagerProvider.getInstance().launchDevice(roku);
        await("session connected", sessions::isConnected);
        assertNotNull("receiver app not launched on the Roku", TvStandIn.launchParams("ElnefenNews"));
        assertEquals(4, sessions.getSessionState());
    }
}
