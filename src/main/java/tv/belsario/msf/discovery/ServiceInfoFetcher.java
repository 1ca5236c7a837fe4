/*
 * Fetches a discovered device's service-info JSON over HTTP and copies its descriptive fields onto
 * the device instance. fetchServiceInfo builds a ServiceInfoCommand for the device and runs it
 * with a retry count of 2. The command's action sends the GET to the device's service URL and
 * reports either the filled-in instance or an error through the callback. A response whose
 * top-level id differs from the device's SID is reported as a failure.
 */
package tv.belsario.msf.discovery;

import android.text.Html;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ServiceInfoFetcher {

    public static final String TAG = "a";

    /**
     * Converts a string that may contain HTML into plain text.
     *
     * @param strInput
     *            <code>String</code> that may contain HTML.
     * @return the text without HTML markup
     *
     */
    @VisibleForTesting
    public String stripHtml(String strInput) {
        // Html.fromHtml decodes entities as well as dropping tags, so a name like "Living &amp;
        // Room" comes back as "Living & Room".
        return Html.fromHtml(strInput).toString();
    }

    /**
     * On success the callback receives the same device object that was passed in, updated in
     * place.
     */
    public void fetchServiceInfo(SamsungMsfInstance device, ICommandCallback<SamsungMsfInstance> cb) {
        Command<SamsungMsfInstance> cmd = new ServiceInfoCommand(device);
        cmd.setRetries(2).execute(cb);
    }


    @VisibleForTesting
    public class ServiceInfoCommand extends Command<SamsungMsfInstance> {
        private String serviceUrl;
        private SamsungMsfInstance device;

        public ServiceInfoCommand(SamsungMsfInstance device) {
            this.device = device;
            // The URL is read once when the command is built, so later changes to the device's URL
            // do not affect this command.
            this.serviceUrl = device.serviceUrl;
        }

        @Override
        public void action(final ICommandCallback<SamsungMsfInstance> cb) {

            // LOG_TAG is inherited from Command, not the TAG constant declared above.
            Logger.v(LOG_TAG, "Fetching service data = " + serviceUrl);
            // Runs off the calling thread; the callback fires for every response, success or
            // failure.
            AsyncHttp.getInstance().getFast(serviceUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseAsBytes) {
                    // A null body reports a failure to the callback, and so do the JSON and
                    // encoding errors caught below.
                    if (responseAsBytes != null) {
                        try {
                            String response = new String(responseAsBytes, "UTF-8");
                            Logger.v(LOG_TAG, "response =" + response);
                            JSONObject respObj = new JSONObject(response);
                            // getJSONObject throws when "device" is absent, so a response without
                            // it is reported as a failure before the SID check.
                            JSONObject msfObj = respObj.getJSONObject("device");
                            // if the id does not match the expected SID, don't handle this response
                            if (!respObj.optString("id").isEmpty() && (!device.sid.equalsIgnoreCase(respObj.optString("id")))) {
                                Logger.w(LOG_TAG,
                                    "FILTERING: Received response with wrong SID!" +
                                    " sid=" + device.sid +
                                    ", id=" + respObj.optString("id"));
                                // On a mismatch no fields are copied, so the device keeps its
                                // earlier values.
                                if (cb != null) {
                                    cb.onFailure(BelsarioError.newError("GENERIC_ERROR", "ID mismatch"));
                                }
                                return;
                            }

                            // Top-level name and type set the friendly name and manufacturer, and
                            // the remaining fields come from the nested device object; each is
                            // copied only when present, so a partial response keeps earlier
                            // values.
                            if (respObj.has("name")) {
                                String friendlyName = respObj.getString("name");
                                friendlyName = stripHtml(friendlyName);
                                device.friendlyName = friendlyName;
                            }
                            if (respObj.has("type")) {
                                device.manufacturer = respObj.getString("type");
                            }
                            if (msfObj.has("modelName")) {
                                device.modelName = msfObj.getString("modelName");
                            }
                            if (msfObj.has("model")) {
                                 device.modelNumber = msfObj.getString("model");
                            }
                            // The presence test and the value read are both on the inner object.
                            if (msfObj.has("id")) {
                                device.deviceId = msfObj.getString("id");
                            }
                            // When both id and udn are present, udn decides deviceId because it is
                            // applied second.
                            if (msfObj.has("udn")) {
                                device.deviceId = msfObj.getString("udn");
                            }
                            if (msfObj.has("ssid")) {
                                device.wifiBssid = msfObj.getString("ssid");
                            }
                            // The one wifiMac value fills both the MAC address and the Wi-Fi MAC
                            // fields.
                            if (msfObj.has("wifiMac")) {
                                device.macAddress = msfObj.getString("wifiMac");
                                device.wifiMac = msfObj.getString("wifiMac");
                            }
                            if (msfObj.has("ip")) {
                                device.internalIp = msfObj.getString("ip");
                            }

                            // The internal map ID is reset after the fields change; verifyDevice
                            // resets it again after marking the device on.
                            device.resetInternalMapId();
                            cb.onSuccess(device);

                        } catch (UnsupportedEncodingException exception) {
                            Logger.w(LOG_TAG, Log.getStackTraceString(exception));
                            if (cb != null) {
                                cb.onFailure(BelsarioError.newError("GENERIC_ERROR", "Unsupported encoding in MSF service info"));
                            }
                        } catch (JSONException e) {
                            Logger.w(LOG_TAG, Log.getStackTraceString(e));
                            if (cb != null) {
                                cb.onFailure(BelsarioError.newError("GENERIC_ERROR", "Invalid MSF service info"));
                            }
                        }
                    } else if (cb != null) {
                        cb.onFailure(BelsarioError.newError("GENERIC_ERROR", "Empty MSF service info"));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseAsBytes,
                                      Throwable error) {
                    // The Throwable's localized message, or a fixed text when there is none,
                    // becomes a GENERIC_ERROR; the status code is only logged.
                    String message = error != null ? error.getLocalizedMessage() : "Unknown error getting MSF service info";
                    Logger.w(LOG_TAG, "FAILED get to mVideoURL=" + serviceUrl + " with status=" + statusCode + " and error=" + message);
                    cb.onFailure(BelsarioError.newError("GENERIC_ERROR", message));
                }
            });
        }
    }
}
