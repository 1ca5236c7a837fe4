package tv.belsario.sony;

import static tv.belsario.StandInPhone.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import com.elnefen.android.tv.BelsarioSmartPlayAdapter;

import standins.StandInServers;
import standins.cast.SonyTvStandIn;
import standins.cast.TvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.app.control.SyncWaitLauncher;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.controller.factory.ControllerTypeMapper;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * The casting SDK as the app joins it against the stand-in Sony TV: SSDP finds its Scalar web API
 * and types it Sony Scalar; its controller pairs over accessControl with the PIN the TV shows, and
 * picking it launches the receiver web app through appControl and connects the session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.sony")
public class SonySessionTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        SonyTvStandIn.start();
    }

    @AfterClass
    public static void stopTv() {
        SonyTvStandIn.stop();
    }


    @Test
    public void theSonyTvPairsWithItsPinAndPickingItLaunchesTheReceiverAndConnects() throws Exception {
        StandInPhone.onWifi("StandInNet");
        Application app = RuntimeEnvironment.getApplication();
        BelsarioContext context = BelsarioContext.getInstance();
        context.init(app, app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new BelsarioSmartPlayAdapter());
        StandInPhone.await("SDK active", context::isActive);
        StandInPhone.await("Sony TV found", () -> !DeviceCache.getInstance().getDeviceList().isEmpty());
        DeviceInstance tv = DeviceCache.getInstance().getDeviceList().get(0);
        assertEquals(DeviceType.SONY_SCALAR, tv.getType());
        assertEquals("Stand-in Sony TV", tv.friendlyName);
        assertNotNull("no controller for the Sony TV", tv.connection);
        assertEquals(SyncWaitLauncher.class, ControllerTypeMapper.typeForConfig(tv, tv.getType().getConfig()).controllerClass);
        DeviceController controller = tv.connection;

        // Not paired yet: the TV shows a PIN, which the user types on the phone.
        assertEquals(Boolean.FALSE, answer(controller::checkPairing));
        String pin = SonyTvStandIn.shownPin();
        assertNotNull("no PIN on the TV", pin);
        assertEquals(Boolean.FALSE, answer(callback -> controller.confirmPairing("0000".equals(pin) ? "1111" : "0000", callback)));
        assertEquals(Boolean.TRUE, answer(callback -> controller.confirmPairing(pin, callback)));
        // Paired, the phone turns on the TV's wake-on-LAN.
        StandInPhone.await("wake-on-LAN on", SonyTvStandIn::wolMode);

        BelsarioSessionManager sessions = context.getSessionManager();
        DeviceStateManagerProvider.getInstance().selectDevice(tv);
        DeviceStateManagerProvider.getInstance().launchDevice(tv);
        StandInPhone.await("session connected", sessions::isConnected);
        String receiver = tv.getType().getConfig().mAppStoreId;
        assertEquals(receiver, SonyTvStandIn.foregroundApp());
        assertNotNull("receiver app not launched on the TV", TvStandIn.launchParams(receiver));
        assertEquals(4, sessions.getSessionState());
    }
}
