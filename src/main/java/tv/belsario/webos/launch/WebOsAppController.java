/*
 * Connects to a webOS TV found by SSDP and drives it over websocket commands: launching the
 * configured app or web app, checking which app is in the foreground, pairing, listing installed
 * apps, and pressing remote keys. A single WebSocketCommandClient, built in the constructor from
 * the service's internal IP, carries most requests as queued commands whose results come back
 * through ICommandCallback. Key presses go another way: the pointer socket path is fetched over
 * the command socket, then a fresh WebSocketKeySender opens that path and sends one button.
 * Results are chained through nested callbacks, so every flow finishes by calling the caller's
 * callback once from the deepest step. The MetricsSink set with setPairingInfo is shared by the
 * command socket and every key sender made after it is set.
 */
package tv.belsario.webos.launch;

import androidx.annotation.NonNull;

import java.net.URI;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.install.polling.AppCommandListener;
import tv.belsario.install.polling.AppInstallPoller;
import tv.belsario.device.metrics.sink.MetricsSink;
import tv.belsario.device.metrics.sink.WebSocketCommandClient;
import tv.belsario.webos.command.CheckPairingCommand;
import tv.belsario.webos.command.ConfirmPinCommand;
import tv.belsario.webos.command.ForegroundAppCommand;
import tv.belsario.webos.command.HelloCommand;
import tv.belsario.webos.command.LaunchAppCommand;
import tv.belsario.webos.command.LaunchWebAppCommand;
import tv.belsario.webos.command.ListAppsCommand;
import tv.belsario.webos.command.PointerSocketCommand;
import tv.belsario.webos.command.RegisterCommand;
import tv.belsario.webos.ssap.discovery.AppStoreRunningCommand;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.net.ssl.TrustAllCerts;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Command;
import tv.belsario.utils.ExponentialRetriesCommand;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.JSONReader;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Interface to launch/maintain a channel with a SSDP service. No
 * assumptions are made with regards to the service/connection itself.
 */

public class WebOsAppController implements AppCommandListener {
    public static final String TAG = "a";

    /**
     * Each scheme is paired with a port (wss with 3001, ws with 3000); buildWebSocketUri searches
     * for these literal strings to rewrite a socket path.
     */
    public static final String SCHEME_WS = "ws";
    public static final String SCHEME_WSS = "wss";
    public static final String PORT_WS = "3000";
    public static final String PORT_WSS = "3001";

    /**
     * Set once in the constructor to the constants above; the secure pair is always handed on
     * first, as the primary address, and the plain pair second, as the fallback.
     */
    private final String secureScheme;
    private final String securePort;
    private final String scheme;
    private final String port;

    /**
     * Supplies the app id at construction and, later, the JSON read for the wait after the app
     * store launches.
     */
    private ScreenDeviceConfig deviceConfig;
    private SsdpServiceInstance webOsService;
    private String appStoreId;
    private WebSocketCommandClient socketConnection;
    private AppInstallPoller installPoller;

    /**
     * Stays null until setPairingInfo is called; key senders made before then get a null metrics
     * listener and report no connection failures.
     */
    private MetricsSink pairingInfo;



    // Matches an IPv4 address
    private static String IP_PATTERN = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

    public static String replaceIpInUrl(String uriString, String port) {
        Pattern pattern = Pattern.compile( IP_PATTERN ) ;
        Matcher matcher = pattern.matcher(uriString);
        if (matcher.find()) {
            String ipMatched = matcher.group();
            Logger.v(TAG,"Given URL = " + uriString + ", matched ip = " +ipMatched);
            // replaceAll rewrites every occurrence of the matched address, not just the first one,
            // and uses the address text as the pattern.
            uriString = uriString.replaceAll(ipMatched, ipMatched + ":" + port);
        }
        Logger.v(TAG,"Final URL = " +uriString);
        return uriString;
    }

    /**
     * Builds both socket addresses from the service's internal IP before creating the command
     * client, so the service must be set before buildUri runs.
     */
    public WebOsAppController(ScreenDeviceConfig deviceConfig, SsdpServiceInstance service) {

        this.deviceConfig = deviceConfig;
        //set app id
        this.appStoreId = deviceConfig.mAppStoreId;
        this.webOsService = service;
        secureScheme = SCHEME_WSS;
        securePort = PORT_WSS;
        scheme = SCHEME_WS;
        port = PORT_WS;
        URI secureUri = buildUri(secureScheme, securePort);
        URI unSecureUri = buildUri(scheme, port);
        socketConnection = new WebSocketCommandClient(secureUri, unSecureUri);
        // These trust managers apply to the command socket; key senders get the same ones
        // separately in sendKeyWithMouseController.
        socketConnection.setTrustManagers(TrustAllCerts.INSTANCE.getTrustManagers());

        // The poller is given this controller as its AppCommandListener, which exposes getAppId
        // and checkAppInstalled.
        installPoller = new AppInstallPoller(this);

        Logger.v(TAG, "WebOsServiceInstance = " + this.webOsService.toDetailedString());
    }

