/*
 * Asks the AppCommandListener once a second, starting immediately, whether the app is installed,
 * until it is or the retry limit is passed. The caller's callback then gets one result, posted to
 * the UI thread. Each start call makes its own Timer and PollTask. The task keeps the retry count
 * and a finished flag that all of its check callbacks share. Both a "not installed" answer and a
 * failed check count as one retry.
 */
package tv.belsario.install.polling;

import java.util.Timer;
import java.util.TimerTask;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstallPoller {
    private static final String TAG = "b";

    AppCommandListener appCommandListener;

    public AppInstallPoller(AppCommandListener appCommandListener)
    {
        this.appCommandListener = appCommandListener;
    }

    public void start(final ICommandCallback<Boolean> runnable) {
        Timer timer = new Timer();
        PollTask task = new PollTask(timer, runnable);
        // Zero delay makes the first check run right away, and later checks run at a fixed rate of
        // one per 1000 ms.
        timer.scheduleAtFixedRate(task, 0, 1000L);
    }

    public final class PollTask extends TimerTask {
        Timer timer;
        ICommandCallback<Boolean> callback;
        /**
         * retryCount is incremented before the comparison, so the limit trips when it reaches 181,
         * that is, after 181 unsuccessful answers, or roughly three minutes at one check a second.
         */
        private final int MAX_RETRIES = 180;
        private int retryCount = 0;
        /**
         * Read and set only inside the runnables posted to the UI thread. Answers to checks
         * started before timer.cancel can still arrive and post a result, and this flag stops a
         * second report.
         */
        boolean finished;

        public PollTask(Timer timer, ICommandCallback<Boolean> callback)
        {
            this.callback = callback;
            this.timer = timer;
            this.finished = false;
        }

        @Override
        public void run() {

            appCommandListener.checkAppInstalled(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isInstalled) {
                    handleResult(isInstalled);
                }

                void handleResult(Boolean isInstalled) {
                    // Cancelling the timer stops future ticks but not answers already on their
                    // way, which is why the posted runnable checks finished again.
                    if (isInstalled) {
                        // Stop the timer
                        timer.cancel();
                        // Notify success
                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!finished) {
                                    finished = true;
                                    callback.onSuccess(true);
                                }
                            }
                        });
                        return;
                    }

                    // Increment our count
                    retryCount++;
                    // The count is shared with onFailure, so mixed answers add up; for example,
                    // 100 "not installed" answers followed by 81 failed checks also trip the
                    // limit.
                    if (retryCount > MAX_RETRIES) {
                        // Stop the timer
                        timer.cancel();
                        // Notify timeout error
                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!finished) {
                                    finished = true;
                                    callback.onFailure(
                                            BelsarioError.newError(
                                                    "EXCEEDED_TIMEOUT", "Timed out polling for app install"));
                                }
                            }
                        });
                        return;
                    }

                    Logger.d(TAG, "Polling for app with id = " + appCommandListener.getAppId() + "; retry = " + retryCount + " prev call falsed");
                }

                @Override
                public void onFailure(BelsarioError error) {
                    // Increment our count
                    retryCount++;

                    // A timeout reached through failed checks passes on the last check's own error
                    // rather than EXCEEDED_TIMEOUT.
                    if (retryCount > MAX_RETRIES) {
                        // Stop the timer
                        timer.cancel();
                        // Notify the error
                        AsyncManager.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!finished) {
                                    finished = true;
                                    callback.onFailure(error);
                                }
                            }
                        });
                        return;
                    }

                    Logger.d(TAG, "Polling for app with id = " + appCommandListener.getAppId() + "; retry = " + retryCount + " prev call failed");
                }
            });
        }
    }
}
