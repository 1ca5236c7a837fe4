/*
 * Joins a Google Cast receiver application by its app store id, using the GoogleApiClient held by
 * the GoogleCastFacade singleton. action first checks that the client exists and is connected. It
 * then calls Cast.CastApi.joinApplication and reports the asynchronous outcome through the
 * ICommandCallback: the session id on success, or a BelsarioError otherwise.
 */
package tv.belsario.cast.command;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class JoinAppCommand extends Command<String> {

    /**
     * Receiver application id, set once in the constructor and passed unchanged to
     * joinApplication.
     */
    private String appStoreId;

    public JoinAppCommand(String appStoreId){
        this.appStoreId = appStoreId;
    }

    @Override
    public void action(final ICommandCallback<String> commandCallback) {
        // The client is read from the facade on every call rather than stored, so its state is
        // checked at the moment the command runs.
        GoogleApiClient apiClient = GoogleCastFacade.getInstance().getGoogleApiClient();
        // Both guards report GENERIC_ERROR synchronously, before any Cast call, and invoke the
        // callback without a null check, so a non-null callback is required here.
        if (apiClient == null) {
            Logger.w(LOG_TAG, "Trying to Join Google Cast App when GoogleApiClient is null!");
            commandCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", "GoogleApiClient is null"));
            return;
        }

        if (!apiClient.isConnected()) {
            Logger.w(LOG_TAG, "Trying to Join Google Cast App when GoogleApiClient is not connected!");
            commandCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", "GoogleApiClient is not connected"));
            return;
        }

        Logger.d(LOG_TAG, "Joining app with appStoreID="+ appStoreId);
        // action returns without waiting; onResult runs later, when the join request completes.
        Cast.CastApi.joinApplication(apiClient, appStoreId).setResultCallback(new ResultCallback<Cast.ApplicationConnectionResult>() {
            @Override
            public void onResult(Cast.ApplicationConnectionResult result) {
                Status status = result.getStatus();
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
                    // Stays empty unless the result carries a status, and then becomes the detail
                    // text of the COMMAND_FAILED error.
                    String statusMessage = "";
                    if (result.getStatus() != null){
                        statusMessage = result.getStatus().getStatusMessage();
                    }
                    Logger.e(LOG_TAG, "Error joining app: error = " + statusMessage);
                    if (commandCallback != null) {
                        commandCallback.onFailure(BelsarioError.newError("COMMAND_FAILED", statusMessage));
                    }
                }
            }
        });
    }
}
