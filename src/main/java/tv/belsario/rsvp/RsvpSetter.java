/*
 * Registers an RSVP for an app on a screen device by posting a JSON request to a remote service.
 * setRsvp wraps the four identifiers in a SetRsvpCommand and runs it through Command's execute
 * with a retry count. The command's action builds a body of the form {"data": {...}} that also
 * carries this device's own id from ConfigManager and posts it. It then turns the HTTP outcome
 * into a Boolean success or a BelsarioError on the caller's callback.
 */
package tv.belsario.rsvp;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class RsvpSetter {

    private static final String TAG = "a";

    /**
     * Default endpoint. The post in action lets the belsario.rsvp.url system property take its
     * place, so this value is used only when that property is unset.
     */
    private static final String RSVP_URL = "https://staging-rsvp.example/screen/set";

    /**
     * Request keys sit under a top-level data object, while KEY_STATUS and VALUE_SUCCESS are read
     * from the response instead.
     */
    private static final String KEY_DATA = "data";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_SCREEN_DEVICE_TYPE = "screen_device_type";
    private static final String KEY_SCREEN_DEVICE_ID = "screen_device_id";
    private static final String KEY_REMOTE_DEVICE_ID = "remote_device_id";
    private static final String KEY_VGA_APPLET_ID = "vga_applet_id";
    private static final String KEY_STATUS = "status";
    private static final String VALUE_SUCCESS = "success";

    /**
     * appletId may be null, in which case the request omits the applet key. The callback receives
     * true only when the service answers with a success status.
     */
    public void setRsvp(String appId, String appletId,
                        String deviceType, String deviceId,
                        ICommandCallback<Boolean> callback) {

        SetRsvpCommand cmd = new SetRsvpCommand(appId, appletId, deviceType, deviceId);

        // Three is handed to Command as its retry count before execute starts the action with the
        // caller's callback.
        cmd.setRetries(3);
        cmd.execute(callback);
    }

    /**
     * Non-static inner command, so it can only be created through an RsvpSetter instance. Its
     * fields hold the request values that action reads each time it builds the body.
     */
    public class SetRsvpCommand extends Command<Boolean> {
        private String appId;
        private String appletId;

        private String deviceType;
        private String deviceId;

        /**
         * Only stores the values and logs the device pair; no request is made until action runs.
         */
        public SetRsvpCommand(String appId, String appletId,
                              String deviceType, String deviceId) {
            this.appId = appId;
            this.appletId = appletId;

            this.deviceId = deviceId;
            this.deviceType = deviceType;

            String msg = "DeviceType=" + deviceType + " DeviceId=" + deviceId;
            Logger.v(LOG_TAG, msg);
        }

        @Override
        public void action(final ICommandCallback<Boolean> callback) {
            Logger.v(LOG_TAG,"In SetRSVPCommand");

            JSONObject json = new JSONObject();
            try {
                JSONObject data = new JSONObject();

                data.put(KEY_APP_ID, appId);
                data.put(KEY_SCREEN_DEVICE_TYPE, deviceType);
                data.put(KEY_SCREEN_DEVICE_ID, deviceId);

                // The remote id names this device and is read from ConfigManager each time action
                // builds the request, not when the command is constructed.
                String remoteId = ConfigManager.getInstance().getDeviceID();
                data.put(KEY_REMOTE_DEVICE_ID, remoteId);
                // A null applet id leaves the key out entirely instead of sending a JSON null.
                if(appletId != null){
                    data.put(KEY_VGA_APPLET_ID, appletId);
                }
                json.put(KEY_DATA, data);

                Logger.v(LOG_TAG,"RSVP request = " + json.toString());

            } catch (JSONException e) {
                callback.onFailure(BelsarioError.newError("COMMAND_FAILED",
                        e.getLocalizedMessage()));
            }

            // The system property "belsario.rsvp.url" replaces the RSVP service's URL (a local one).
            AsyncHttp.getInstance().postJSON(System.getProperty("belsario.rsvp.url", RSVP_URL), json, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {

                    // Transport and HTTP-level failures arrive here; when no Throwable is given,
                    // the caller still gets a GENERIC_ERROR with a fixed message.
                    String errMsg = (error != null) ? error.getLocalizedMessage() :
                            "Unknown error setting RSVP";
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", errMsg));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    // Bytes are decoded with the platform default charset. A null body skips
                    // straight to the status-code failure below.
                    String resp = (responseBody != null) ? new String(responseBody) : null;

                    // Only an exact 200 with a body is parsed. For example, a 204, or a 200 with
                    // no body, falls through to COMMAND_FAILED even though the HTTP layer called
                    // onSuccess.
                    if (statusCode == 200 && resp != null) {
                        // Convert the response into json
                        try {
                            String TAG = SetRsvpCommand.this.LOG_TAG;
                            String msg = "Response =" + resp;
                            Logger.v(TAG,msg);

                            JSONObject json = new JSONObject(resp);
                            // getString throws JSONException when status is absent, which lands in
                            // the catch below as a GENERIC_ERROR carrying the parser's message.
                            String statusStr = json.getString(KEY_STATUS);
                            // The comparison ignores case, so "SUCCESS" or "Success" also count;
                            // any other status value is reported as an incorrect response.
                            if (VALUE_SUCCESS.equalsIgnoreCase(statusStr)) {
                                msg = "Success!";
                                TAG = SetRsvpCommand.this.LOG_TAG;
                                Logger.v(TAG,msg);
                                callback.onSuccess(true);
                                return;
                            }

                            msg = "Got success but got wrong json";
                            TAG = SetRsvpCommand.this.LOG_TAG;
                            Logger.v(TAG,msg);
                            callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                                    "Received incorrect JSON response"));
                            return;

                        } catch (JSONException e) {
                            callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                                    e.getLocalizedMessage()));
                            return;
                        }
                    }

                    String msg = "Incorrect status code";
                    callback.onFailure(BelsarioError.newError("COMMAND_FAILED",msg));
                }
            });
        }
    }
}
