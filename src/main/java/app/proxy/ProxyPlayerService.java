/*
 * Exposes a local CustomMediaPlayer as a remote SimplePlayer service: each Thrift call is
 * forwarded to the player. Player exceptions become SimplePlayerException codes:
 * IllegalArgumentException gives ILLEGAL_ARGUMENT and IllegalStateException gives ILLEGAL_STATE
 * where a method catches them separately, and all others give UNKNOWN. Remote devices subscribe
 * through addStatusCallback. The first subscriber attaches a PlayerStatusListener to the player,
 * and removing the last one detaches it. Status changes reach subscribers through invokeCallback,
 * which queues one CallbackNotifier per registered callback. callbackCounts is guarded by lock,
 * which those notifiers share.
 */
package app.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.amazon.android.service.hdmi.AmazonHdmiServiceManager;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.whisperlink.annotation.NotNull;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.fling.media.SimplePlayer;
import com.amazon.whisperlink.service.fling.media.SimplePlayerCondition;
import com.amazon.whisperlink.service.fling.media.SimplePlayerError;
import com.amazon.whisperlink.service.fling.media.SimplePlayerException;
import com.amazon.whisperlink.service.fling.media.SimplePlayerMediaInfo;
import com.amazon.whisperlink.service.fling.media.SimplePlayerSeekMode;
import com.amazon.whisperlink.service.fling.media.SimplePlayerState;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatusCb;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.services.DeviceCallbackRegistry;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerInfo;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;
import com.amazon.whisperplay.fling.media.utils.FlingProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProxyPlayerService extends DefaultService implements SimplePlayer.Iface {

    /**
     * Set when addStatusCallback finds no listener attached, and cleared by removeStatusCallback
     * once no StatusListener callbacks remain.
     */
    public PlayerStatusListener statusCallback;
    public final CustomMediaPlayer player;
    public final Context context;

    /**
     * Builds SimplePlayerStatusCb clients; PlayerStatusListener passes it to invokeCallback, so
     * each notifier connects with the status-callback client type.
     */
    public final SimplePlayerStatusCb.Client.Factory callbackFactory;
    /**
     * Guards callbackCounts. Because CallbackNotifier holds it across a whole delivery, the map
     * updates in add and remove wait for an in-flight delivery to finish.
     */
    public final Object lock = new Object();
    /**
     * Maps each accepted DeviceCallback to the failures counted since its last successful
     * delivery. The count is 0 after subscribing, and the callback is unregistered once it passes
     * 10. The keys also tell addStatusCallback which callbacks it has already accepted.
     */
    public final HashMap callbackCounts = new HashMap();


    public ProxyPlayerService(Context context, String serviceName, CustomMediaPlayer player) {
        super(serviceName);
        callbackFactory = new SimplePlayerStatusCb.Client.Factory();
        // Starts null so that the first addStatusCallback attaches a player listener.
        statusCallback = null;
        this.context = context;
        this.player = player;
    }

    // Give other classes of this package access to the inherited protected registry.
    public static DeviceCallbackRegistry getDeviceCallbackRegistry(ProxyPlayerService service) {
        return service.deviceCallbackRegistry;
    }

    /**
     * Returns the same registry object as getDeviceCallbackRegistry; CallbackNotifier uses this
     * accessor when it removes a callback.
     */
    public static DeviceCallbackRegistry getDeviceCallbackRegistryAlt(ProxyPlayerService service) {
        return service.deviceCallbackRegistry;
    }

    /**
     * Subscribes a remote device: it records a zero count, may emit a device-type metric, attaches
     * the player listener if none is attached, and finally registers the callback under
     * CustomMediaPlayer.StatusListener, where invokeCallback looks for it.
     */
    @Override
    public final void addStatusCallback(DeviceCallback deviceCallback) {
        synchronized (this.lock) {
            // Duplicates are found only by callbackCounts key, and they return before any metric,
            // listener or registration work.
            boolean alreadyAdded = callbackCounts.containsKey(deviceCallback);
            if (alreadyAdded) {
                Log.d("ProxyPlayerService", "addStatusCallback - already included. cb=" + deviceCallback.toString());
                return;
            }
            Log.d("ProxyPlayerService", "addStatusCallback - mCallbackCountMap added. cb=" + deviceCallback.toString());
            // The map entry is made before the registry entry, so CallbackNotifier finds a count
            // for every callback that is in the registry.
            callbackCounts.put(deviceCallback, 0);
        }
        
        Device device = deviceCallback.device;
        // Devices without extended info skip the metric entirely.
        if (device.getExInfo() != null) {
            MetricsClient metrics = new MetricsClient(context);
            StringBuilder event = new StringBuilder("DeviceType:");
            // Only devices that report no Fling SDK version are counted by type.
            if ((device.getExInfo().getCapabilities() == null) || (device.getExInfo().getCapabilities().getEntries().get("FlingSDKVersion") == null)) {
                // Builds DeviceType:<sid>:<manufacturer>:<model>, and recordCounter then replaces
                // spaces and commas; for example sid svc, manufacturer "Maker A" and model "M 2"
                // record DeviceType:svc:Maker_A:M_2.
                event.append(description.getSid()).append(":").append(device.getExInfo().getManufacturer())
                        .append(":").append(device.getExInfo().model);
                metrics.recordCounter(event.toString());
            }
        }
        // Later subscribers share the listener that is already attached, since invokeCallback fans
        // each change out to every registered callback.
        if (statusCallback == null) {
            statusCallback = new PlayerStatusListener(this);
            player.addStatusListener(statusCallback);
        }

        // Registration comes last, so the callback is not yet in the set that invokeCallback
        // iterates during the earlier steps.
        addListener(CustomMediaPlayer.StatusListener.class, deviceCallback);
    }

    @Override
    public final TProcessor createProcessor() {
        // The processor dispatches incoming SimplePlayer calls to this object's Iface methods.
        return new SimplePlayer.Processor<SimplePlayer.Iface>(this);
    }

    /**
     * play and setMediaSource call this only after the player call returns, so a player exception
     * skips it. If the HDMI service is unavailable, it only logs a warning.
     */
    @SuppressLint({"WrongConstant"})
    public final void turnOnTv() {
        AmazonHdmiServiceManager hdmi = (AmazonHdmiServiceManager)this.context.getSystemService("AmazonHdmiService");
        if (hdmi != null) {
            hdmi.turnTvOn();
        } else {
            Log.w("ProxyPlayerService", "Could not turn on TV using CEC OTP");
        }

    }

    @Override
    public final Class<?>[] getCallbackInterfaces() {
        // Only status listeners are offered, matching the class used as the registry key in
        // addStatusCallback and removeStatusCallback.
        return new Class[]{ CustomMediaPlayer.StatusListener.class };
    }

    /**
     * Every forwarding method below follows this try/catch pattern; they differ only in which
     * exception types they map to a specific error before falling back to UNKNOWN.
     */
    @Override
    public final long getDuration() throws SimplePlayerException, TException {
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final SimplePlayerMediaInfo getMediaInfo() throws SimplePlayerException, TException {
        try {
            // A null result would fail on the next line and reach the caller as UNKNOWN.
            MediaPlayerInfo mediaInfo = player.getMediaInfo();
            return new SimplePlayerMediaInfo(mediaInfo.getSource(), mediaInfo.getMetadata(), mediaInfo.getExtra());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final long getPosition() throws SimplePlayerException, TException {
        try {
            return player.getPosition();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final Object getProcessorImpl() {
        return this;
    }

    @Override
    public final SimplePlayerStatus getStatus() throws SimplePlayerException, TException {
        try {
            MediaPlayerStatus status = player.getStatus();
            SimplePlayerStatus simpleStatus = new SimplePlayerStatus(toSimpleState(status.getState()), toSimpleCondition(status.getCondition()));
            // Mute and volume are copied only when the player marks them as set, so the reply
            // leaves them unset otherwise; StatusCallbackHandler converts pushed updates the same
            // way.
            if (status.isMuteSet())
                simpleStatus.setMute(status.isMute());
            if (status.isVolumeSet())
                simpleStatus.setVolume(status.getVolume());
            return simpleStatus;
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final double getVolume() throws SimplePlayerException, TException {
        try {
            return player.getVolume();
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    /**
     * The method is synchronized on the service instance, not on lock, so batches from concurrent
     * status changes are never enqueued interleaved. No network work happens here: each registered
     * callback gets its own CallbackNotifier task sharing the same connectHandler. The executor is
     * created if absent, both before the loop and before each task.
     */
    @Override
    public final synchronized <T, V extends TServiceClient> void invokeCallback(@NotNull Class<?> callbackClass, @NotNull TServiceClientFactory<V> clientFactory, @NotNull Connection.ConnectCompleteHandler<T> connectHandler) {
        if (executor == null)
            initExecutor();

        // For status changes this is the StatusListener set filled by addStatusCallback.
        Set deviceCallbackSet = deviceCallbackRegistry.getDeviceCallbacks(callbackClass);
        Log.d("ProxyPlayerService", "Invoke callback, number of callbacks="  + deviceCallbackSet.size());
        Iterator iterator = deviceCallbackSet.iterator();

        while (iterator.hasNext()) {
            DeviceCallback deviceCallback = (DeviceCallback) iterator.next();

            if (executor == null)
                initExecutor();

            // A failure to enqueue is logged, and the loop goes on with the next callback.
            try {
                executor.execute(
                        new CallbackNotifier(this, callbackClass, deviceCallback, clientFactory, connectHandler));
            } catch (TTransportException e) {
                Log.e("ProxyPlayerService", "executor failed: " + e.getMessage());
            }
        }
    }

    @Override
    public final boolean isMimeTypeSupported(String mime) throws SimplePlayerException, TException {
        try {
            return player.isMimeTypeSupported(mime);
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final boolean isMute() throws SimplePlayerException, TException {
        try {
            return player.isMute();
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void pause() throws SimplePlayerException, TException {
        try {
            player.pause();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void play() throws SimplePlayerException, TException {
        try {
            player.play();
            turnOnTv();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void removeStatusCallback(DeviceCallback deviceCallback) {
        removeListener(CustomMediaPlayer.StatusListener.class, deviceCallback);
        synchronized (this.lock) {
            callbackCounts.remove(deviceCallback);
            Log.d("ProxyPlayerService", "removeStatusCallback - removed. cb=" + deviceCallback.toString());
        }

        Set deviceCallbackSet = deviceCallbackRegistry.getDeviceCallbacks(CustomMediaPlayer.StatusListener.class);
        // A null set and an empty set both count as no subscribers.
        if ((deviceCallbackSet == null) || (deviceCallbackSet.isEmpty())) {
            player.removeStatusListener(statusCallback);
            Log.d("ProxyPlayerService", "removeStatusCallback - call player to remove listener.");
            statusCallback = null;
        }
    }

    @Override
    public final void seek(SimplePlayerSeekMode seekMode, long position) throws SimplePlayerException, TException {
        try {
            // ABSOLUTE maps to Absolute; any other mode, including null, maps to Relative.
            player.seek(seekMode == SimplePlayerSeekMode.ABSOLUTE ?
                            CustomMediaPlayer.PlayerSeekMode.Absolute :
                            CustomMediaPlayer.PlayerSeekMode.Relative,
                    position);
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void sendCommand(String command) throws SimplePlayerException, TException {
        try {
            player.sendCommand(command);
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void setMediaSource(String source, String metadata, boolean autoStart, boolean unkwn, String deviceInfo) throws SimplePlayerException, TException {
        try {
            MetricsClient metrics = new MetricsClient(context);
            MetricsClient.reportDeviceInfo(metrics, deviceInfo);
            player.setMediaSource(source, metadata, autoStart, unkwn);
            turnOnTv();
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void setMute(boolean mute) throws SimplePlayerException, TException {
        try {
            player.setMute(mute);
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void setPlayerStyle(String playerStyle) throws SimplePlayerException, TException {
        try {
            player.setPlayerStyle(playerStyle);
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void setPositionUpdateInterval(long interval) throws SimplePlayerException, TException {
        try {
            player.setPositionUpdateInterval(interval);
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void setVolume(double volume) throws SimplePlayerException, TException {
        try {
            player.setVolume(volume);
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    @Override
    public final void stop() throws SimplePlayerException, TException {
        try {
            player.stop();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerError.ILLEGAL_STATE, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerError.UNKNOWN, e.getMessage());
        }
    }

    /**
     * The named error and warning conditions map one-to-one, and any unlisted condition gives
     * GOOD. A null condition makes the switch throw NullPointerException, which getStatus reports
     * as UNKNOWN.
     */
    public static SimplePlayerCondition toSimpleCondition(MediaPlayerStatus.MediaCondition condition) {
        switch (condition) {
            case ErrorContent:
                return SimplePlayerCondition.ERROR_CONTENT;
            case WarningContent:
                return SimplePlayerCondition.WARN_CONTENT;
            case WarningBandwidth:
                return SimplePlayerCondition.WARN_BANDWIDTH;
            case ErrorChannel:
                return SimplePlayerCondition.ERROR_CHANNEL;
            case ErrorUnknown:
                return SimplePlayerCondition.ERROR_UNKNOWN;
            default:
                return SimplePlayerCondition.GOOD;
        }
    }

    /**
     * Finished becomes DONE and NoSource becomes NO_MEDIA; Error and any unlisted state both give
     * ERROR.
     */
    public static SimplePlayerState toSimpleState(MediaPlayerStatus.MediaState state) {
        switch (state) {
            case NoSource:
                return SimplePlayerState.NO_MEDIA;
            case PreparingMedia:
                return SimplePlayerState.PREPARING_MEDIA;
            case ReadyToPlay:
                return SimplePlayerState.READY_TO_PLAY;
            case Playing:
                return SimplePlayerState.PLAYING;
            case Paused:
                return SimplePlayerState.PAUSED;
            case Seeking:
                return SimplePlayerState.SEEKING;
            case Finished:
                return SimplePlayerState.DONE;
            case Error:
                return SimplePlayerState.ERROR;
            default:
                return SimplePlayerState.ERROR;
        }
    }

    /**
     * Each recordCounter call builds and records a separate metric event holding a single counter
     * of 1.
     */
    public static final class MetricsClient {
        public final MetricsFactory metricsFactory;

        /**
         * recordCounter handles a null factory by logging instead of recording.
         */
        public MetricsClient(Context context) {
            this.metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
        }

        /**
         * Every field defaults to Unknown, both when its key is missing and when the whole string
         * fails to parse, because the constructor throws before any field is assigned. Uuid is
         * stored as a property but not recorded as a counter. A null deviceInfo records nothing.
         */
        public static void reportDeviceInfo(MetricsClient metrics, String deviceInfo) {
            if (deviceInfo != null) {
                String manufacturer="Unknown";
                String Model="Unknown";
                String OSVersion="Unknown";
                String PackageName="Unknown";
                String FlingSDKVersion="Unknown";
                String Uuid="Unknown";

                try {
                    JSONObject jo = new JSONObject(deviceInfo);
                    manufacturer = jo.optString("Manufacturer", "Unknown");
                    Model = jo.optString("DeviceModel", "Unknown");
                    OSVersion = jo.optString("OSVersion", "Unknown");
                    PackageName = jo.optString("PackageName", "Unknown");
                    FlingSDKVersion = jo.optString("FlingSDKVersion", "Unknown");
                    Uuid = jo.optString("Uuid", "Unknown");
                }
                catch (JSONException e){
                    Log.d("MetricsClient", "Exception with writing FlingEvent");
                }

                // Example: {"Manufacturer":"Maker A"} records Manufacturer:_Maker_A, and the other
                // four counters end in _Unknown.
                metrics.recordCounter("Manufacturer: " + manufacturer);
                metrics.recordCounter("DeviceModel: " + Model);
                metrics.recordCounter("OSVersion: " + OSVersion);
                metrics.recordCounter("PackageName: " + PackageName);
                metrics.recordCounter("FlingSDKVersion: " + FlingSDKVersion);

                FlingProperty.setProperty("Manufacturer", manufacturer);
                FlingProperty.setProperty("DeviceModel", Model);
                FlingProperty.setProperty("OSVersion", OSVersion);
                FlingProperty.setProperty("PackageName", PackageName);
                FlingProperty.setProperty("FlingSDKVersion", FlingSDKVersion);
                FlingProperty.setProperty("Uuid", Uuid);
            }
        }

        /**
         * Each whitespace character or comma becomes one underscore, so "OSVersion: 9, r2" is
         * recorded as OSVersion:_9__r2 under the two fixed event names.
         */
        public final void recordCounter(String event) {
            if (this.metricsFactory != null) {
                MetricEvent metricEvent = this.metricsFactory.createConcurrentMetricEvent("AmazonFling", "AmazonFlingMetrics");
                event =  event.replaceAll("\\s|,","_");
                metricEvent.addCounter(event, 1.0D);
                this.metricsFactory.record(metricEvent);
                Log.d("MetricsClient", "M-Event flushed");
            } else {
                Log.e("MetricsClient", "Unable to set up event factory");
            }

        }
    }

}
