/*
 * Checks whether the app in the foreground is the webOS app store by sending a
 * ForegroundAppCommand through the given WebSocket client and comparing the app id it returns. The
 * outcome goes to the caller's callback: onSuccess with true when the store is in front, onFailure
 * otherwise, including when the foreground lookup itself fails.
 */
package tv.belsario.webos.ssap.discovery;

import tv.belsario.device.metrics.sink.WebSocketCommandClient;
import tv.belsario.webos.command.ForegroundAppCommand;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

// command which will check if App Store is running
public class AppStoreRunningCommand extends Command {

    private WebSocketCommandClient commandChannel;
    /**
     * Compared against the foreground app id without regard to case.
     */
    private static String APP_STORE_ID = "com.webos.app.discovery";

    public AppStoreRunningCommand(WebSocketCommandClient commandChannel) {
        this.commandChannel = commandChannel;
    }

    public static String getAppStoreId() {
        return APP_STORE_ID;
    }

    @Override
    public void action(final ICommandCallback callback) {

        ForegroundAppCommand foregroundAppCommand = new ForegroundAppCommand(new ICommandCallback() {
            @Override
            public void onSuccess(Object appId) {
                // The result is cast to String, so the foreground command has to deliver the app
                // id as a String.
                checkRunningState((String) appId);
            }

            @Override
            public void onFailure(BelsarioError e) {
                String errorMsg = "Unknown error";
                // A null error falls back to "Unknown error" for the log, but the null itself is
                // still passed on to the caller.
                if (e != null) {
                    errorMsg = e.getLocalizedMessage();
                }
                Logger.e(LOG_TAG, "Failed to verify running state of the app store. Error = " + errorMsg);
                callback.onFailure(e);
            }

            @SuppressWarnings("unchecked")
            public void checkRunningState(String runningAppId) {
                // A null id, "NONE" or any id other than the store's all count as not running.
                if (runningAppId != null
                        && !runningAppId.equalsIgnoreCase("NONE")
                        && runningAppId.equalsIgnoreCase(getAppStoreId())) {
                    Logger.d(LOG_TAG, "App store is running");
                    callback.onSuccess(true);
                } else {
                    Logger.d(LOG_TAG, "App store is not running");
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "App store is not running"));
                }
            }
        });

        // The caller's callback is invoked only from the ForegroundAppCommand callbacks, never
        // directly by action.
        commandChannel.enqueueCommand(foregroundAppCommand);
    }
}
