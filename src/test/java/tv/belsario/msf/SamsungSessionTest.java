package tv.belsario.msf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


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
import tv.belsario.app.control.SamsungMsfPubnubController;
import tv.belsario.device.controller.factory.ControllerTypeMapper;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.utils.ICommandCallback;

/**
 * The casting SDK as the app joins it against the stand-in Samsung TV: MSF discovery finds it and
 * its device info types it a Tizen TV; picking it starts the receiver web app over its MSF channel
 * and connects the session.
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
        assertEquals("Stand-in Samsung TV", tv.friendlyName);
        assertNotNull("no controller for the Samsung TV", tv.connection);
        assertEquals(SamsungMsfPubnubController.class, ControllerTypeMapper.typeForConfig(tv, tv.getType().getConfig()).controllerClass);

        BelsarioSessionManager sessions = context.getSessionManager();
        DeviceStateManagerProvider.getInstance().selectDevice(tv);
        DeviceStateManagerProvider.getInstance().launchDevice(tv);
        StandInPhone.await("session connected", sessions::isConnected);
        assertEquals(RECEIVER, SamsungTvStandIn.onScreen());
        assertNotNull("receiver not started on the TV", SamsungTvStandIn.launchParams(RECEIVER));
        assertEquals(4, sessions.getSessionState());
    }

    /** The Tizen TV among the devices found (the DIAL stand-in TV is on the network too), or null. */
    private static DeviceInstance samsungTv() {
        for (DeviceInstance device : DeviceCache.getInstance().getDeviceList()) {
            if (device.getType() == DeviceType.SAMSUNG_TV) {
                return device;
            }
        }
        return null;
    }
}
