/*
 * Groups the clients for one connected screen. Built from a DeviceInstance, it derives a screen
 * description, a volume client and an event manager that both work through the instance's
 * connection, and a video client backed by the VideoStateManager instance. Callers reach each part
 * through getters; release tears down only the volume and video clients.
 */
package tv.belsario.api.session;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.Logger;

public class BelsarioSession {

    private static final String TAG = "VZBSDK_" + BelsarioSession.class.getSimpleName();

    private BelsarioScreen screen;
    private VolumeClient volumeClient;
    private VideoClient videoClient;
    private BelsarioEventManager eventManager;

    private SyncDeviceController deviceController;

    /**
     * Any call here fails, so every session starts from a DeviceInstance.
     */
    private BelsarioSession() {
        throw new RuntimeException("Must initialize BelsarioSession with a DeviceInstance");
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public BelsarioSession(DeviceInstance deviceInstance) {
        this.screen = new BelsarioScreen(deviceInstance);
        this.volumeClient = new VolumeClient(deviceInstance.connection);
        this.videoClient = new VideoClient(VideoStateManager.getInstance());
        this.deviceController = deviceInstance.connection;

        // Must follow the deviceController assignment, since it passes that field; reordering
        // would hand the manager null.
        this.eventManager = new BelsarioEventManager(deviceController);
    }

    /**
     * Both clients clear their listeners and drop their backing reference, so their later control
     * calls turn into no-ops.
     */
    public void release() {
        this.volumeClient.release();
        this.videoClient.release();
    }

    /**
     * @return Video client
     */
    public VideoClient getVideoClient() {
        return this.videoClient;
    }

    /**
     * @return Event Manager
     */
    public BelsarioEventManager getBelsarioEventManager() {
        return this.eventManager;
    }

    /**
     * @return Screen object
     */
    public BelsarioScreen getBelsarioScreen() {
        return this.screen;
    }

    /**
     * @return Volume client
     */
    public VolumeClient getVolumeClient() {
        return this.volumeClient;
    }

    /**
     * Sends a data packet to the receiver.
     * @deprecated Use {@link BelsarioEventManager#sendEventWithName(String, JSONObject)}
     */
    @Deprecated
    public void sendEventWithName(@NonNull String eventName, @NonNull JSONObject eventData) {
        Logger.d(TAG, "Send event = " + eventName + " with data = " + eventData);
        // Same as calling the event manager directly, apart from the debug log line.
        eventManager.sendEventWithName(eventName, eventData);
    }
}
