/*
 * Controls an app on an MSF-discovered TV through two channels: HTTP requests against REST
 * resources under the instance's serviceUrl, and a WebSocket control channel that queues launch
 * and SSAP commands. Every state query goes through fetchAppState, which maps the device's JSON
 * reply to RUNNING, STOPPED or NOT_AVAILABLE and lets each public method reduce that to a Boolean.
 * All URLs are derived on demand from config.serviceUrl, so config must be set before the
 * constructor builds the dispatcher. The controller also acts as the listener passed to its own
 * AppInstallPoller, through checkAppInstalled and getAppId.
 */
package tv.belsario.webapp;

import androidx.annotation.NonNull;

import java.net.URI;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.devices.protocols.dial.state.AppState;
import tv.belsario.install.polling.AppCommandListener;
import tv.belsario.install.polling.AppInstallPoller;
import tv.belsario.d.a.b.g.ssap.BaseSsapCommand;
import tv.belsario.device.metrics.sink.MetricsSink;
import tv.belsario.device.metrics.sink.WebSocketCommandClient;
import tv.belsario.d.a.b.g.ssap.LaunchAppCommand;
import tv.belsario.d.a.b.g.ssap.LaunchWebAppCommand;
import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/** Webapp controller for MSF devices.
 *
 * <p>
 * This WebAppController uses the webapp and applications REST resources exposed by
 * the device to control the app.
 * </p>
 */
public class WebAppController implements AppCommandListener {

    public static final String TAG = "a";

    /**
     * Despite its name, this holds the app id that getAppUrl puts into applications/<id>/ and that
     * getAppId returns.
     */
    private String baseUrl;
    private SamsungMsfInstance config;
    /**
     * Queue for commands sent over the control WebSocket. It is built once in the constructor from
     * the URI derived at that moment.
     */
    private WebSocketCommandClient dispatcher;
    /**
     * Poller started by checkAppState; it receives this controller as its listener.
     */
    private AppInstallPoller stateChecker;

    /**
     * The baseUrl argument is the app id used in application URLs. The device address always comes
     * from config.serviceUrl.
     */
    public WebAppController(String baseUrl, SamsungMsfInstance config) {
        this.baseUrl = baseUrl;

        this.config = config;

        // The control URI is computed from config, so config must be assigned before this line;
        // swapping the two would dereference a null config.
        this.dispatcher = new WebSocketCommandClient(getControlUri(), null);
        this.stateChecker = new AppInstallPoller(this);
    }

    private String getBaseUrl() {
        String baseUrl = this.config.serviceUrl;
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return baseUrl;
    }

    private String getWebSocketBaseUrl() {
        String baseUrl = this.config.serviceUrl.replaceFirst("http://", "ws://");
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return baseUrl;
    }

    private URI getControlUri() {
        return URI.create(getWebSocketBaseUrl() + "channels/tv.belsario.control");
    }

    private String getWebAppUrl() {
        return getBaseUrl() + "webapplication/";
    }

    /**
     * The parameter shadows the field. Callers pass the app id, giving for example
     * <serviceUrl>/applications/<id>/.
     */
    private String getAppUrl(String baseUrl) {
        return getBaseUrl() + "applications/" + baseUrl + "/";
    }

    /**
     * The command is queued on the WebSocket dispatcher rather than sent over HTTP, and the
     * callback travels inside the command, so this method returns before any result is known.
     */
    public void launchWebApp(HashMap<String, String> args, ICommandCallback<Boolean> callback) {
        String msg = "Invoking CommandLaunchWebApp " + "...";
        Logger.v(TAG, msg);
        LaunchWebAppCommand command = new LaunchWebAppCommand(this.baseUrl, args, callback);
        this.dispatcher.enqueueCommand(command);
    }

