package tv.belsario.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standins.StandInServers;
import standins.cast.NetcastTvStandIn;
import tv.belsario.AppResources;
import tv.belsario.StandInPhone;
import tv.belsario.StandInVideos;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.RemoteButton;
import tv.belsario.devicecache.DeviceCache;

/**
 * The casting SDK's PIN screen, as the cast button reaches it with the stand-in LG NetCast TV on the
 * network (CastScreensTest's TV is the DIAL one, which pairs without a code).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented package makes it one): the SDK's singletons start fresh.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.ui.presentations.pairing")
public class PinEntryScreenTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Both servers run before the SDK starts, so discovery can find the TV.
        StandInServers.start();
        NetcastTvStandIn.start();
    }

    @Test
    public void theNetcastPinScreenTakesTheKeyTheTvShowsAndConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPhone.onWifi("\"StandInNet\"");
        // Started in the test itself: the class has one test and its own sandbox, so this runs
        // once.
        BelsarioContext.getInstance().init(app, app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new StandInVideos());
        // Waits only for a non-empty device cache, not for a particular device.
        StandInPhone.await("the NetCast TV was not found", () -> !DeviceCache.getInstance().getDeviceList().isEmpty());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemoteButton button = new RemoteButton(host);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(button);
        button.performClick();
        ShadowLooper.idleMainLooper();
        // The cards activity is built from the intent the cast button's click started.
        View cards = Robolectric.buildActivity(RemoteActivity.class, shadowOf(host).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        StandInPhone.await("no walkthrough", () -> cards.findViewById(AppResources.id.vzb_walkthrough_doneButton) != null);
        cards.findViewById(AppResources.id.vzb_walkthrough_doneButton).performClick();

        // the one TV is picked and asks for the key on its screen, typed on the card's digit buttons
        StandInPhone.await("no PIN screen", () -> cards.findViewById(AppResources.id.vzb_pairingCode_pinCodeInstructions) != null);
        // The whole instruction text is compared, so any change in wording fails this check.
        assertEquals("Enter the 6-digit code shown on LG TV",
                ((TextView) cards.findViewById(AppResources.id.vzb_pairingCode_pinCodeInstructions)).getText().toString());
        // Indexed by digit value, so digit - '0' maps the char '7' to index 7, pinNumSeven.
        int[] digits = {AppResources.id.pinNumZero, AppResources.id.pinNumOne, AppResources.id.pinNumTwo, AppResources.id.pinNumThree,
                AppResources.id.pinNumFour, AppResources.id.pinNumFive, AppResources.id.pinNumSix, AppResources.id.pinNumSeven,
                AppResources.id.pinNumEight, AppResources.id.pinNumNine};
        // The key is read once the PIN screen shows, which is the key the TV shows at that moment.
        for (char digit : NetcastTvStandIn.shownKey().toCharArray()) {
            cards.findViewById(digits[digit - '0']).performClick();
        }
        // No confirm button is tapped: the last of the six digits alone must lead to the
        // connection.
        StandInPhone.await("not connected", BelsarioContext.getInstance().getSessionManager()::isConnected);
    }
}
