/*
 * Drives a TV through XML-over-HTTP requests to port 8080 of the device's internal IP: pairing,
 * key presses and an app-store launch. Each request is built by buildUrl and buildEnvelope and
 * posted through AsyncHttp with a "UDAP/2.0" User-Agent, and every outcome reaches the caller only
 * through an ICommandCallback. pair reads a stored pin for the device uuid and either asks the TV
 * to show a key or confirms the stored one, which is saved again when accepted. A key press first
 * hides the cursor, waits, then posts the key command; sendOk chains two presses one second apart.
 */
package tv.belsario.udap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class UdapClient {
    /**
     * Used by the client's own methods; the command classes log under LOG_TAG instead.
     */
    public static final String TAG = "a";

    /**
     * Used both in every request URL and as the "port" parameter sent when confirming a pairing
     * key.
     */
    private static final String PORT = "8080";

    private static final String PAIRING_PATH = "/udap/api/pairing";
    private static final String DATA_PATH = "/udap/api/data";
    private static final String EVENT_PATH = "/udap/api/event";
    private static final String COMMAND_PATH = "/udap/api/command";

    /**
     * These strings become the type attribute of the api element in each envelope.
     */
    private static final String COMMAND_TYPE = "command";
    private static final String PAIRING_TYPE = "pairing";
    private static final String EVENT_TYPE = "event";

    /**
     * Unlike the other paths it ends with a slash, and only the app-store launch uses it.
     */
    private static final String ROAP_COMMAND_PATH = "/roap/api/command/";
    
    private static final String APP_LIST_GET_TYPE = "applist_get";

    /**
     * Supplies internalIp for every URL and the uuid under which the pin is stored.
     */
    private SsdpServiceInstance device;
    /**
     * Sent URL-encoded as the item_id parameter of the app-store launch.
     */
    private String itemId;

    public UdapClient(String belsarioId, SsdpServiceInstance device) {
        this.itemId = belsarioId;
        this.device = device;
    }

    /**
     * Outcome: onSuccess(true) only when a stored key is accepted; onSuccess(false) when the key
     * was just shown or the stored key got a 401; onFailure for any other error.
     */
    public void pair(final ICommandCallback<Boolean> callback) {

        String pairingKey = BelsarioStorage.getNetcastPin(device.getUuid());

        // The literal "NONE", in any letter case, is treated as no stored pin.
        if (pairingKey.equalsIgnoreCase("NONE")) {
            showPairingKey(new ICommandCallback<Boolean>()
                    {
                        @Override
                        public void onFailure(BelsarioError error) {
                            callback.onFailure(error);
                        }

                        @Override
                        public void onSuccess(Boolean response) {
                            // Nothing has been confirmed yet, so this reports false; a later
                            // confirmPairingKey call with the key is what stores it.
                            callback.onSuccess(false);
                        }
                    });
        } else {
            confirmPairingKey(pairingKey, callback);
        }
    }

    /**
     * Runs the command with setRetries(2), leaving the retry handling to Command.
     */
    public void showPairingKey(ICommandCallback<Boolean> callback) {
        new ShowPairingKeyCommand()
                .setRetries(2)
                .execute(callback);
    }

    /**
     * The key is stored for the device only when the TV accepts it; a 401 gives onSuccess(false).
     */
    public void confirmPairingKey(String pairingKey, ICommandCallback<Boolean> callback) {
        new ConfirmPairingKeyCommand(pairingKey)
                .setRetries(2)
                .execute(callback);
    }

    /**
     * Presses key code 20 twice; the second press is scheduled 1000 ms after the first succeeds,
     * and a failed first press ends the chain with no second press.
     */
    public void sendOk(final ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "Sending first OK ...");

        sendVirtualKeyCode(20, new ICommandCallback<Boolean>() {

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }

            @Override
            public void onSuccess(Boolean response) {

                Logger.v(TAG, "Sending second OK (after 1000 ms) ...");
                
                // The delay starts only after the first press, including its cursor event, has
                // completed.
                AsyncManager.runOnUIDelayed(new Runnable()
                {
                    @Override
                    public void run() {

                        sendVirtualKeyCode(20, new ICommandCallback<Boolean>() {

                            @Override
                            public void onFailure(final BelsarioError error)
                            {
                                Logger.v(TAG, "Failure");

                                // The second press's result is posted through AsyncManager.runOnUI
                                // before it reaches the caller.
                                AsyncManager.runOnUI(new Runnable()
                                {
                                    @Override
                                    public void run() {
                                        callback.onFailure(error);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final Boolean response)
                            {
                                Logger.v(TAG, "Success");

                                AsyncManager.runOnUI(new Runnable()
                                {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(response);
                                    }
                                });
                            }
                        });
                    }
                }, 1000L);
            }
        });
    }

    /**
     * Runs LaunchAppStoreCommand with setRetries(2), leaving the retry handling to Command.
     */
    public void launchAppStore(ICommandCallback<Boolean> callback) {
        new LaunchAppStoreCommand()
                .setRetries(2)
                .execute(callback);
    }

    // ------------------------- Helpers -----------------------------------------

    private void sendVirtualKeyCode(final int keyCode, final ICommandCallback<Boolean> callback) {
        // Each press first posts CursorVisible=false; the key command is sent only if that
        // succeeds, and a cursor failure goes straight to the caller.
        setCursorVisible(false, new ICommandCallback<Boolean> () {

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }

            @Override
            public void onSuccess(Boolean response) {

                try {
                    // Pauses 150 ms between the cursor event and the key command, on the thread
                    // that delivered the cursor callback; if interrupted, the trace is printed and
                    // the request is still sent.
                    Thread.sleep(150L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String requestUrl = buildUrl(COMMAND_PATH);

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "UDAP/2.0");
                // For keyCode 20 the body holds name HandleKeyInput and value "20" under api type
                // "command".
                String msg = buildKeyCommand(keyCode);

                AsyncHttp.getInstance().postXML(requestUrl, headers, msg, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                        Logger.v(TAG, "sendVirtualKeyCode Success");
                        // The response body is not read; any success the handler reports counts as
                        // a delivered key.
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                        Logger.v(TAG, "sendVirtualKeyCode Failure");

                        // The HTTP status and error detail are dropped; the caller gets only this
                        // generic error.
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error sending virtual key code"));
                    }
                });
            }
        });
    }

    /**
     * Posts an event envelope named CursorVisible with value "true" or "false" and mode "auto" to
     * the event path.
     */
    private void setCursorVisible(boolean visible, final ICommandCallback<Boolean> callback) {
        String requestUrl = buildUrl(EVENT_PATH);

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", "UDAP/2.0");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", "CursorVisible");
        params.put("value", visible ? "true" : "false");
        params.put("mode", "auto");

        String msg = buildEnvelope(EVENT_TYPE, params);

        AsyncHttp.getInstance().postXML(requestUrl, headers, msg, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Logger.v(TAG, "setMouseCursorVisible Success");
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                Logger.v(TAG, "setMouseCursorVisible Failure");

                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error setting mouse cursor visibility"));
            }
        });
    }

    // ------------------------- Commands -----------------------------------------

    public class ShowPairingKeyCommand extends Command<Boolean> {

        /**
         * Private, so only code inside UdapClient, here showPairingKey, creates it.
         */
        private ShowPairingKeyCommand() {
        }

        @Override
        public void action(final ICommandCallback<Boolean> callback) {

            String requestUrl = buildUrl(PAIRING_PATH);

            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", "UDAP/2.0");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("name", "showKey");
            
            String msg = buildEnvelope(PAIRING_TYPE, params);

            Logger.v(LOG_TAG, "ShowPairingKeyOnTV : " + msg);

            AsyncHttp.getInstance().postXML(requestUrl, headers, msg, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                    Logger.v(LOG_TAG, "ShowPairingKeyOnTV Success");
                    callback.onSuccess(true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                    Logger.v(LOG_TAG, "ShowPairingKeyOnTV Failure");

                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error show pairing key"));
                }
            });
        }

    }

    /**
     * Carries the key to confirm; its action stores the key only after an accepted request.
     */
    public class ConfirmPairingKeyCommand extends Command<Boolean> {

        private String pairingKey;
        
        public ConfirmPairingKeyCommand(String pairingKey) {
            this.pairingKey = pairingKey;
        }

        @Override
        public void action(final ICommandCallback<Boolean> callback) {

            String requestUrl = buildUrl(PAIRING_PATH);

            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", "UDAP/2.0");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("name", "hello");
            params.put("value", pairingKey);
            // The port goes out as a parameter next to the key itself.
            params.put("port", PORT);

            String msg = buildEnvelope(PAIRING_TYPE, params);

            // The message carries the pairing key, so it is not logged
            Logger.v(LOG_TAG, "ConfirmPairingKeyOnTV");

            AsyncHttp.getInstance().postXML(requestUrl, headers, msg, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                    Logger.v(LOG_TAG, "ConfirmPairingKeyOnTV Success");

                    // Saving under the device uuid lets the next pair call confirm this key
                    // directly instead of showing one.
                    BelsarioStorage.putNetcastPin(device.getUuid(), pairingKey);

                    callback.onSuccess(true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                    Logger.v(LOG_TAG, "ConfirmPairingKeyOnTV Failure");

                    // A 401 is treated as a rejected key rather than an error, so the caller gets
                    // onSuccess(false); every other failure status goes to onFailure.
                    if (statusCode == 401) {

                        Logger.v(LOG_TAG, "Returning command success with NO");

                        // The pairing key is bad, so let the upper layers know with a 'false' callback response
                        callback.onSuccess(false);
                    } else {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error confirming pairing"));
                    }
                }
            });
        }

    }

    /**
     * Sends a command envelope to the /roap path naming itemId as the item to open.
     */
    public class LaunchAppStoreCommand extends Command<Boolean> {

        private LaunchAppStoreCommand() {
        }

        @Override
        public void action(final ICommandCallback<Boolean> callback) {

            String requestUrl = buildUrl(ROAP_COMMAND_PATH);

            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", "UDAP/2.0");

            Map<String, String> otherParams = new HashMap<String, String>();
            otherParams.put("name", "SearchCMDPlaySDPContent");
            // The values are sent as given; empty ones still produce empty elements such as
            // <exec_id></exec_id>.
            otherParams.put("content_type", "4");
            otherParams.put("conts_exec_type", "");
            otherParams.put("conts_plex_type_flag", "");
            otherParams.put("conts_search_id", "");
            otherParams.put("conts_age", "12");
            otherParams.put("exec_id", "");
            // Form-encoded first, so for example "a b" is sent as "a+b".
            otherParams.put("item_id", encodeValue(itemId));
            otherParams.put("app_type", "S");
            String msg = buildEnvelope(COMMAND_TYPE, otherParams);

            Logger.v(LOG_TAG, "videoURL=" + requestUrl);

            Logger.v(LOG_TAG, "msg=" + msg);

            AsyncHttp.getInstance().postXML(requestUrl, headers, msg, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    Logger.v(LOG_TAG, "LaunchAppStore Success");

                    callback.onSuccess(true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    // Both failure details may be null and are logged only when present; the
                    // caller gets the same generic error either way.
                    if (errorResponse != null) {
                        Logger.v(LOG_TAG, errorResponse.toString());
                    }
                    if (error != null) {
                        Logger.v(LOG_TAG, error.toString());
                    }
                    Logger.v(LOG_TAG, "LaunchAppStore Failure");

                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "UDAP error launching app store"));
                }
            });
        }
    }

