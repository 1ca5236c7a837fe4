package tv.belsario.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;


import standins.StandInServers;
import standins.cast.SamsungTvStandIn;
import tv.belsario.StandInPhone;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.ISmartPlayAdapter;
import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.app.control.SamsungMsfAppController;
import tv.belsario.device.controller.factory.ControllerTypeMapper;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * The casting SDK as the app joins it against the stand-in Samsung TV of the model it drives through
 * installed apps: MSF discovery finds it and types it so; its controller checks the receiver app
 * over MSF's applications API, and picking it starts the app over its MSF channel and connects the
 * session.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the SDK's singletons start fresh, whatever other test classes left in them.
@Config(application = Application.class, instrumentedPackages = "tv.belsario.webapp")
public class SamsungAppsSessionTest {
    private static final String RECEIVER = "3201606009684";

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
        SamsungTvStandIn.startOtherModel();
    }

    @AfterClass
    public static void stopTv() {
        SamsungTvStandIn.stop();
    }

    @Test
    public void theSamsungTvChecksTheReceiverAppAndPickingItStartsItAndConnects() throws Exception {
        StandInPhone.onWifi("StandInNet");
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
        StandInPhone.await("SDK active", context::isActive);
        StandInPhone.await("Samsung TV found", () -> samsungTv() != null);
        DeviceInstance tv = samsungTv();
        assertEquals("Stand-in Samsung Smart TV", tv.friendlyName);
        assertNotNull("no controller for the Samsung TV", tv.connection);
        assertEquals(SamsungMsfAppController.class, ControllerTypeMapper.typeForConfig(tv, tv.getType().getConfig()).controllerClass);

        AtomicReference<Object> installed = new AtomicReference<>();
        tv.connection.checkAppInstalled(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                installed.set(result);
            }

            @Override
            public void onFailure(BelsarioError error) {
                installed.set(error);
            }
        });
        StandInPhone.await("install check answered", () -> installed.get() != null);
        assertEquals(Boolean.TRUE, installed.get());

        BelsarioSessionManager sessions = context.getSessionManager();
        DeviceStateManagerProvider.getInstance().selectDevice(tv);
        DeviceStateManagerProvider.getInstance().launchDevice(tv);
        StandInPhone.await("session connected", sessions::isConnected);
        assertEquals(RECEIVER, SamsungTvStandIn.onScreen());
        assertTrue("receiver not started with the device id", SamsungTvStandIn.launchParams(RECEIVER).contains("deviceid"));
        assertEquals(4, sessions.getSessionState());
    }

    /** The Samsung TV among the devices found (the DIAL stand-in TV is on the network too), or null. */
    private static DeviceInstance samsungTv() {
        for (DeviceInstance device : DeviceCache.getInstance().getDeviceList()) {
            if (device.getType() == DeviceType.SAMSUNG_MSF) {
                return device;
            }
        }
        return null;
    }
}
