package tv.belsario.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

import standins.StandInServers;
import tv.belsario.AppResources;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.ISmartPlayAdapter;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.RemoteButton;
import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.utils.ICommandCallback;

/**
 * The casting screens as the app reaches them, with the SDK started as the app starts it, on a
 * Wi-Fi network where the stand-in TV answers: the cast button in a host activity, smart help.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented package makes it one): the SDK's singletons start
// fresh, as in the app's process, and what this class leaves in them reaches no other test class.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.ui")
public class CastScreensTest {

    private static final String TV = "Stand-in TV";
    private static boolean initialized;

    private ActivityController<AppCompatActivity> host;
    private ActivityController<RemoteActivity> remote;

    /** The servers stay up for the other tests of the run (they read the addresses set here). */
    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    /** The phone on Wi-Fi, the SDK started once (as MobileApplication does), the TV found. */
    @Before
    public void sdkOnWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("\"StandInNet\"");
        shadowOf(wifiInfo).setBSSID("02:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        if (!initialized) {
            initialized = true;
            BelsarioContext.getInstance().init(app, app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new NoVideos());
        }
        assertTrue("the stand-in TV was not found", await(() -> standInTv() != null));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    /** The cards close and nothing stays selected, as after the user dismisses them. */
    @After
    public void closeCards() {
        if (remote != null) {
            remote.get().finish();
            remote.pause().stop().destroy();
        }
        DeviceStateManagerProvider.getInstance().disconnect(false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void castButtonTapPicksTheTvOnTheNetwork() throws Exception {
        RemoteButton button = new RemoteButton(host.get());
        ((FrameLayout) host.get().findViewById(android.R.id.content)).addView(button);

        button.performClick();
        View cards = openedCards();
        // a first-time user is shown how casting works first
        assertTrue("no walkthrough", await(() -> cards.findViewById(AppResources.id.vzb_walkthrough_doneButton) != null));
        cards.findViewById(AppResources.id.vzb_walkthrough_doneButton).performClick();

        // the one TV on the network is picked without a list to choose from
        assertTrue("the TV was not picked", await(() -> {
            DeviceInstance selected = DeviceStateManagerProvider.getInstance().getSelectedDevice();
            return selected != null && TV.equals(selected.friendlyName);
        }));
    }

    @Test
    public void smartHelpIntroducesCastingWithTheTvFound() throws Exception {
        assertTrue(BelsarioContext.getInstance().smartHelp(host.get()));

        View cards = openedCards();
        assertTrue("no cast introduction", await(() -> cards.findViewById(AppResources.id.vzb_cast_introduction_view) != null));
        assertNotNull("the introduction does not list the TV", findText(cards, TV));
    }

    /** The activity that the cards asked the host to start, running. */
    private View openedCards() {
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("no cards opened", started);
        assertEquals(RemoteActivity.class.getName(), started.getComponent().getClassName());
        remote = Robolectric.buildActivity(RemoteActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        return remote.get().getWindow().getDecorView();
    }

    private static DeviceInstance standInTv() {
        for (DeviceInstance device : DeviceCache.getInstance().getDeviceList()) {
            if (TV.equals(device.friendlyName)) {
                return device;
            }
        }
        return null;
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's adapter has no videos to give here: the cast button and smart help need none. */
    private static final class NoVideos implements ISmartPlayAdapter {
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
        public void playOnLocalDevice(Context context, Object video, long position, boolean shouldAutoPlay) {
        }
    }
}
