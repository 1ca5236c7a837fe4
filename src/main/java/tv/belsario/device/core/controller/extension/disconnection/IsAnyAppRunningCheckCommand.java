/*
 * Checks whether any app is running by asking the session to reconnect and turning its Boolean
 * result into the command's outcome: true succeeds, while false or a reconnect error fails with a
 * generic "App is not running" error. The result goes through AppRunningCallback, which holds the
 * command's callback only weakly and drops the result once that callback has been collected.
 */
package tv.belsario.device.core.controller.extension.disconnection;

import java.lang.ref.WeakReference;

import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class IsAnyAppRunningCheckCommand extends Command<Boolean> {

    private final SyncDeviceController session;

    public IsAnyAppRunningCheckCommand(SyncDeviceController session) {
        this.session = session;
    }

    @Override
    public void action(final ICommandCallback<Boolean> callback) {
        Logger.v(LOG_TAG, "Checking if any app is running ...");

        session.reconnect(new AppRunningCallback(callback));
    }

    public static class AppRunningCallback implements ICommandCallback<Boolean> {
        /**
         * A weak reference, so this object does not keep the command's callback reachable; a
         * cleared reference means the result is discarded.
         */
        private final WeakReference<ICommandCallback<Boolean>> callbackRef;

        public AppRunningCallback(ICommandCallback<Boolean> callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onSuccess(Boolean aBoolean) {
            onRunningResult(aBoolean);
        }

        @Override
        public void onFailure(BelsarioError err) {
            // not running
            ICommandCallback<Boolean> cb = callbackRef.get();
            if (cb == null)
                return;
            // The reconnect error is replaced, so a failed reconnect looks the same to the caller
            // as a false result.
            cb.onFailure(BelsarioError.newError("GENERIC_ERROR", "App is not running"));
        }

        public void onRunningResult(Boolean isRunning) {
            Logger.v("IsAnyAppRunningCheckCommand", "App is running = " + isRunning);

            ICommandCallback<Boolean> cb = callbackRef.get();
            if (cb == null)
                return;
            if (isRunning) {
                cb.onSuccess(isRunning);
            } else {
                cb.onFailure(BelsarioError.newError("GENERIC_ERROR", "App is not running"));
            }
        }
    }
}
