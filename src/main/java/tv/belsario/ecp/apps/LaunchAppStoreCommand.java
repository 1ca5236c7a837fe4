/*
 * Opens the device's store page for an app by POSTing with no body to baseUrl +
 * launch/11?contentID=<appId>, using the path held in EcpAppController.PATH_LAUNCH_CONTENT. It
 * reports true on a 2xx status and a GENERIC_ERROR in every other case.
 */
package tv.belsario.ecp.apps;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LaunchAppStoreCommand extends Command {

    private String appId;
    private String baseUrl;

    public LaunchAppStoreCommand(String pAppId, String pBaseUrl) {
        appId = pAppId;
        baseUrl = pBaseUrl;
    }

    @Override
    public void action(final ICommandCallback callback) {
        String launchStoreUrl = baseUrl + EcpAppController.PATH_LAUNCH_CONTENT + appId;
        Logger.v(LOG_TAG, "Launching Appstore " + launchStoreUrl);

        AsyncHttp.getInstance().post(launchStoreUrl, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Any status from 200 to 299 counts as success. A non-2xx status reaching
                // onSuccess becomes a failure rather than false.
                if ((statusCode >= 200) && (statusCode < 300)) {
                    Logger.d(LaunchAppStoreCommand.this.LOG_TAG, "Launching Appstore success");
                    callback.onSuccess(true);
                } else {
                    Logger.w(LaunchAppStoreCommand.this.LOG_TAG, "Failed launching appstore (got success but status > 300)");
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "ECP error launching app store"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                Logger.w(LaunchAppStoreCommand.this.LOG_TAG, "Failed launching appstore");
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Unknown ECP error launching app store"));
            }
        });
    }
}
