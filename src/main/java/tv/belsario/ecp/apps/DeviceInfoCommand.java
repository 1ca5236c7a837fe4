/*
 * Fetches the device's device-info XML and feeds it through a DeviceInfoParser, which writes the
 * parsed values onto the shared SsdpServiceInstance. The callback itself only gets true on success
 * or a GENERIC_ERROR on failure, so the results live on the device object rather than in the
 * callback value.
 */
package tv.belsario.ecp.apps;

import android.net.Uri;

import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class DeviceInfoCommand extends Command {
    private SsdpServiceInstance device;

    public DeviceInfoCommand(SsdpServiceInstance pDevice) {
        device = pDevice;
    }

    @Override
    public void action(final ICommandCallback callback) {

            DeviceInfoParser parser = new DeviceInfoParser(device);

            // path() replaces any path already on the control URL, so the request goes to
            // /query/device-info at the control URL's host and port.
            Uri uri = Uri.parse(device.controlUrl).buildUpon().path("/query/device-info").build();

            AsyncHttp.getInstance().get(uri.toString(), new AsyncXMLHttpResponseHandler<DeviceInfoParser>(parser) {
                @Override
                public void onSuccess(int statusCode, Header[] headers) {
                    Logger.d(DeviceInfoCommand.this.LOG_TAG, "Success getting deviceinfo");
                    callback.onSuccess(true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable error) {
                    Logger.w(DeviceInfoCommand.this.LOG_TAG, "Failed getting deviceinfo");
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "ECPDeviceInfoCommand failed"));
                }
            });
    }
}
