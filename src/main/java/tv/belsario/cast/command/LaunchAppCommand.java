/*
 * Launches a Google Cast receiver application by its app store id, using the GoogleApiClient held
 * by the GoogleCastFacade singleton, and reports the id of the resulting session. action rejects a
 * missing or disconnected client with GENERIC_ERROR. It then builds LaunchOptions carrying the
 * Android receiver compatibility flag and calls Cast.CastApi.launchApplication. The asynchronous
 * result reaches the ICommandCallback as onSuccess with the session id, or as onFailure with
 * COMMAND_FAILED and the status message.
 */
package tv.belsario.cast.command;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class LaunchAppCommand extends Command<String> {

    private String appStoreId;
    /**
     * Set from the constructor argument androidAppType and copied into
     * LaunchOptions.setAndroidReceiverCompatible on every launch.
     */
    private boolean androidReceiverCompatible;

    public LaunchAppCommand(String appStoreId, boolean androidAppType){
        this.appStoreId = appStoreId;
        this.androidReceiverCompatible = androidAppType;
    }

    @Override
    public void action(final ICommandCallback<String> commandCallback) {
        GoogleApiClient apiClient = GoogleCastFacade.getInstance().getGoogleApiClient();
        // These guards fail synchronously without touching the Cast API and call the callback with
        // no null check, so a callback must be supplied.
        if (apiClient == null) {
            Logger.w(LOG_TAG, "Trying to launch Google Cast App when GoogleApiClient is null!");
            commandCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", "GoogleApiClient is null"));
            return;
        }

        if (!apiClient.isConnected()) {
            Logger.w(LOG_TAG, "Trying to launch Google Cast App when GoogleApiClient is not connected!");
            commandCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", "GoogleApiClient is not connected"));
            return;
        }

        Logger.d(LOG_TAG, "Launching app with appStoreID="+ appStoreId + "appType "+ androidReceiverCompatible);
        // The options are rebuilt on each action call from the stored flag.
        LaunchOptions.Builder launchOptionsBuilder = new LaunchOptions.Builder();
        launchOptionsBuilder.setAndroidReceiverCompatible(androidReceiverCompatible);
        LaunchOptions launchOptions = launchOptionsBuilder.build();

        // action returns once the request is issued; the outcome arrives later in onResult.
        Cast.CastApi.launchApplication(apiClient, appStoreId, launchOptions).setResultCallback(new ResultCallback<Cast.ApplicationConnectionResult>() {
            @Override
            public void onResult(Cast.ApplicationConnectionResult result) {
                Status status = result.getStatus();
                // Only the session id is passed on; the metadata, application status and
                // wasLaunched values are just logged.
                if (status.isSuccess()) {
                    ApplicationMetadata applicationMetadata = result.getApplicationMetadata();
                    String sessionId = result.getSessionId();
                    String applicationStatus = result.getApplicationStatus();
                    boolean wasLaunched = result.getWasLaunched();
                    Logger.d(LOG_TAG, "Received sessionID =" + sessionId + " wasLaunched=" + wasLaunched + " appStatus=" + applicationStatus + " appData=" + applicationMetadata.toString());
                    if (commandCallback != null) {
                        commandCallback.onSuccess(sessionId);
                    }
                } else {
                    // Empty unless a status is present, in which case it takes that status
                    // message, which becomes the COMMAND_FAILED detail.
                    String statusMessage = "";
                    if (result.getStatus() != null){
                        statusMessage = result.getStatus().getStatusMessage();
                    }
                    Logger.e(LOG_TAG, "error launching app: error = " + statusMessage);
                    if (commandCallback != null) {
                        commandCallback.onFailure(BelsarioError.newError("COMMAND_FAILED", statusMessage));
                    }
                }
            }
        });
    }
}
