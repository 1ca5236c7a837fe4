/*
 * Fetches an SSDP service's device description over HTTP and fills in that same service instance
 * before returning it through a callback. fetchServiceInfo wraps one request in a
 * ServiceInfoCommand with retries set. The command's action sends the GET, and the XML is parsed
 * into the instance by a DeviceDescriptionHandler. On success, rules keyed on the search target
 * reject incomplete DIAL services, set the control URL and reset the map ID. Roku ECP targets may
 * then run a DeviceInfoCommand probe before the callback fires.
 */
package tv.belsario.discovery.ssdp;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.ecp.apps.DeviceInfoCommand;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ServiceInfoFetcher {

    public static final String TAG = "a";

    /**
     * Dotted path into the config JSON; when the key is absent the read in onSuccess falls back to
     * true, so ECP probing is on by default.
     */
    private static final String ECP_QUERY_CONFIG_KEY = "data.items.discoveryModule.scanners.ssdp.shouldQueryECP";

    /**
     * Used as the retry count for both the service info command and the ECP device info command.
     */
    private final int retryCount = 2;

    /**
     * The service is changed in place: the XML handler and onSuccess write its fields, and that
     * same object is what the callback receives.
     */
    public class ServiceInfoCommand extends Command<SsdpServiceInstance> {

        private SsdpServiceInstance service;
        private String url;

        public ServiceInfoCommand(SsdpServiceInstance service, String url) {
            this.service = service;
            this.url = url;
        }

        @Override
        public void action(final ICommandCallback<SsdpServiceInstance> callback) {

            // Taken before the request so onFailure can log how long the attempt took.
            final long startTime = System.currentTimeMillis();

            // Parse the device description XML into the service
            final DeviceDescriptionHandler handler = new DeviceDescriptionHandler(service);

            // The description handler is handed to the response handler, so the parsed
            // manufacturer, model and URL fields are what onSuccess reads below.
            AsyncHttp.getInstance().getFast(this.url, new AsyncXMLHttpResponseHandler<DeviceDescriptionHandler>(
                    handler) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable) {

                    // Fallback used only when no throwable is given, for example a failed status
                    // with no exception.
                    String message = "Unknown error getting SSDP service info";
                    if (throwable != null) {
                        message = throwable.getLocalizedMessage();
                    }

                    long endTime = System.currentTimeMillis();
                    long deltaTime = endTime - startTime;

                    Logger.v(LOG_TAG, "onFailure in " + deltaTime + " mServiceInstance:" + service.formatTableRow());
                    Logger.v(LOG_TAG, "FAILED get to URL=" + url
                            + " with status=" + statusCode
                            + " and error=" + message
                            + " mServiceInstance:" + service.formatTableRow());
                    // The error code is always COMMAND_FAILED; only the message varies.
                    callback.onFailure(BelsarioError.newError("COMMAND_FAILED", message));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers) {

                    System.currentTimeMillis();

                    // Incomplete DIAL services are rejected
                    if (service.searchTarget.equalsIgnoreCase("urn:dial-multiscreen-org:service:dial:1")) {
                        // Only rejected when both fields are UNKNOWN; a DIAL service with a known
                        // manufacturer and an UNKNOWN model still goes on.
                        if (service.manufacturer.equalsIgnoreCase("UNKNOWN") &&
                                service.modelName.equalsIgnoreCase("UNKNOWN")) {
                            callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Incomplete DIAL service"));
                            return;
                        }
                    }

                    // DIAL services give their control URL in the Application-URL header
                    if (service.searchTarget.equalsIgnoreCase("urn:dial-multiscreen-org:service:dial:1")) {
                        // Headers may be null. When more than one Application-URL header is
                        // present, each overwrites controlUrl, so the last one is kept.
                        if (headers != null) {
                            for (Header tempHeader : headers) {
                                if (tempHeader.getName().equalsIgnoreCase("Application-URL")) {
                                    String header = tempHeader.getValue();
                                    service.controlUrl = header;
                                }
                            }
                        }

                        Logger.v(LOG_TAG, "Found DIAL service");
                        Logger.v(LOG_TAG, service.toDetailedString());
                    }

                    // Fill up the Control URL
                    if (service.searchTarget.equalsIgnoreCase("roku:ecp")) {
                        // For ECP the description URL itself serves as the control URL.
                        service.controlUrl = service.xmlUrl;
                    }
                    // Fill up the Control URL
                    if (service.searchTarget.equalsIgnoreCase("urn:schemas-sony-com:service:ScalarWebAPI:1")) {
                        // Built from the internal IP with a fixed /sony path rather than taken
                        // from the XML.
                        service.controlUrl = "http://" + service.internalIp + "/" + "sony";
                    }

                    // Service found now, set the Map ID
                    service.resetInternalMapId();

                    // Roku devices are probed over ECP unless the config flag (default true) turns it off
                    Boolean shouldQueryECP = JSONReader.getBoolean(ConfigManager.getInstance().getJson(), ECP_QUERY_CONFIG_KEY, true);
                    // Non-ECP targets, and ECP targets with the flag off, skip the probe and
                    // succeed at once.
                    if (service.searchTarget.equalsIgnoreCase("roku:ecp") && shouldQueryECP) {
                        // The probe's result does not change the outcome: both its success and
                        // failure report the same service as success, only later, once the probe
                        // has finished.
                        verifyEcpDevice(service, new ICommandCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean results) {
                                onEcpVerified(results);
                            }

                            @Override
                            public void onFailure(BelsarioError error) {
                                callback.onSuccess(service);
                            }

                            public void onEcpVerified(Boolean ecpVerified) {
                                callback.onSuccess(service);
                            }
                        });
                    } else {
                        callback.onSuccess(service);
                    }
                }
            });
        }
    }

    /**
     * A new command is built for each call, and the retry count is applied before execute.
     */
    public void fetchServiceInfo(String url, SsdpServiceInstance service, final ICommandCallback<SsdpServiceInstance> callback) {

        ServiceInfoCommand cmd = new ServiceInfoCommand(service, url);
        cmd.setRetries(retryCount).execute(callback);

    }

    /**
     * The Boolean result or error of the device info command is passed straight to the given
     * callback.
     */
    private void verifyEcpDevice(SsdpServiceInstance service, ICommandCallback<Boolean> callback) {
        DeviceInfoCommand command = new DeviceInfoCommand(service);
        command.setRetries(retryCount).execute(callback);
    }

}
