/*
 * Launches the given app on the device by POSTing params to baseUrl + launch/<appId>. A 2xx status
 * reports true. Any other status reaching onSuccess, and any transport failure, report a
 * GENERIC_ERROR, so the callback never receives false.
 */
package tv.belsario.ecp.apps;

import java.util.Map;

import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LaunchAppCommand extends Command {

    private String appId;
    private String baseUrl;
    private Map<String, String> params;

    private static final String LAUNCH_URL_FORMAT = "%slaunch/%s";

    public LaunchAppCommand(String pAppId, String pBaseUrl, Map<String, String> pParams) {
        appId = pAppId;
        baseUrl = pBaseUrl;
        params = pParams;
    }

    @Override
    public void action(final ICommandCallback callback) {
        String launchAppUrl = baseUrl + "launch/" + appId;
        Logger.d(LOG_TAG, "launchAppUrl =" + launchAppUrl);

        AsyncHttp.getInstance().post(launchAppUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Accepts 200 through 299, unlike sendKey in EcpAppController, which accepts only
                // 200.
                if ((statusCode >= 200) && (statusCode < 300)) {
                    Logger.d(LaunchAppCommand.this.LOG_TAG, "Success launching app");
                    callback.onSuccess(true);
                } else {
                    Logger.w(LaunchAppCommand.this.LOG_TAG, "Failed launching app (got success but status > 300)");
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "ECP error launching app"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                Logger.w(LaunchAppCommand.this.LOG_TAG, "Failed launching app");
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "ECP error launching app"));
			}
        });
    }
}
