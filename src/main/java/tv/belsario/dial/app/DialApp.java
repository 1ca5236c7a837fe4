/*
 * Wraps one named app on a DIAL device. It reads the app's state with a GET on the control URL
 * plus the app name, and keeps that state for two seconds to answer availability, running and
 * app-store questions. Each public query either reads the cached fields when lastUpdateTime is
 * recent enough, or first runs an AvailabilityCheckCommand, whose response handler writes
 * appState, appStoreUrl and lastUpdateTime before the caller's callback reads them. Launch and
 * close are separate HTTP calls (a POST through DialLaunchCommand, a DELETE on the run resource)
 * that leave the cached state alone. pollAppInstalled repeats a forced check once a second until
 * the app reports running or stopped.
 */
package tv.belsario.dial.app;

import androidx.annotation.VisibleForTesting;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.devices.protocols.dial.state.AppState;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Async.AsyncXMLHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Represents all information and operations related to a DIAL sink app
 */
public class DialApp {

    public static final String TAG = "a";

    // Associated device
    private SsdpServiceInstance device;

    // Basic app information
    private String appName;

    // DIAL state related information
    private AppState appState;
    /**
     * Store page URL taken from the state element. It is set only when the reported state is
     * INSTALLABLE and is cleared to null at the start of every check.
     */
    private String appStoreUrl;
    /**
     * Epoch milliseconds of the last state write. With -1 the first isCacheFresh call sees an age
     * larger than the window, so the first query goes to the device.
     */
    private long lastUpdateTime = -1;
    /**
     * Retry count given to each state and app-store command built in this class.
     */
    private final int MAX_RETRIES = 3;
    /**
     * Age limit for cached state. A query made within 2000 ms of the last update, inclusive, skips
     * the network.
     */
    private final long CACHE_WINDOW_MS = 2000;

    /**
     * State starts INVALID with no store URL, so reading the cache before any check reports the
     * app as unavailable, not running and without a store.
     */
    public DialApp(String appName, SsdpServiceInstance device) {
        this.appName = appName;
        this.device = device;

        // Initialize internal state
        appState = AppState.INVALID;
        appStoreUrl = null;
    }

    /**
     * Helper to build base url for the app
     * @return the base url
     */
    private String buildBaseUrl() {
        String url = device.controlUrl;
        if (url.endsWith("/")) {
            return url;
        } else {
            return url + "/";
        }
    }

    /**
     * Each branch of the state check that records a state from the device calls this. That stamp
     * is what lets later queries within CACHE_WINDOW_MS reuse the result.
     */
    private void markStateUpdated() {
        Logger.v(TAG, "AppState updated");
        lastUpdateTime = System.currentTimeMillis();
    }

    /******************************************************************************
     *
     * NATIVE BELSARIO INTERFACE
     *
     *****************************************************************************/

    /**
     * Call is to check if the app is available at the device
     * @param callback the result callback
     */
    public void isAppAvailable(ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "cmdIsAppAvailable invoked");