    private URI buildUri(@NonNull String scheme, @NonNull String port) {
        return URI.create(scheme + "://" + webOsService.internalIp + ":" + port);
    }

    @Override
    public String getAppId() {
        return appStoreId;
    }

    /**
     * Only queues the command on the shared socket; the outcome reaches the caller through the
     * callback.
     */
    public void launchApp(HashMap<String, String> params,
            ICommandCallback<Boolean> success) {
        Logger.v(TAG, "Invoking CommandLaunchApp ...");

        final LaunchAppCommand launchCmd = new LaunchAppCommand(appStoreId,
                params, success);
        socketConnection.enqueueCommand(launchCmd);
    }

    public void launchWebApp(HashMap<String, String> params,
            ICommandCallback<Boolean> success) {
        Logger.v(TAG, "Invoking CommandLaunchWebApp ...");

        final LaunchWebAppCommand lwAppCmd = new LaunchWebAppCommand(
                appStoreId, params, success);
        socketConnection.enqueueCommand(lwAppCmd);
    }

    public boolean isConnected() {
        return (socketConnection.isConnected());
    }

    /**
     * Queues a RegisterCommand that uses the service UUID as its client key, and hands the
     * caller's callback to it unchanged.
     */
    public void checkAppStoreInstalled(
            final ICommandCallback<Boolean> callback) {
        RegisterCommand registerCmd = new RegisterCommand(callback);
        registerCmd.setClientKey(webOsService.serviceUuid);
        socketConnection.enqueueCommand(registerCmd);
    }

    /**
     * Queries the app store's running state repeatedly through ExponentialRetriesCommand, up to 45
     * retries with a multiplier of 1 and a 30000 ms timeout, then reports the final result to the
     * callback.
     */
    private void pollAppStoreInForeground(final ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "Polling for app store in foreground");

        // Keep polling until the app store is in the foreground or the retry limit is reached

        AppStoreRunningCommand asRunningCommand = new AppStoreRunningCommand(socketConnection);
        ExponentialRetriesCommand cmd = new ExponentialRetriesCommand<Boolean>(asRunningCommand);
        cmd.setRetryDelayMultiplier(1);
        cmd.setTimeout(30000);
        cmd.setRetries(45);

