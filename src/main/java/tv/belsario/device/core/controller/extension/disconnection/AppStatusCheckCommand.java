/*
 * Runs a chain of asynchronous checks against the device session and reports one Boolean result or
 * error to the callback given to action. The session's getVersion value picks the path. Version 3
 * goes reconnect, then checkAppInstalled, then the running step. Version 1 goes straight to the
 * running step, which calls launchApp. Any other value succeeds at once. Each step's callback
 * either starts the next step or ends the chain, and each ending reports through pendingCallback
 * and then clears it, so a repeated result after the ending finds it null and is dropped.
 */
package tv.belsario.device.core.controller.extension.disconnection;

import java.lang.ref.WeakReference;

import tv.belsario.device.controller.base.SyncDeviceController;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 *        Checks app status
 */
public class AppStatusCheckCommand extends Command<Boolean> {

    /**
     * Set by action and cleared by whichever step ends the chain; null means the result has
     * already been delivered.
     */
    private volatile ICommandCallback<Boolean> pendingCallback;
    /**
     * Held weakly; each step reads the session through get() at the moment it runs.
     */
    private WeakReference<SyncDeviceController> sessionRef;

    /**
     * Creates new check command
     * @param session
     */
    public AppStatusCheckCommand(SyncDeviceController session) {
        sessionRef = new WeakReference<>(session);
    }

    @Override
    public void action(ICommandCallback<Boolean> callback) {
        // With no callback there is nothing to report to, so no check is started.
        if (callback == null)
            return;

        // Stored before any step starts, because every step reports only through this field.
        pendingCallback = callback;

        int level = sessionRef.get().getVersion();
        Logger.v(LOG_TAG, "\n----------------------------------");
        // Example for version 3: reconnect true leads to checkAppInstalled; true there leads to
        // runRunningCheck, which still sees 3 and succeeds without calling launchApp.
        if (level == 3) {
            Logger.v(LOG_TAG, "Checking if device is responding");
            checkResponding();
        } else if (level == 1) {
            Logger.v(LOG_TAG, "Checking if app is running");
            runRunningCheck();
        } else if (pendingCallback != null) {
            Logger.d(LOG_TAG, "Not checking app status, check level = " + sessionRef.get().getVersion());
            pendingCallback.onSuccess(true);
            pendingCallback = null;
        }
    }

    /**
     * Uses the session's reconnect result as the responding test: true moves on to the install
     * check, while false or an error ends the chain with a failure.
     */
    private void checkResponding() {
        sessionRef.get().reconnect(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isResponding) {
                handleResult(isResponding);
            }

            @Override
            public void onFailure(BelsarioError err) {
                if (pendingCallback == null)
                    return;
                Logger.d(LOG_TAG, "Device is not responding");
                pendingCallback.onFailure(err);
                pendingCallback = null;
            }

            private void handleResult(boolean isResponding) {
                if (isResponding) {
                    Logger.d(LOG_TAG, "Device is responding");
                    startInstallCheck();
                } else {
                    if (pendingCallback == null)
                        return;
                    Logger.d(LOG_TAG, "Device not responding");
                    pendingCallback.onFailure(BelsarioError.newError("GENERIC_ERROR","Device is not responding"));
                    pendingCallback = null;
                }
            }
        });
    }

    /**
     * Reached only after the device responded; an installed app moves on to the running step,
     * otherwise the chain fails with a generic error.
     */
    private void startInstallCheck() {
        sessionRef.get().checkAppInstalled(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isInstalled) {
                handleResult(isInstalled);
            }

            @Override
            public void onFailure(BelsarioError err) {
                if (pendingCallback == null)
                    return;
                Logger.d(LOG_TAG, "App is not installed");
                pendingCallback.onFailure(err);
                pendingCallback = null;
            }

            private void handleResult(boolean isInstalled) {
                if (isInstalled) {
                    Logger.d(LOG_TAG, "App is installed");
                    runRunningCheck();
                } else {
                    if (pendingCallback == null)
                        return;
                    Logger.d(LOG_TAG, "App is not installed");
                    pendingCallback.onFailure(BelsarioError.newError("GENERIC_ERROR","App is not installed"));
                    pendingCallback = null;
                }
            }
        });
    }

    /**
     * Re-reads the version: only version 1 calls launchApp, and any other value, such as 3 on the
     * install path, ends with success.
     */
    private void runRunningCheck() {
        if (sessionRef.get().getVersion() == 1) {
            checkRunning();
        } else if (pendingCallback != null) {
            Logger.d(LOG_TAG, "Not checking if app is running, check level = " + sessionRef.get().getVersion());
            pendingCallback.onSuccess(true);
            pendingCallback = null;
        }
    }

    // Checks whether the app is running on the device
    private void checkRunning() {
        // launchApp's Boolean is taken as whether the app is running: true reports success, while
        // false or an error reports failure.
        sessionRef.get().launchApp(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isRunning) {
                handleResult(isRunning);
            }

            @Override
            public void onFailure(BelsarioError err) {
                if (pendingCallback == null)
                    return;
                Logger.d(LOG_TAG, "App is not running");
                pendingCallback.onFailure(err);
                pendingCallback = null;
            }

            // The callback is cleared on both outcomes, so a repeated result from launchApp is
            // ignored.
            private void handleResult(boolean isRunning) {
                if (isRunning) {
                    if (pendingCallback == null)
                        return;
                    Logger.d(LOG_TAG, "App is running");
                    pendingCallback.onSuccess(true);
                } else {
                    if (pendingCallback == null)
                        return;
                    Logger.d(LOG_TAG, "App is not running");
                    pendingCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", "App is not running"));
                }

                pendingCallback = null;
            }
        });
    }
}
