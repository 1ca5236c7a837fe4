package tv.belsario.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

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

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standins.StandInServers;
import tv.belsario.AppResources;
import tv.belsario.StandInPhone;
import tv.belsario.StandInVideos;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.RemoteButton;
import tv.belsario.api.CastBarFragment;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.api.session.VideoClient;
import tv.belsario.api.session.VideoStatus;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.ui.castbar2.MiniPlayerViewModel;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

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
        StandInPhone.onWifi("\"StandInNet\"");
        if (!initialized) {
            initialized = true;
            BelsarioContext.getInstance().init(app, app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new StandInVideos());
        } else {
            // Robolectric gives each test a new Application while the SDK started once lives on:
            // its activity monitor follows the new one, as it follows the app's only Application
            AppStateMonitor.getInstance().init(app);
        }
        assertTrue("the stand-in TV was not found", await(() -> standInTv() != null));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    /** The cards and the host close and nothing stays selected, as when the user leaves. */
    @After
    public void closeCards() {
        if (remote != null) {
            remote.get().finish();
            remote.pause().stop().destroy();
        }
        host.pause().stop().destroy();
        DeviceStateManagerProvider.getInstance().disconnect(false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // a flow that loses its TV falls back to the phone: that choice goes too
        DeviceStateManagerProvider.getInstance().disconnect(false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void castButtonTapConnectsTheTvOnTheNetwork() throws Exception {
        RemoteButton button = new RemoteButton(host.get());
        ((FrameLayout) host.get().findViewById(android.R.id.content)).addView(button);

        button.performClick();
        View cards = openedCards();
        // a first-time user is shown how casting works first
        assertTrue("no walkthrough", await(() -> cards.findViewById(AppResources.id.vzb_walkthrough_doneButton) != null));
        cards.findViewById(AppResources.id.vzb_walkthrough_doneButton).performClick();

        // the one TV on the network is picked without a list to choose from, and connected
        assertTrue("not connected", await(() -> BelsarioContext.getInstance().getSessionManager().isConnected()));
        assertEquals(TV, DeviceStateManagerProvider.getInstance().getSelectedDevice().friendlyName);
    }

    @Test
    public void smartHelpIntroducesCastingWithTheTvFound() throws Exception {
        // smart help keeps a gap after any card, so this starts where no card was shown yet
        UiManager.getPresentationManager().getCardHistory().clearAll();
        assertTrue(BelsarioContext.getInstance().smartHelp(host.get()));

        View cards = openedCards();
        assertTrue("no cast introduction", await(() -> cards.findViewById(AppResources.id.vzb_cast_introduction_view) != null));
        assertNotNull("the introduction does not list the TV", findText(cards, TV));
    }

    @Test
    public void castBarShowsTheVideoOnTheTvPausesItAndGoesOnDisconnect() throws Exception {
        CastBarFragment bar = castBarPlayingOnTheTv();
        BelsarioSessionManager sessions = BelsarioContext.getInstance().getSessionManager();
        VideoClient client = sessions.getCurrentSession().getVideoClient();
        bar.getView().findViewById(AppResources.id.button).performClick();
        assertTrue("not paused on the TV", await(() -> client.getVideoStatus().getPlayerState() == VideoStatus.PLAYER_STATE_PAUSED));

        sessions.disconnectSession();
        assertTrue("the bar stays after the disconnect", await(() -> !bar.getView().isShown()));
    }

    @Test
    public void castBarStopsTheMiniPlayerWhenTheHostStopsAndShowsItAgainOnStart() throws Exception {
        CastBarFragment bar = castBarPlayingOnTheTv();
        BelsarioSessionManager sessions = BelsarioContext.getInstance().getSessionManager();
        MiniPlayerViewModel miniPlayer = new ViewModelProvider(host.get()).get(MiniPlayerViewModel.class);

        // the user leaves the app while the TV plays; the TV is then paused
        host.pause().stop();
        VideoClient client = sessions.getCurrentSession().getVideoClient();
        client.pause();
        BooleanSupplier miniPlayerPaused = () -> miniPlayer.getVideoStatus().getValue() != null
                && miniPlayer.getVideoStatus().getValue().getPlayerState() == VideoStatus.PLAYER_STATE_PAUSED;
        assertFalse("the stopped mini player still takes the TV's status", await(miniPlayerPaused));

        // back in the app, the bar shows the video again and follows the TV
        host.start().resume();
        assertTrue("no mini player after the return", await(() -> bar.getView().isShown() && findText(bar.getView(), "News at guid-7") != null));
        assertTrue("the mini player does not follow the TV again", await(miniPlayerPaused));
    }

    /** The stand-in TV picked (as the picker does) and connected, and a cast bar showing the video that the app then plays there. */
    private CastBarFragment castBarPlayingOnTheTv() throws InterruptedException {
        DeviceInstance tv = standInTv();
        DeviceStateManagerProvider.getInstance().selectDevice(tv);
        DeviceStateManagerProvider.getInstance().launchDevice(tv);
        BelsarioSessionManager sessions = BelsarioContext.getInstance().getSessionManager();
        assertTrue("not connected", await(sessions::isConnected));
        CastBarFragment bar = new CastBarFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        assertTrue(BelsarioContext.getInstance().smartPlay(host.get(), "guid-7", 0));
        assertTrue("no mini player with the video", await(() -> bar.getView().isShown() && findText(bar.getView(), "News at guid-7") != null));
        return bar;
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
        // the UI thread's clock moves with the real one, so that its delayed tasks run
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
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
}
