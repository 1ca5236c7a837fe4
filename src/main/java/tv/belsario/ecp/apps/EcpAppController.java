/*
 * Sends ECP HTTP requests to one discovered device on behalf of one app id: key presses, an
 * installed-app check, app and store launches, and a device-info fetch. Most URLs are built by
 * appending a relative path to device.controlUrl. Key presses are posted directly from this class.
 * The other operations each wrap a Command subclass with its own retry count and timeout.
 */
package tv.belsario.ecp.apps;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.device.controller.RemoteKey;
import tv.belsario.install.polling.AppCommandListener;
import tv.belsario.install.polling.AppInstallPoller;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/** -----------------------------------------------------
 * EcpAppController
 * Sends ECP commands to a device - key presses,
 * app queries, app and app store launches
 */
public class EcpAppController implements AppCommandListener {

    private static final String TAG = "b";

    private String appId;
    private SsdpServiceInstance device;

    /**
     * The poller receives this controller as its AppCommandListener and calls back through
     * getAppId and checkAppInstalled.
     */
    private AppInstallPoller queue;

    /**
     * Maps each supported RemoteKey to its ECP key name. Digits become Lit_0 through Lit_9, and
     * KEY_CODE_LITERAL becomes Lit_*. The field is public for tests.
     */
    @VisibleForTesting
    public HashMap<RemoteKey, String> keyNames;

    // ---------------------------------------------------
    // AppCommandListener
    // ---------------------------------------------------
    public String getAppId() {
        return appId;
    }

    //-----------------------------------------------------
    // Public API's
    //-----------------------------------------------------

    public EcpAppController(String pAppId, SsdpServiceInstance pDevice) {
        appId = pAppId;
        device = pDevice;
        // There is one poller per controller, and sendThroughQueue starts it.
        queue = new AppInstallPoller(this);

        keyNames = new HashMap<RemoteKey, String>();
        keyNames.put(RemoteKey.KEY_CODE_HOME, "Home");
        keyNames.put(RemoteKey.KEY_CODE_REV, "Rev");
        keyNames.put(RemoteKey.KEY_CODE_FWD, "Fwd");
        keyNames.put(RemoteKey.KEY_CODE_PLAY, "Play");
        keyNames.put(RemoteKey.KEY_CODE_SELECT, "Select");
        keyNames.put(RemoteKey.KEY_CODE_LEFT, "Left");
        keyNames.put(RemoteKey.KEY_CODE_RIGHT, "Right");
        keyNames.put(RemoteKey.KEY_CODE_DOWN, "Down");
        keyNames.put(RemoteKey.KEY_CODE_UP, "Up");
        keyNames.put(RemoteKey.KEY_CODE_BACK, "Back");
        keyNames.put(RemoteKey.KEY_CODE_INSTANT_REPLAY, "InstantReplay");
        keyNames.put(RemoteKey.KEY_CODE_INFO, "Info");
        keyNames.put(RemoteKey.KEY_CODE_BACKSPACE, "Backspace");
        keyNames.put(RemoteKey.KEY_CODE_SEARCH, "Search");
        keyNames.put(RemoteKey.KEY_CODE_ENTER, "Enter");
        keyNames.put(RemoteKey.KEY_CODE_LITERAL, "Lit_*");
        keyNames.put(RemoteKey.KEY_CODE_0, "Lit_0");
        keyNames.put(RemoteKey.KEY_CODE_1, "Lit_1");
        keyNames.put(RemoteKey.KEY_CODE_2, "Lit_2");
        keyNames.put(RemoteKey.KEY_CODE_3, "Lit_3");
        keyNames.put(RemoteKey.KEY_CODE_4, "Lit_4");
        keyNames.put(RemoteKey.KEY_CODE_5, "Lit_5");
        keyNames.put(RemoteKey.KEY_CODE_6, "Lit_6");
        keyNames.put(RemoteKey.KEY_CODE_7, "Lit_7");
        keyNames.put(RemoteKey.KEY_CODE_8, "Lit_8");
        keyNames.put(RemoteKey.KEY_CODE_9, "Lit_9");
    }

    public static final String PATH_QUERY_APPS = "query/apps";
    public static final String PATH_LAUNCH = "launch/";
    public static final String PATH_LAUNCH_CONTENT = "launch/11?contentID=";
    public static final String PATH_KEYPRESS = "keypress/";
    public static final String PATH_KEYPRESS_HOME = "keypress/home";
    public static final String PATH_KEYPRESS_SELECT = "keypress/select";
    public static final String PATH_KEYPRESS_LIT_Z = "keypress/Lit_z";

    /**
     * Posts keypress/<key> with no body. The callback may be null, in which case the result is
     * dropped.
     */
    public void sendKey(String key, final ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "sendKey with key = " + key);
        String url = device.controlUrl + PATH_KEYPRESS + key;

        AsyncHttp.getInstance().post(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Only an exact 200 counts as success. Any other status reaching onSuccess, such
                // as 204, reports false rather than a failure.
                if (statusCode == 200) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                if (callback != null) {
                    // A transport failure becomes a GENERIC_ERROR that carries the exception's
                    // localized message when there is one.
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", (error != null) ? error.getLocalizedMessage() : "Unknown ECP error launching app store"));
                }
            }
        });
    }

    // Sends the Lit_z key press
    public void sendKeyLitZ(ICommandCallback<Boolean> callback) {
        // Lit_z is sent verbatim, without a lookup in keyNames.
        sendKey("Lit_z", callback);
    }

    @Override
    public void checkAppInstalled(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdIsAppAvailable invoked");

        QueryAppAvailableCommand qaAppAvail = new QueryAppAvailableCommand(device, this.appId);
        // Six retries with a 60000 ms timeout; Command decides how the two interact.
        qaAppAvail.setRetries(6).setTimeout(60 * 1000).execute(callback);
    }

    public void launchApp(Map<String, String> params, ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdLaunchApp invoked");
        LaunchAppCommand appLaunchCmd = new LaunchAppCommand(this.appId, device.controlUrl, params);
        // Launch gets the most retries, 20, with the same 60 s timeout. params go to the POST as
        // given.
        appLaunchCmd.setRetries(20).setTimeout(60 * 1000).execute(callback);
    }

    public void launchAppStore(ICommandCallback<Boolean> callback) {
        Logger.v(TAG, "cmdLaunchAppStore invoked");
        LaunchAppStoreCommand storeLaunchCmd = new LaunchAppStoreCommand(this.appId, device.controlUrl);
        storeLaunchCmd.setRetries(6).setTimeout(60 * 1000).execute(callback);
    }

    public void queryDeviceInfo(ICommandCallback<Boolean> callback) {
        DeviceInfoCommand deviceInfoCmd = new DeviceInfoCommand(device);
        // Two retries and no timeout set here. The parsed fields end up on device.
        deviceInfoCmd.setRetries(2).execute(callback);
    }

    public void sendRemoteKey(RemoteKey remoteKey, ICommandCallback<Boolean> callback) {
        // For a key with no entry in keyNames, nothing is sent and the callback is not called.
        String keyName = keyNames.get(remoteKey);
        if (keyName != null) {
            sendKey(keyName, callback);
        }
    }

    public void sendThroughQueue(ICommandCallback<Boolean> callback) {
        // Starts the poller created in the constructor, passing it this callback.
        queue.start(callback);
    }
}
