/*
 * Checks the SDK's network manager through Robolectric's shadows of the platform network services.
 * The first test makes the platform show a connected Wi-Fi network with internet, an SSID and a
 * BSSID, and starts the SDK through BelsarioContext.init. It then reads back what Environment
 * reports, fires onLost on each platform network callback and checks that listeners hear of the
 * loss. The second test builds a LegacyNetworkManager directly and feeds it changes, to check that
 * a repeated change is reported once and that a NONE change is not reported.
 */
package tv.belsario.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.elnefen.android.tv.BelsarioSmartPlayAdapter;

import standins.StandInServers;
import tv.belsario.api.BelsarioContext;
import tv.belsario.environment.net.handler.factory.NetworkHandlerFactory;
import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.environment.net.manager.LegacyNetworkManager;
import tv.belsario.environment.net.manager.INetworkManager;

/**
 * The SDK's start (BelsarioContext.init) sets up the network manager, which reports the Wi-Fi
 * network the phone is on, with its SSID and BSSID, and tells its listeners when it is lost.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented package makes it one), so the SDK starts here as in
// the app's process, whatever other test classes left in its singletons.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.environment")
public class NetworkManagerTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the class, so the SDK start in the first test has its servers to reach.
        StandInServers.start();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and then running the main looper's pending tasks, so
     * that work posted to the UI thread gets done. That is about 5 s at most, and it returns
     * quietly on timeout, so the assertions that follow report the failure.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sdkStartReportsTheWifiNetworkAndItsLoss() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected Wi-Fi one (type TYPE_WIFI, subtype 0, available), the
        // legacy view of the phone's network.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // The same Network object is given capabilities below and is later passed to onLost, so
        // all of these refer to one network.
        Network wifi = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Wi-Fi transport plus the internet capability describe the same network through the
        // capabilities API as well.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivityManager).setNetworkCapabilities(wifi, capabilities);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("StandInNet");
        shadowOf(wifiInfo).setBSSID("02:11:22:33:44:55");
        // The SSID and BSSID come from WifiManager's connection info, and the assertions below
        // expect exactly these values back.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        BelsarioContext.getInstance().init(app, "placeholder", new BelsarioSmartPlayAdapter());
        // init returns before the manager has read the network, so the test waits until the SDK
        // reports a local connection.
        await(Environment::isConnectedToLocalNetwork);

        NetworkInfo networkInfo = Environment.getNetworkInfo();
        assertTrue(Environment.isConnectedToLocalNetwork());
        assertEquals(NetworkInfo.WIFI, networkInfo.getConnectionType());
        assertEquals("StandInNet", networkInfo.getSsid());
        assertEquals("02:11:22:33:44:55", networkInfo.getBssid());
        assertEquals("02:11:22:33:44:55", Environment.getNetworkManager().getDefaultNetworkId());
        assertFalse(networkInfo.getSessionId().isEmpty());

        List<NetworkInfo> reported = new CopyOnWriteArrayList<>();
        INetworkManager.NetworkChangeCallback listener = new INetworkManager.NetworkChangeCallback() {
            @Override
            public void onNetworkInfoChange(@NonNull NetworkInfo info) {
                reported.add(info);
            }
        };
        Environment.addNetworkChangeCallback(listener);
        // Calls onLost directly on every callback registered with the shadow connectivity manager,
        // as the platform would when Wi-Fi drops.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onLost(wifi);
        }
        await(() -> !reported.isEmpty());
        Environment.removeNetworkChangeCallback(listener);

        // Every report after the loss must show a network that is not local and has an empty SSID.
        for (NetworkInfo info : reported) {
            assertFalse(info.isConnectedToLocalNetwork());
            assertEquals("", info.getSsid());
        }
        assertFalse(Environment.isConnectedToLocalNetwork());
    }

    @Test
    public void eachChangeIsReportedOnceAndUnknownOnesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("StandInNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // The factory gets the application context first, since this test builds the manager
        // directly instead of going through BelsarioContext.init.
        NetworkHandlerFactory.setApplicationContext(app);
        LegacyNetworkManager manager = new LegacyNetworkManager(app, new EnvironmentOptions.Builder().build());
        // Waits for the manager to pick up the platform's network, so the changes fed below meet a
        // known starting state.
        await(() -> manager.getNetworkInfo().getConnectionType() != NetworkInfo.NONE);
        List<NetworkInfo> reported = new CopyOnWriteArrayList<>();
        // Copies each report, so that later changes to the object passed in cannot alter what was
        // recorded.
        manager.addNetworkChangeCallback(info -> reported.add(new NetworkInfo(info)));

        manager.onNetworkInfoChange(new NetworkInfo(NetworkInfo.WIFI, NetworkInfo.CONNECTED, "", "", "", "", ""));
        // This is identical to the previous change, so only one of the two should be reported.
        manager.onNetworkInfoChange(new NetworkInfo(NetworkInfo.WIFI, NetworkInfo.CONNECTED, "", "", "", "", ""));
        // A NONE change is fed between the two types and must not appear among the reports.
        manager.onNetworkInfoChange(new NetworkInfo(NetworkInfo.NONE, NetworkInfo.CONNECTED, "", "", "", "", ""));
        // Cellular differs from the last reported state, so it is reported and ends the sequence
        // that the wait looks for.
        manager.onNetworkInfoChange(new NetworkInfo(NetworkInfo.CELLULAR, NetworkInfo.CONNECTED, "", "", "", "", ""));
        await(() -> reported.size() >= 2 && reported.get(reported.size() - 1).getConnectionType() == NetworkInfo.CELLULAR);
        // The sleep gives any extra, repeated report time to arrive before the reports are
        // counted.
        Thread.sleep(200);

        // The manager's report of the platform's network at its start may come in first.
        List<NetworkInfo> ours = reported.subList(reported.size() - 2, reported.size());
        // Exactly one WIFI report in the whole list shows that the second identical change was not
        // reported.
        assertEquals(reported.toString(), 1, reported.stream().filter(info -> info.getConnectionType() == NetworkInfo.WIFI).count());
        assertEquals(reported.toString(), NetworkInfo.WIFI, ours.get(0).getConnectionType());
        // The SSID set on WifiManager above comes back even though every string fed in was empty.
        assertEquals("StandInNet", ours.get(0).getSsid());
        assertEquals(NetworkInfo.CELLULAR, ours.get(1).getConnectionType());
        assertEquals("", ours.get(1).getSsid());
        // The manager's own state follows the last change, which was cellular.
        assertTrue(manager.isConnectedToCellularNetwork());
    }
}