    /**
     * Queries the webapplication resource, which carries no app id, and reports true only for
     * RUNNING; STOPPED and NOT_AVAILABLE both give false.
     */
    public void isWebAppRunning(final ICommandCallback<Boolean> callback) {

        String webAppUrl = getWebAppUrl();
        fetchAppState(webAppUrl, new ICommandCallback<AppState>() {
            @Override
            public void onSuccess(AppState result) {
                if (AppState.RUNNING == result) {
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
              callback.onFailure(error);
            }
        });
    }

    /**
     * Hands the callback to the poller instead of querying once, so when and how often it answers
     * is up to AppInstallPoller.
     */
    public void checkAppState(final ICommandCallback<Boolean> callback) {
        stateChecker.start(callback);
    }

    /**
     * Same mapping as isWebAppRunning, but against this app's applications/<id>/ resource.
     */
    public void isAppRunning(final ICommandCallback<Boolean> callback) {
        final String videoURL = this.getAppUrl(baseUrl);
        fetchAppState(videoURL, new ICommandCallback<AppState>() {
            @Override
            public void onSuccess(AppState result) {
                if (AppState.RUNNING == result) {
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                 callback.onFailure(error);
            }
        });
    }

    /**
     * Shared GET behind every state query. A reply counts as RUNNING only when both running and
     * visible are true, and as STOPPED when running is present but either flag is false or absent.
     * It counts as NOT_AVAILABLE when running is missing or the server answers 404. Unparsable
     * bodies and other HTTP failures go to onFailure.
     */
    private void fetchAppState(final String videoURL, final ICommandCallback<AppState> callback) {
        AsyncHttp.getInstance().get(videoURL, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                final String resp = new String(responseBody);
                String msg = "Got response for GET on URL =" + videoURL + " resp=" + resp;
                Logger.v(TAG, msg);

                JSONObject json;
                try {
                    json = new JSONObject(resp);
                    if (json.has("running")) {
                        Logger.v(TAG, "Found key=running in response");
                        // optBoolean yields false for a missing or non-boolean value, so
                        // {"running": true} without visible is reported as STOPPED.
                        boolean running = json.optBoolean("running");
                        boolean visible = json.optBoolean("visible");
                        if (running == true && visible == true) {
                            Logger.v(TAG, "Found running=true in response");
                            callback.onSuccess(AppState.RUNNING);
                        } else {
                            Logger.v(TAG, "Found running=false in response");
                            callback.onSuccess(AppState.STOPPED);
                        }
                    } else {
                        msg = "Got unexpected app state response from mVideoURL=" + videoURL + " json= " + json.toString();
                        Logger.e(TAG, msg);
                        callback.onSuccess(AppState.NOT_AVAILABLE);
                    }
                } catch (Exception e) {
                    msg = "Got JSON error in parsing response=" + resp;
                    Logger.v(TAG, msg);
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                            "Error parsing MSF app state JSON response"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                Logger.v(TAG, "Got onFailure from async http");
                // A 404 means the device has no such app, so it is delivered as a successful
                // NOT_AVAILABLE state, which checkAppInstalled turns into false rather than an
                // error.
                if (statusCode == 404) {
                    Logger.v(TAG, "Returning app not available");
                    callback.onSuccess(AppState.NOT_AVAILABLE);
                } else {
                    String errMsg = (error != null) ? error.getLocalizedMessage() :
                            "Unknown MSF error getting app install state";
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                            errMsg));
                }
            }
        });
    }

    public void launchApp(HashMap<String, String> args, ICommandCallback<Boolean> callback) {

        String msg = "Invoking CommandLaunchApp " + "...";
        Logger.v(TAG, msg);
        LaunchAppCommand command = new LaunchAppCommand(this.baseUrl, args, callback);
        this.dispatcher.enqueueCommand(command);
    }

    /**
     * Queues any SSAP command on the same control channel as the launch methods.
     */
    public void sendCommand(@NonNull BaseSsapCommand mAppCommand) {
        this.dispatcher.enqueueCommand(mAppCommand);
    }

    /**
     * Registers the metrics sink on the control channel, which reports its failures there.
     */
    public void sendCommand(@NonNull MetricsSink metricsSink) {
        // This overload registers a listener on the dispatcher instead of queueing a command.
        this.dispatcher.setListener(metricsSink);
    }

    /**
     * Unlike the launch methods, this goes over HTTP as a retried Command: a PUT to the app's
     * applications/<id>/ URL, with a retry count of 3 handed to Command.
     */
    public void launchAppStore(ICommandCallback<Boolean> callback) {

        String msg = "In cmdLaunchAppStore. URL = " + getAppUrl(this.baseUrl);
        Logger.v(TAG, msg);

        LaunchAppStoreCommand cmd = new LaunchAppStoreCommand(getAppUrl(this.baseUrl));
        cmd.setRetries(3);
        cmd.execute(callback);
    }

    /**
     * Installed means anything but NOT_AVAILABLE, so an app that is present but stopped still
     * reports true. HTTP errors other than 404 reach the caller as failures.
     */
    @Override
    public void checkAppInstalled(final ICommandCallback<Boolean> callback) {

        fetchAppState(getAppUrl(baseUrl), new ICommandCallback<AppState>() {

            public void onSuccess(AppState appState) {
                if (AppState.NOT_AVAILABLE == appState) {
                    callback.onSuccess(false);
                } else {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public String getAppId() {
        return baseUrl;
    }

    /**
     * PUTs to the given URL and reads the body leniently, accepting either a JSON object or plain
     * text.
     */
    public class LaunchAppStoreCommand extends Command<Boolean> {

        String mStoreUrl;

        public LaunchAppStoreCommand(String storeUrl) {
            this.mStoreUrl = storeUrl;
        }

        @Override
        public void action(final ICommandCallback<Boolean> callback) {

            AsyncHttp.getInstance().put(mStoreUrl, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    final String resp = new String(responseBody);
                    String TAG = LaunchAppStoreCommand.this.LOG_TAG;
                    String msg = "Got response for PUT on URL = " + mStoreUrl + " response = " + resp;
                    Logger.v(TAG,msg);

                    // A body that is not a JSON object is kept as plain text, with json left null,
                    // instead of failing here.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(resp);
                    } catch (JSONException e) {
                        TAG = LaunchAppStoreCommand.this.LOG_TAG;
                        msg = "Unable to coerce response to JSONObject";
                        Logger.v(TAG, msg);
                    }

                    try {
                        if (json == null) {
                            // Plain-text fallback: any occurrence of "true" in any case counts as
                            // launched, so a body such as "True" gives true and "false" gives
                            // false.
                            Boolean isStoreLaunched = resp.toLowerCase().contains("true");

                            TAG = LaunchAppStoreCommand.this.LOG_TAG;
                            msg = "App Store launched: " + isStoreLaunched;
                            Logger.v(TAG,msg);

                            callback.onSuccess(isStoreLaunched);
                        } else if (json.has("ok")) {
                            TAG = LaunchAppStoreCommand.this.LOG_TAG;
                            Logger.v(TAG,"Found key=ok in response");

                            // Accepts ok as "true" in any case. If getString cannot supply a
                            // string, the exception is caught below and reported as a
                            // GENERIC_ERROR.
                            if (json.getString("ok").equalsIgnoreCase("true")) {
                                TAG = LaunchAppStoreCommand.this.LOG_TAG;
                                msg = "App Store launched: ok=true in response";
                                Logger.v(TAG,msg);
                                callback.onSuccess(true);
                            } else {
                                TAG = LaunchAppStoreCommand.this.LOG_TAG;
                                msg = "App Store launched: ok=false in response";
                                Logger.v(TAG,msg);
                                callback.onSuccess(false);
                            }
                        } else {
                            // A JSON object without ok is treated as not launched rather than as
                            // an error.
                            callback.onSuccess(false);
                        }
                    } catch (Exception e) {
                        TAG = LaunchAppStoreCommand.this.LOG_TAG;
                        msg = "Got JSON error in parsing response=" + resp;
                        Logger.v(TAG,msg);

                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR",
                                "Error parsing MSF launch app store JSON response"));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    String TAG = LaunchAppStoreCommand.this.LOG_TAG;
                    String msg = "Got failure on " +
                            "LaunchAppStore " +
                            "command";
                    Logger.v(TAG,msg);

                    String errMsg = (error != null) ? error.getLocalizedMessage()
                            : "Unknown MSF error launching app store";
                    callback.onFailure(
                            BelsarioError.newError("GENERIC_ERROR",
                                    errMsg));
                }
            });
        }
    }
}