        cmd.execute(callback);
    }

    /**
     * Invoking this api will launch the app store in the foreground and will
     * call back on successful launch.
     */
    public void launchAppStore(final ICommandCallback<Boolean> callback) {

        Logger.v(TAG,"Launching app store");

        // The fully qualified name picks the ssap discovery LaunchAppCommand, which runs on the
        // socket directly, not the imported LaunchAppCommand that gets queued; it allows 3 retries
        // with a 30000 ms timeout.
        Command launchCmd = new tv.belsario.webos.ssap.discovery.LaunchAppCommand(socketConnection, appStoreId);

        launchCmd.setRetries(3).setTimeout(30000);

        launchCmd.execute(callback);
    }

    /**
     * Runs three steps in order: launch the app store, poll until it is in the foreground, then
     * wait before reporting success. A failure at any step goes straight to the caller and skips
     * the rest.
     */
    public void launchAppStoreWithDelay(final ICommandCallback<Boolean> callback) {
        launchAppStore(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(final Boolean resp) {
                            pollAppStoreInForeground(new ICommandCallback<Boolean>() {
                                @Override
                                public void onSuccess(final Boolean resp) {
                                    // The wait comes from
                                    // controllerInfo.postAppStoreLaunchWaitTimeInMilliseconds in
                                    // the device config JSON and defaults to 4000 ms when absent.
                                    long launchTimeWait = JSONReader.getInteger(deviceConfig.mJson, "controllerInfo.postAppStoreLaunchWaitTimeInMilliseconds", 4000);
                                    Logger.v(TAG, "Delaying success for time (msecs) = " + launchTimeWait);

                                    // Success is delivered on the UI thread after the wait and
                                    // carries the poller's Boolean result.
                                    AsyncManager.runOnUIDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger.v(TAG, "Calling launch app store success");
                                            callback.onSuccess(resp);
                                        }
                                    }, launchTimeWait);
                                }

                                @Override
                                public void onFailure(BelsarioError error) {
                                    callback.onFailure(error);
                                }
                            });

            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Hands the callback to the poller created in the constructor, which reports install success
     * or failure.
     */
    public void pollAppInstallSuccess(final ICommandCallback<Boolean> callback) {

        Logger.v(TAG,"Polling for app install success");
        installPoller.start(callback);
    }

    /**
     * Asks for the foreground app id and reports true only when it matches the given id ignoring
     * case. A null reply, "NONE" or any other id reports false through onSuccess, not onFailure.
     */
    public void checkAppRunning(final String id,
            final ICommandCallback<Boolean> callback) {
        ForegroundAppCommand foregroundAppCmd = new ForegroundAppCommand(
                new ICommandCallback<String>() {
                    @Override
                    public void onSuccess(final String resp) {
                        if (resp != null && !resp
                                .equalsIgnoreCase("NONE")
                                && resp.equalsIgnoreCase(id)) {
                            Logger.d(TAG,
                                    "App is running with id = "
                                            + id);
                            // send notification
                            callback.onSuccess(true);
                        } else {
                            Logger.d(TAG,
                                    "App is not running with id = "
                                            + id);
                            callback.onSuccess(false);
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        // The error may be null; the fallback text is used only for logging, and
                        // the null error is still passed on.
                        String errorMessage = "Unknown error";
                        if (error != null) {
                            errorMessage = error.getLocalizedMessage();
                        }
                        Logger.e(TAG,
                                "Failed to verify running state of the app = "
                                        + id + " error = " + errorMessage);
                        callback.onFailure(error);
                    }
                });
        socketConnection.enqueueCommand(foregroundAppCmd);
    }

    /**
     * Reads the stored client key for this service's UUID. A null, empty or "NONE" key fails at
     * once with GENERIC_ERROR without touching the socket, and no failure is sent if the callback
     * is null.
     */
    public void reconfirmPairing(
            final ICommandCallback<Boolean> callback) {
        String clientKey = BelsarioStorage.getWebosPin(webOsService.serviceUuid);
        Logger.v(TAG, "Reconfirm pairing - client key " + (clientKey != null ? "found" : "missing"));

        if (clientKey != null && !clientKey.isEmpty() && !clientKey.equalsIgnoreCase("NONE")) {
            CheckPairingCommand pairCmd = new CheckPairingCommand(callback);
            pairCmd.clientKey = clientKey;
            socketConnection.enqueueCommand(pairCmd);
        } else if (callback != null) {
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No client key for device"));
        }
    }

    /**
     * Sends the "0" key and then ENTER through the pointer socket, and the callback gets the
     * result of the ENTER press.
     */
    public void confirmAppInstall(final ICommandCallback<Boolean> callback) {

        Logger.v(TAG,"Confirming app install");
        sendWakeupKey(true, callback);
    }

    /**
     * The HelloCommand's JSON reply goes straight to the callback.
     */
    public void requestDeviceInfo(final ICommandCallback<JSONObject> callback) {

        HelloCommand helloCommand = new HelloCommand(callback);
        socketConnection.enqueueCommand(helloCommand);
    }

    /**
     * Lists installed apps looking for appStoreId; this is the listener method the install poller
     * relies on.
     */
    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {
        ListAppsCommand listAppsCommand = new ListAppsCommand(appStoreId, callback);
        socketConnection.enqueueCommand(listAppsCommand);
    }

    /**
     * Does not launch anything: it only checks whether appStoreId is the foreground app.
     */
    public void launchCurrentApp(final ICommandCallback<Boolean> callback) {
        checkAppRunning(appStoreId, callback);
    }

    /**
     * Likewise only checks whether this fixed app id is in the foreground.
     */
    public void launchClaspTvApp(final ICommandCallback<Boolean> callback) {
        checkAppRunning("com.lgsmartplatform.redirect.clasptvlg", callback);
    }

    /**
     * Sends the key as a ConfirmPinCommand tagged with the service UUID over the command socket,
     * not through the pointer socket.
     */
    public void sendKey(final String key, final ICommandCallback<Boolean> callback) {

        final ConfirmPinCommand confirmPinCommand = new ConfirmPinCommand(key, callback);
        confirmPinCommand.setServiceId(webOsService.serviceUuid);
        socketConnection.enqueueCommand(confirmPinCommand);
    }

    /**
     * The sink is the command socket's listener and also the metrics listener of every key sender
     * created afterwards.
     */
    public void setPairingInfo(@NonNull MetricsSink pairingInfo) {
        this.pairingInfo = pairingInfo;
        socketConnection.setListener(pairingInfo);
    }

    /**
     * The string reply is the pointer socket path that sendKeyWithMouseController opens.
     */
    public void fetchRunningAppId(final ICommandCallback<String> callback) {
        PointerSocketCommand pointerSocketCommand = new PointerSocketCommand(callback );
        socketConnection.enqueueCommand(pointerSocketCommand);
    }

    /**
     * Fetches the pointer socket path, rewrites it into a wss:3001 primary and a ws:3000 fallback
     * address, and sends the key through a new WebSocketKeySender. A null path fails with
     * GENERIC_ERROR "Null mouse socket".
     */
    private void sendKeyWithMouseController(final String key, final ICommandCallback<Boolean> callback) {

        fetchRunningAppId(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String resp) {

                if (resp != null) {
                    Logger.v(TAG,"Successfully got mouse socket path " + resp);
                    URI secureUri = buildWebSocketUri(resp, secureScheme, securePort);
                    URI unSecureUri = buildWebSocketUri(resp, scheme, port);
                    // A new sender is made for each key, so no connection state carries over
                    // between presses.
                    WebSocketKeySender sender = new WebSocketKeySender(secureUri, unSecureUri);
                    sender.setTrustManagers(TrustAllCerts.INSTANCE.getTrustManagers());
                    sender.setMetricsListener(pairingInfo);
                    Logger.v(TAG,"Sending key=" + key);
                    sender.sendKey(key, new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean resp) {
                            Logger.v(TAG,"cmdSendKeyWithMouseController:sendKey onSuccess() " + resp);
                            if (callback != null) {
                                callback.onSuccess(resp);
                            }
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            Logger.v(TAG,"cmdSendKeyWithMouseController:sendKey onFailure()");
                            if (callback != null) {
                                callback.onFailure(error);
                            }
                        }
                    });
                } else {
                    Logger.v(TAG,"cmdSendKeyWithMouseController:cmdGetMouseSocket null socket");
                    if (callback != null) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Null mouse socket"));
                    }
                }

            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG,"cmdSendKeyWithMouseController:cmdGetMouseSocket onFailure()");
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * When doPressEnter is set, ENTER is sent whether the first key succeeded or failed; the first
     * key's failure is then dropped and the caller gets only ENTER's result. Without doPressEnter,
     * the first key's result is passed through.
     */
    public void wakeUpAndSendKey(final String key, final boolean doPressEnter, final ICommandCallback<Boolean> callback) {
        Logger.v(TAG,"Invoking WAKEUP ...");

        sendKeyWithMouseController(key, new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean resp) {
                if (doPressEnter) {
                    Logger.v(TAG, "WAKEUP onSuccess()");
                    Logger.v(TAG, "Invoking ENTER ...");
                    sendKeyWithMouseController("ENTER", new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean resp) {
                            Logger.v(TAG, "ENTER onSuccess()");
                            if (callback != null) {
                                callback.onSuccess(resp);
                            }
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            Logger.v(TAG, "ENTER onFailure()");
                            if (callback != null) {
                                callback.onFailure(error);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onSuccess(resp);
                    }
                }
            }

            @Override
            public void onFailure(BelsarioError error) {

                // Same ENTER step as the success branch, so a failed first key does not stop the
                // confirmation press.
                if (doPressEnter) {
                    Logger.v(TAG, "WAKEUP onFailure()");
                    Logger.v(TAG, "Invoking ENTER ...");
                    sendKeyWithMouseController("ENTER", new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean resp) {
                            Logger.v(TAG, "ENTER onSuccess()");
                            if (callback != null) {
                                callback.onSuccess(resp);
                            }
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            Logger.v(TAG, "ENTER onFailure()");
                            if (callback != null) {
                                callback.onFailure(error);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            }
        });
    }

    /**
     * Uses "0" as the first key.
     */
    private void sendWakeupKey(final boolean doPressEnter, final ICommandCallback<Boolean> callback) {

        wakeUpAndSendKey("0", doPressEnter, callback);
    }

    // Rewrites the scheme and port of the given socket path to the requested ones
    private URI buildWebSocketUri(@NonNull String resp, @NonNull String scheme, @NonNull String port) {

        String temResp = resp;

        if (temResp.contains(SCHEME_WSS) && SCHEME_WS.equals(scheme)) {
            temResp = temResp.replace(SCHEME_WSS, SCHEME_WS);
        } else if (!temResp.contains(SCHEME_WSS) && temResp.contains(SCHEME_WS) && SCHEME_WSS.equals(scheme)) {
            temResp = temResp.replace(SCHEME_WS, SCHEME_WSS);
        }

        // 3001 is replaced before 3000, so any port already in the path ends up as the requested
        // one.
        temResp = temResp.replace(PORT_WSS, port);
        temResp = temResp.replace(PORT_WS,port);

        if (!temResp.contains(PORT_WS) && !temResp.contains(PORT_WSS)) {
            temResp = replaceIpInUrl(temResp, port);
        }

        Logger.v(TAG,"Built URL = " + temResp);

        return URI.create(temResp);
    }


}
