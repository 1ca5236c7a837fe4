/*
 * Stamps each outgoing message with sender-session information before forwarding it to the wrapped
 * channel. send builds a new JSON object from four groups of values read from process-wide
 * singletons and the environment. These are the remote device (type, ad-tracking limit, IDFA,
 * IDFV, device ID and friendly name), whether the app is in the foreground, the network session
 * ID, and any custom properties. It sets that object as the message header's ssInfo and then
 * forwards the message. Each value is put in its own try block, so one failed put is logged and
 * the remaining values are still added. Received messages pass through unchanged.
 */
package tv.belsario.sync.channel.extensions;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.environment.Environment;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.RemoteDeviceUtils;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;
import tv.belsario.utils.model.session.app.AppSessionModel;

public class SenderSessionExtension extends BaseChannelExtension {

    private final static String LOG_TAG = SenderSessionExtension.class.getSimpleName();

    public SenderSessionExtension(BaseChannel channelToExtend) {
        super(channelToExtend);
    }

    public void extent() {

    }

    // -------------------------------------------------------------
    // overridden IChannel methods
    // -------------------------------------------------------------

    @Override
    public void send(SyncMessage message, ICommandCallback<Boolean> callback) {
        JSONObject ssInfo = new JSONObject();
        addRemoteDeviceAttributes(ssInfo);
        addAppAttributes(ssInfo);
        addNetworkAttributes(ssInfo);
        addCustomAttributes(ssInfo);
        // The header is changed only when something was added, so an empty object never replaces
        // an ssInfo already on the message; otherwise any earlier ssInfo is replaced rather than
        // merged.
        if (ssInfo.length() > 0) {
            message.getHeader().ssInfo = ssInfo;
        }
        // Forwards straight to the wrapped channel, without the beforeSend check that the
        // inherited send applies.
        mExtendedChannel.send(message, callback);
    }

    private void addRemoteDeviceAttributes(JSONObject params) {
        try {
            params.put(MetricsProperties.Key.REMOTE_DEVICE_TYPE.toString(),
                    "Android");
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error adding property: REMOTE_DEVICE_TYPE");
        }

        // Both ad values are looked up with the "android" argument and skipped when null, so the
        // key is absent rather than set to null.
        String limitAdTracking = AppSessionModel.getInstance().getLimitAdTracking(
                "android");
        if (limitAdTracking != null) {
            try {
                params.put(
                        MetricsProperties.Key.REMOTE_LIMIT_AD_TRACKING
                                .toString(), limitAdTracking);
            } catch (JSONException e) {
                Logger.e(LOG_TAG,
                        "Error adding property: REMOTE_LIMIT_AD_TRACKING = "
                                + limitAdTracking + " to sessionInfo");
            }
        }

        String idfa = AppSessionModel.getInstance().getDeviceIDFA("android");
        if (idfa != null) {
            // IDFA
            try {
                params.put(MetricsProperties.Key.IDFA.toString(), idfa);
            } catch (JSONException e) {
                Logger.e(LOG_TAG, "Error adding property: IDFA = " + idfa
                        + " to sessionInfo");
            }
        }

        // The device ID from ConfigManager is written twice, under IDFV and again under
        // REMOTE_DEVICE_ID; a null ID leaves out both keys.
        String deviceIDFV = ConfigManager.getInstance().getDeviceID();
        if (deviceIDFV != null) {
            // IDFV
            try {
                params.put(MetricsProperties.Key.IDFV.toString(), deviceIDFV);
            } catch (JSONException e) {
                Logger.e(LOG_TAG, "Error adding property: IDFV = " + deviceIDFV
                        + " to sessionInfo");
            }

            // append a REMOTE_DEVICE_ID property
            try {
                params.put(MetricsProperties.Key.REMOTE_DEVICE_ID.toString(),
                        deviceIDFV);
            } catch (JSONException e) {
                Logger.e(LOG_TAG,
                        "Error adding property: REMOTE_DEVICE_ID = "
                                + deviceIDFV + " to sessionInfo");
            }
        }

        String remoteDeviceName = RemoteDeviceUtils.getRemoteDeviceName();
        // Map REMOTE_FRIENDLY_NAME
        try {
            // There is no null check here: org.json's put removes the key when given a null value,
            // so a missing name leaves REMOTE_FRIENDLY_NAME out.
            params.put(MetricsProperties.Key.REMOTE_FRIENDLY_NAME.toString(),
                    remoteDeviceName);
        } catch (JSONException e) {
            Logger.e(LOG_TAG,
                    "Error adding property: REMOTE_FRIENDLY_NAME = "
                            + remoteDeviceName + " to sessionInfo");
        }
    }

    private void addAppAttributes(JSONObject params) {
        boolean isInForeground = AppStateMonitor.getInstance().isAppInForeground();
        try {
            // Read on every send, so the flag reflects the foreground state at the moment the
            // message goes out.
            params.put("IS_IN_FOREGROUND", isInForeground);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error adding property: IS_IN_FOREGROUND = " + isInForeground + " to sessionInfo");
        }
    }

    private void addNetworkAttributes(JSONObject params) {
        String networkSessionID = Environment.getNetworkInfo().getSessionId();
        try {
            // Like the friendly name, this is put without a null check, so a null session ID
            // leaves the key out.
            params.put(MetricsProperties.Key.REMOTE_NETWORK_SESSION_ID.toString(), networkSessionID);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error adding property: REMOTE_NETWORK_SESSION_ID = " + networkSessionID + " to sessionInfo");
        }
    }

    private void addCustomAttributes(JSONObject params) {
        JSONObject customMetadata = AppSessionModel.getInstance().getCustomProperties();
        // Custom properties are nested as one JSON object under customattributes, and only when
        // they exist and are not empty.
        if ((customMetadata != null) && (customMetadata.length() > 0)) {
            try {
                params.put("customattributes", customMetadata);
            } catch (JSONException e) {
                Logger.e(LOG_TAG, "Error adding property: customattributes = " + customMetadata + " to sessionInfo");
            }
        }
    }
}