//    ----------------- URL Builders -----------------

    private String buildUrl(String path) {
        // Each overload passes null for the parts it omits; every call in this class outside these
        // overloads uses this one-argument form, so no query string is ever added.
        return buildUrl(path, null);
    }

    private String buildUrl(String path, String target) {
        return buildUrl(path, target, null);
    }

    private String buildUrl(String path, String target, String type) {
        return buildUrl(path, target, type, null, null);
    }

    private String buildUrl(String path,
            String target,
            String type,
            String index,
            String number) {
        StringBuilder builder = new StringBuilder();

        builder.append("http://")
                .append(device.internalIp)
                .append(":")
                .append(PORT)
                .append(path);

        if (target != null) {
            builder.append("?")
                    .append("target=")
                    .append(target);

            if (type != null) {
                builder.append("&type=")
                        .append(type);
            }

            if (index != null) {
                builder.append("&index=")
                        .append(index);
            }

            if (number != null) {
                builder.append("&number=")
                        .append(number);
            }
        }

        return builder.toString();
    }

    /**
     * Wraps the key code as a HandleKeyInput command envelope; the number is written as decimal
     * text.
     */
    private String buildKeyCommand(int keyCode) {

        String value = String.valueOf(keyCode);

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "HandleKeyInput");
        params.put("value", value);

        return buildEnvelope(COMMAND_TYPE, params);
    }

    /**
     * Writes the XML declaration, an envelope and an api element with the given type, then one
     * element per map entry in HashMap iteration order, which need not match insertion order; e.g.
     * "pairing" with {name=showKey} gives <envelope><api
     * type="pairing"><name>showKey</name></api></envelope> after the declaration.
     */
    private String buildEnvelope(String type, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();

        builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<envelope>")
                .append("<api type=\"")
                .append(type)
                .append("\">");

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(buildXmlElement(entry.getKey(), entry.getValue()));
        }

        builder.append("</api>")
                .append("</envelope>");

        return builder.toString();
    }

    /**
     * Copies key and value verbatim into the markup: ("name", "hello") gives <name>hello</name>,
     * and an empty value gives <name></name>.
     */
    private String buildXmlElement(String key, String value) {
        StringBuilder builder = new StringBuilder();

        builder.append("<")
                .append(key)
                .append(">")
                .append(value)
                .append("</")
                .append(key)
                .append(">");

        return builder.toString();
    }

    /**
     * The public entry point that other classes use for the same form encoding.
     */
    public static String encodeValue(String value) {
        return urlEncode(value);
    }

    private static String urlEncode(String toEncode) {
        try {
            // Uses form encoding: spaces become "+", and other reserved characters become %XX
            // escapes of their UTF-8 bytes.
            return URLEncoder.encode(toEncode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 should always be possible
            e.printStackTrace();
        }
        // Reached only when encoding throws; callers then receive null.
        return null;
    }
}