        // Accepts a cached answer, unlike PollTask, which forces a refresh.
        checkAppAvailable(false, callback);
    }

    /**
     * Method to check if the app is available at the device
     * @param forceRefresh if set, will force a refresh of state instead
     *                     of reading from possibly cached state
     * @param callback the result callback
     */
    public void checkAppAvailable(boolean forceRefresh, ICommandCallback<Boolean> callback) {

        // Check against cached value
        if (!forceRefresh && isCacheFresh()) {
            isAppAvailableFromCache(callback);
        } // Otherwise check using a real DIAL call
        else {
            // The command's own Boolean is ignored, and on success the answer is recomputed from
            // appState. A 404, which counts as success with state INVALID, and an INSTALLABLE app
            // therefore both yield false.
            new AvailabilityCheckCommand()
                    .setRetries(MAX_RETRIES)
                    .execute(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            isAppAvailableFromCache(callback);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            callback.onFailure(error);
                        }
                    });
        }
    }

    @VisibleForTesting
    public void isAppAvailableFromCache(ICommandCallback<Boolean> cb) {

        Logger.v(TAG,"cmdIsAppAvailable FROM CACHE invoked");

        // Only RUNNING and STOPPED count as available. INSTALLABLE and INVALID both answer false,
        // and this method never calls onFailure.
        if(appState == AppState.RUNNING ||
                appState == AppState.STOPPED) {

            cb.onSuccess(true);
        }
        else {
            cb.onSuccess(false);
        }
    }

    /**
     * Fetches the app's DIAL state document and stores the parsed state in the enclosing DialApp's
     * fields. Its callback only reports whether the response was understood; callers read the
     * actual result from appState.
     */
    public class AvailabilityCheckCommand extends Command<Boolean> {

        private AvailabilityCheckCommand() {}

        @Override
        public void action(ICommandCallback<Boolean> callback) {

            DialStateXmlHandler dialHandler = new DialStateXmlHandler(appName);
            String url = buildBaseUrl() + appName;

            // Set invalid state by default
            appState = AppState.INVALID;
            // Clearing the store URL together with the state means that a failed or
            // non-installable response leaves no earlier store URL behind for openAppStore.
            appStoreUrl = null;

            Logger.v(LOG_TAG, "Checking for availability of app with name " + appName);
            Logger.v(LOG_TAG, "DIAL URL = " + url);

            AsyncHttp.getInstance().get(url, new AsyncXMLHttpResponseHandler<DialStateXmlHandler>(dialHandler) {
                @Override
                public void onSuccess(int statusCode, Header[] headers) {

                    // Needs both a 200 status and a name element matching this app. A 200 whose
                    // document names another app falls to the failure branch below, which reports
                    // that status code.
                    if(HttpURLConnection.HTTP_OK == statusCode && dialHandler.appFound) {

                        Logger.v(LOG_TAG, "App with DIAL name " + appName + " found in state " + dialHandler.appState.toString());

                        AppState state = dialHandler.appState;
                        // An INVALID parsed state is stamped into the cache but reported to the
                        // caller as a failure.
                        if (state == AppState.INVALID) {
                            appState = AppState.INVALID;
                            markStateUpdated();
                            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Invalid state"));
                        } else if (state == AppState.RUNNING || state == AppState.STOPPED) {
                            appState = state;
                            markStateUpdated();
                            callback.onSuccess(true);
                        } else if (state == AppState.INSTALLABLE) {
                            appState = state;
                            // For INSTALLABLE, stateValue holds the text after '=' in the state
                            // element. For example, installable=X gives appStoreUrl X.
                            appStoreUrl = dialHandler.stateValue;
                            markStateUpdated();
                            callback.onSuccess(true);
                        }
                    }
                    else {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Unknown HTTP success code: " + statusCode));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e) {
                    // A 404 means the device does not know the app. The state stays INVALID and is
                    // stamped, and the check counts as a success, so callers answer false instead
                    // of getting an error.
                    if (HttpURLConnection.HTTP_NOT_FOUND == statusCode) {
                        Logger.v(LOG_TAG, "cmdIsAppRunning returned 404 app not installed");
                        appState = AppState.INVALID;
                        markStateUpdated();
                        callback.onSuccess(true);
                    }
                    else {
                        // Other failures do not stamp the time. The message joins the status code
                        // and the exception text; for example, 500 with no exception gives "500
                        // enull".
                        String status = e == null ? "null" : e.toString();
                        status = statusCode + " e" + status;
                        logging.ResponseLogger.log("cmdIsAppAvailable failed with statuscode=", status, LOG_TAG);
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", status));
                    }
                }
            });
        }
    }


    /**
     * Launch the app with optional parameters
     * @param params optional parameters needed to launch the app
     * @param callback the result callback
     */
    public void launchApp(Map<String, String> params, ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "cmdLaunchApp invoked");

        // Passes the raw controlUrl rather than buildBaseUrl, because DialLaunchCommand appends
        // the app name as a path segment itself.
        Command cmd = new DialLaunchCommand(appName, device.controlUrl, params);
        // 60000 and 20 go to Command as its timeout and retry settings. A launch does not update
        // the cached state.
        cmd.setTimeout(60000).setRetries(20).execute(callback);
    }

    /**
     * Polls the device to check if the app was installed
     * @param callback the result callback
     */
    public void pollAppInstalled(ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "cmdPollAppInstalled invoked");
        // Each call creates its own Timer, which PollTask cancels once it delivers a result.
        Timer timer = new Timer();
        // The first check runs at once, then one tick every 1000 ms.
        timer.scheduleAtFixedRate(new PollTask(timer, callback), 0, 1000);
    }

    /**
     * Timer task that forces a fresh availability check on each tick. It ends the poll with
     * success on the first available answer, or with EXCEEDED_TIMEOUT after too many negative or
     * failed checks.
     */
    public final class PollTask extends TimerTask {

        Timer timer;
        ICommandCallback<Boolean> callback;
        private int maxAttempts = 180; ///< number of polls before giving up
        private int attempts = 0;
        /**
         * Cleared only after a negative or failed check that stays under the limit. Once the poll
         * ends it stays set, so any tick still queued returns at once.
         */
        private final AtomicBoolean inFlight = new AtomicBoolean(false); ///< one check at a time

        public PollTask(Timer t, ICommandCallback<Boolean> cb) {
            this.callback = cb;
            this.timer = t;
        }

        @Override
        public void run() {

            // A tick that arrives while the previous check is still pending is skipped.
            if (!inFlight.compareAndSet(false, true)) {
                return;
            }

            // Forcing a refresh bypasses the two-second cache, so each counted attempt reflects a
            // new device response. Because INSTALLABLE answers false here, polling continues until
            // the app is RUNNING or STOPPED.
            checkAppAvailable(true, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {

                    if (result.booleanValue()) {
                        timer.cancel();
                        // The final result goes through AsyncManager.runOnUI, on the success path
                        // here and on the timeout path below.
                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(true);
                            }
                        });
                    } else {
                        handlePollTick();
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    handlePollTick();
                }
            });
        }

        private void handlePollTick() {
            // Negative answers and failures both count as attempts; ticks skipped while a check
            // was pending do not.
            attempts++;

            // With maxAttempts at 180, the failure is reported on the 181st negative or failed
            // check. At 1000 ms per tick that is at least about three minutes, and slow checks
            // stretch it further because ticks during a pending check are skipped.
            if (attempts > maxAttempts) {
                timer.cancel();
                AsyncManager.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(BelsarioError.newError("EXCEEDED_TIMEOUT",
                                "Timed out polling for DIAL installed app availability"));
                    }
                });
            } else {
                Logger.d(TAG, "Polling for app with id = " + appName + "; retry = " + attempts + " prev call failed");
                // Re-arms the task so the next tick can start a check.
                inFlight.set(false);
            }
        }
    }


    /**
     * Check if the app is running or not
     * @param callback the result callback
     */
    public void isAppRunning(ICommandCallback<Boolean> callback) {

        // Responding from cache if this was called very recently
        if (isCacheFresh()) {
            reportRunningState(callback);
        }
        else {
            // Works like checkAppAvailable but answers through reportRunningState, so STOPPED,
            // INSTALLABLE and a 404 all yield false.
            new AvailabilityCheckCommand()
                    .setRetries(MAX_RETRIES)
                    .execute(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            reportRunningState(callback);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            callback.onFailure(error);
                        }
                    });
        }
    }

    /**
     * Only RUNNING answers true, and this method never calls onFailure.
     */
    @VisibleForTesting
    public void reportRunningState(ICommandCallback<Boolean> callback) {

        // Running
        if (appState == AppState.RUNNING) {
            callback.onSuccess(true);
        }
        // Any other state
        else {
            callback.onSuccess(false);
        }
    }

    /**
     * Close the app
     * @param callback the result callback
     */
    public void closeApp(final ICommandCallback<Boolean> callback) {
        // buildBaseUrl adds the trailing slash to controlUrl when it is missing.
        String uri = buildBaseUrl() + appName + "/run";
        // Sends DELETE to base/appName/run and leaves the cached state as it is. A success with a
        // status other than 200, for example 204, answers false rather than failing.
        AsyncHttp.getInstance().delete(uri, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode,
                                  Header[] headers,
                                  byte[] bytes,
                                  Throwable throwable) {
                Logger.d(TAG, "DIAL launch failed");
                // When there is no throwable the message still forms, with unknown in place of the
                // exception text.
                String errMsg = throwable != null ? throwable.getLocalizedMessage() : "unknown";
                callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Dial command close app error: " + errMsg));
            }

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers,
                                  byte[] bytes) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Logger.d(TAG, "DIAL launch succeeded");
                    callback.onSuccess(true);
                }
                else {
                    callback.onSuccess(false);
                }
            }
        });
    }

    /******************************************************************************
     *
     * DIAL ASPECTS OF THE SINK APP
     *
     *****************************************************************************/

    private boolean isCacheFresh() {
        // For example, with lastUpdateTime 10000, a current time of 12000 gives an age of 2000,
        // which is still fresh; at 12001 the state is stale.
        long timeSinceLastUpdate = System.currentTimeMillis() - lastUpdateTime;
        return timeSinceLastUpdate <= CACHE_WINDOW_MS;
    }

    /**
     * Launch app store for this app if supported
     * @param callback the result callback
     */
    public void launchAppStore(final ICommandCallback<Boolean> callback) {

        // Responding from cache if this was called very recently
        if (!isCacheFresh()) {
            // Refreshes only when the cache is stale, so the store URL used comes from a response
            // at most two seconds old.
            new AvailabilityCheckCommand()
                    .setRetries(MAX_RETRIES)
                    .execute(new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            // A 404 also reaches here as success; openAppStore then finds INVALID
                            // and fails.
                            openAppStore(callback);
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            callback.onFailure(error);
                        }
                    });
        }
        else {
            Logger.v(TAG, "cmdLaunchAppStore - responding from cache");
            openAppStore(callback);
        }
    }

    @VisibleForTesting
    public void openAppStore(ICommandCallback<Boolean> callback) {

        // Needs both INSTALLABLE and a store URL. Any other case fails with Invalid DIAL state
        // without contacting the store.
        if ((appState == AppState.INSTALLABLE) && (appStoreUrl != null)) {
            new AppStoreCommand()
                    .setRetries(MAX_RETRIES)
                    .execute(callback);
        } else {
            Logger.v(TAG, "Launch app store called when app is in invalid state = " + appState.toString());
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Invalid DIAL state"));
        }
    }

    /**
     * Sends a plain GET to appStoreUrl. A 200 answers true and any other success status false,
     * while a transport error fails with the exception text.
     */
    public class AppStoreCommand extends Command<Boolean> {

        private AppStoreCommand() {}

        @Override
        public void action(final ICommandCallback<Boolean> callback) {

            Logger.v(LOG_TAG, "Launch app store page for app " + appName);
            Logger.v(LOG_TAG, "App store URL = " + appStoreUrl);

            AsyncHttp.getInstance().get(appStoreUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode,
                                      Header[] headers,
                                      byte[] bytes,
                                      Throwable throwable) {
                    String msg = throwable != null ? throwable.getLocalizedMessage() : "Unknown DIAL Launch app error";
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", msg));
                }

                @Override
                public void onSuccess(int statusCode,
                                      Header[] headers,
                                      byte[] bytes) {
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        callback.onSuccess(true);
                    }
                    else {
                        callback.onSuccess(false);
                    }
                }
            });
        }
    }

}
