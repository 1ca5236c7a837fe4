/*
 * Asks the device for its installed apps with GET controlUrl + query/apps and reports whether
 * appId is among them. An AppSearchHandler parses the reply. On success its found flag goes to the
 * callback: true means a matching app element was seen, false means none was. Null inputs and
 * transport failures report errors instead.
 */
package tv.belsario.ecp.apps;

import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class QueryAppAvailableCommand extends Command {

    private SsdpServiceInstance device;
    private String appId;

    public QueryAppAvailableCommand(SsdpServiceInstance pDevice, String pAppId) {
        device = pDevice;
        appId = pAppId;
    }

    @Override
    public void action(final ICommandCallback callback) {
        // Checked in action rather than the constructor, so bad arguments reach the callback as
        // BAD_ARGS and no request is sent.
        if ((appId == null) || (device == null) || (device.controlUrl == null)) {
            callback.onFailure(BelsarioError.newError("BAD_ARGS", "ECP service or appId is null"));
            return;
        }

        final AppSearchHandler handler = new AppSearchHandler(this.appId);

        String requestUrl = device.controlUrl + EcpAppController.PATH_QUERY_APPS;
        Logger.v(LOG_TAG, "Querying for app url " + requestUrl);

        AsyncHttp.getInstance().get(requestUrl, new AsyncXMLHttpResponseHandler<AppSearchHandler>(handler) {
            @Override
            public void onSuccess (int statusCode, Header[] headers) {
                Logger.d(QueryAppAvailableCommand.this.LOG_TAG, "Success: app with id " + QueryAppAvailableCommand.this.appId + " installed? " + handler.found);
                // found stays false unless an app element with a matching id was parsed.
                callback.onSuccess(handler.found);
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, Throwable error)
            {
                Logger.w(QueryAppAvailableCommand.this.LOG_TAG, "Failed query apps command");
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Unknown ECP error check if app is available"));
            }
        });
    }
}
