/*
 * Controls a Sony TV through HTTP endpoints that are all built from the discovered device's
 * controlUrl. Pairing through confirmPairing or checkPairing stores the auth cookie held by the
 * command, and later commands send that shared cookie. A successful pairing also starts a
 * background sequence that enables wake-on-LAN and then refreshes the stored MAC address. Each
 * command is given the address, cookie and endpoint, executed with a retry count, and reports
 * through an ICommandCallback; terminating apps posts a SOAP IRCC request and fails at once while
 * no cookie exists.
 */
package tv.belsario.d.a.b.sony;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.devicecache.ScanRequestQueue;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SonyCommandSet {
    /**
     * Retry counts handed to the matching command's setRetries.
     */
    private final int confirmPairingRetries = 3;
    private final int checkPairingRetries = 3;
    private final int terminateAppsRetries = 3;
    private final int enableWolRetries = 2;
    private final int macAddressRetries = 2;

    private final int irccRetries = 2;
    private final int systemRetries = 2;

    public String ipAddress;
    /**
     * Null until a pairing command returns one; every command reads it, so commands issued before
     * pairing carry a null cookie.
     */
    public String authCookie;
    private SsdpServiceInstance deviceInfo;

    /**
     * Fixed SOAP body posted by TerminateAppsCommand; its IRCC code is sent unchanged on every
     * call.
     */
    private final String soapEnvelope;

    public SonyCommandSet(String ipAddress, SsdpServiceInstance devInfo) {
        this.ipAddress = ipAddress;
        this.deviceInfo = devInfo;
        this.authCookie = null;

        soapEnvelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" +
                "<s:Body>" +
                "<u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\">" +
                "<IRCCCode>AAAAAQAAAAEAAABgAw==</IRCCCode>" +
                "</u:X_SendIRCC>" +
                "</s:Body>" +
                "</s:Envelope>";
    }

    /**
     * The stored cookie is overwritten with the command's cookie whether or not pairing succeeded.
     * The wake-on-LAN sequence only runs on a positive result, and its outcome never reaches
     * callback, which receives isPaired directly.
     */
    public void confirmPairing(final String pin, final ICommandCallback<Boolean> callback) {

        PairingCommand command = new PairingCommand(pin);

        command.setAppUri(ipAddress).setAuthCookie(authCookie).setUrl(accessControlUrl());

        command.setRetries(confirmPairingRetries).execute(new ICommandCallback() {
            @Override
            public void onSuccess(Object response) {
                Boolean isPaired = (Boolean) response;
                Logger.v(MODULE_TAG, "Confirm pairing onSuccess() isPaired = " + isPaired);

                authCookie = command.authCookie;

                if (isPaired) {
                    enableWolSequence();
                }

                callback.onSuccess(isPaired);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Launches an app through the appControl endpoint with two retries, handing the caller's
     * callback straight to the command.
     */
    public void sendWithHeaders(Map<String,String> p_headers, final ICommandCallback<Boolean> callback) {
        LaunchAppCommand launchAppCommand = new LaunchAppCommand();

        launchAppCommand.setAppUri(ipAddress).setAuthCookie(authCookie).setUrl(appControlUrl());

        launchAppCommand.setRetries(2).execute(callback);
    }

    /**
     * Chains two commands: the MAC address is fetched only after WOL is enabled, and both outcomes
     * are only logged, never reported to a caller.
     */
    private void enableWolSequence() {

        sendEnableWol(new ICommandCallback() {

            @Override
            public void onSuccess(Object response) {
                getMacAddress(new ICommandCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        Logger.v(MODULE_TAG, "Got mac address for wol =" + deviceInfo.macAddress);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.v(MODULE_TAG, "Failed to get mac address =" + deviceInfo.macAddress);
                    }
                });
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(MODULE_TAG, "Failed to enable WOL =" + deviceInfo.macAddress);
            }
        });
    }

    private void sendEnableWol(final ICommandCallback<Boolean> callback) {
        Logger.v(MODULE_TAG, "Enabling WOL ...");
        WolModeCommand command = new WolModeCommand();

        command.setAppUri(ipAddress).setAuthCookie(authCookie).setUrl(systemUrl());

        command.setRetries(enableWolRetries).execute(callback);
    }

    /**
     * Success is reported even when the device returns no MAC, because the command itself
     * succeeded.
     */
    private void getMacAddress(final ICommandCallback<Boolean> callback) {
        Logger.v(MODULE_TAG, "Getting MAC address for WOL ...");
        final SystemInfoCommand command = new SystemInfoCommand();

        command.setAppUri(ipAddress).setAuthCookie(authCookie).setUrl(systemUrl());

        command.setRetries(macAddressRetries).execute(new ICommandCallback() {
            @Override
            public void onSuccess(Object response) {

                // A null MAC is ignored and the comparison ignores case, so a MAC that differs
                // only in letter case triggers no store; on a real change ScanRequestQueue is
                // asked to persist the services.
                String macWifi = command.getMacAddress();

                //only update if it differs from the known address
                if (macWifi != null && macWifi.equalsIgnoreCase(deviceInfo.macAddress) == false) {
                    Logger.v(MODULE_TAG, "Updating and saving to storage MAC address for WOL=" + macWifi);
                    deviceInfo.macAddress = macWifi;
                    ScanRequestQueue.requestStoreServices();
                }
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Same flow as confirmPairing but with RegisterCommand and no PIN: the returned cookie is
     * stored, a positive result starts the wake-on-LAN sequence, and isPaired is passed through.
     */
    public void checkPairing(final ICommandCallback<Boolean> callback) {
        Logger.v(MODULE_TAG, "In cmdCheckPairing ...");
        RegisterCommand registerCommand = new RegisterCommand();

        registerCommand.setAppUri(ipAddress).setAuthCookie(authCookie).setUrl(accessControlUrl());

        registerCommand.setRetries(checkPairingRetries).execute(new ICommandCallback() {

            @Override
            public void onSuccess(Object response) {
                Boolean isPaired = (Boolean) response;
                Logger.v(MODULE_TAG, "Check pairing onSuccess() isPaired = " + isPaired);
                authCookie = registerCommand.authCookie;

                if (isPaired) {
                    enableWolSequence();
                }

                callback.onSuccess(isPaired);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(MODULE_TAG, "Check pairing onFailure()");
                callback.onFailure(error);
            }
        });
    }

    /**
     * Reports success synchronously without contacting the device, leaving authCookie unchanged.
     */
    public void skipPairing(final ICommandCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    /**
     * Queries the avContent endpoint; the callback receives whatever WebAppStatusCommand reports.
     */
    public void getAvContent(final ICommandCallback<Boolean> callback) {
        WebAppStatusCommand command = new WebAppStatusCommand();

        command.setAppUri(ipAddress).setAuthCookie(authCookie).setUrl(avContentUrl());
        command.setRetries(2).execute(callback);
    }

    /**
     * No cookie or URL is set here because TerminateAppsCommand reads them from the enclosing
     * instance when it runs.
     */
    public void terminateApps(final ICommandCallback<Boolean> callback) {
        TerminateAppsCommand command = new TerminateAppsCommand();
        command.setRetries(terminateAppsRetries).execute(callback);
    }

    //***********************************************************/
    // Terminate apps
    //***********************************************************/

    public class TerminateAppsCommand extends Command<Boolean> {

        /**
         * Private so only the enclosing SonyCommandSet creates it, tying it to that instance's
         * cookie and device.
         */
        private TerminateAppsCommand() {
        }

        @Override
        public void action(final ICommandCallback<Boolean> callback) {
            Logger.d(LOG_TAG, "In cmdTerminateAppsWithIRCC");

            // buildHeaders puts authCookie into the cookie header, so without a cookie the command
            // fails before any network call.
            if (SonyCommandSet.this.authCookie == null) {
                BelsarioError error = BelsarioError.newError("COMMAND_FAILED", "Null auth cookie");
                callback.onFailure(error);
                return;
            }

            // the cookie is a credential, so its value stays out of the log
            Logger.v(LOG_TAG, "Cookie=<hidden>");

            String url = SonyCommandSet.this.irccUrl();

            HashMap<String, String> headers = SonyCommandSet.this.buildHeaders();

            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                    String response = null;
                    if (bytes != null)
                        response = new String(bytes);

                    Logger.v(TerminateAppsCommand.this.LOG_TAG, "status code = " + statusCode);

                    if (headers != null) {
                        for (Header header : headers)
                            Logger.v(TerminateAppsCommand.this.LOG_TAG, "header name=" + header.getName() + " value=" + header.getValue());
                    }

                    //noinspection VariableNotUsedInsideIf
                    if (bytes != null) {
                        Logger.v(TerminateAppsCommand.this.LOG_TAG, "bytes = " + response);
                    }

                    // Only an exact 200 counts as success; any other code delivered to onSuccess,
                    // such as 204, is reported as a failure.
                    if (statusCode == 200) {
                        callback.onSuccess(true);
                    } else {
                        BelsarioError error = BelsarioError.newError("GENERIC_ERROR", "Unkown error");
                        callback.onFailure(error);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable ex) {
                    String response = null;
                    if (bytes != null)
                        response = new String(bytes);

                    Logger.v(TerminateAppsCommand.this.LOG_TAG, "status code = " + statusCode);

                    if (headers != null) {
                        for (Header header : headers)
                            Logger.v(TerminateAppsCommand.this.LOG_TAG, "header name=" + header.getName() + " value=" + header.getValue());
                    }

                    //noinspection VariableNotUsedInsideIf
                    if (bytes != null) {
                        Logger.v(TerminateAppsCommand.this.LOG_TAG, "bytes = " + response);
                    }

                    // The exception's message becomes the error text when there is one; otherwise
                    // a fixed message is used.
                    BelsarioError error = BelsarioError.newError("GENERIC_ERROR", (ex != null) ? ex.getLocalizedMessage() : "Unknown POST error");
                    callback.onFailure(error);
                }
            };

            // Posts the envelope to the IRCC endpoint with the cookie and SOAPACTION headers; the
            // handler above completes the command by calling callback.
            AsyncHttp.getInstance().postXML(url, headers, soapEnvelope, handler);
        }
    }

    //***********************************************************/
    // Helpers
    //***********************************************************/

    public static final String MODULE_TAG = "h";

    /**
     * Each URL helper appends a fixed path to deviceInfo.controlUrl after one slash, so a
     * controlUrl of base gives base/accessControl.
     */
    private String accessControlUrl() {
        return deviceInfo.controlUrl + "/accessControl";
    }

    private String systemUrl() {
        return deviceInfo.controlUrl + "/system";
    }

    private String appControlUrl() {
        return deviceInfo.controlUrl + "/appControl";
    }

    private String irccUrl() {
        return deviceInfo.controlUrl + "/IRCC";
    }

    private String avContentUrl() {
        return deviceInfo.controlUrl + "/avContent";
    }

    /**
     * The SOAPACTION value names the same X_SendIRCC action as the envelope body; a null
     * authCookie would be stored as the cookie value, and TerminateAppsCommand checks for that
     * before calling this.
     */
    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("cookie", authCookie);
        headers.put("SOAPACTION", "urn:schemas-sony-com:service:IRCC:1#X_SendIRCC");

        return headers;
    }


}// SonyCommandSet
