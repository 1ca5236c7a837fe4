package tv.belsario.utils;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.belsario.utils.Async.AsyncManager;

/** Decorates a command (real command) with retries that happen exponentially
 *
 * This class composes the Exponential retries behavior to your command
 * It allows to set initial delay and retry exponentially
 *
 * Usage:
 * Command<T> retryCommand = new ExponentialRetriesCommand<T>(realCommand);
 *
 * You can configure the initial delay and multiplier
 * - setInitialRetryDelay(initialDelayInSeconds);
 * - setRetryDelayMultiplier(multiplier);
 *
 * By default there is no delay and multiplier is 2 (meaning 0, 1, 2, 4, 8, 16, ...)
 *
 */
public class ExponentialRetriesCommand<T> extends Command<T> {

    private final Command<T> mRealCommand;

    private long mInitialRetryDelayInSeconds = 0;
    private int mRetryDelayMultiplierInSeconds = 2;

    private long mCurrentRetryDelayInSeconds = 0;
    private final AtomicInteger mInternalRetryCount = new AtomicInteger(-1);
    private Future mRetryDelayTask;

    public ExponentialRetriesCommand(@NonNull Command<T> command) {
        mRealCommand = command;
    }

    /**
     * Cancels the current retry delay task
     */
    private void resetRetryDelayTask() {
        if (mRetryDelayTask != null) {

            Logger.v(LOG_TAG, "Resetting the current retry delay task");

            mRetryDelayTask.cancel(false);
            mRetryDelayTask = null;
        }
    }

    /**
     * Overrides the real commands action to compose the retries with delay
     *
     * @param callback
     */
    @Override
    public void action(final ICommandCallback<T> callback) {

        // First call raises the count from -1 to 0, so the first attempt runs with no delay.
        mInternalRetryCount.getAndIncrement();

        // we keep the current delay to make sure we continue to 'backoff'
        // the 1st retry uses a delay of 1 second. each successive attempt
        // multiplies the previous delay. if the multiplier is 0 (no delay), then don't use 1
        //
        if (mInternalRetryCount.get() == 1 && 0 != mRetryDelayMultiplierInSeconds) {
            mCurrentRetryDelayInSeconds = 1;
        } else {
            // On the first call this multiplies 0, which keeps the first delay at zero.
            mCurrentRetryDelayInSeconds = mCurrentRetryDelayInSeconds * mRetryDelayMultiplierInSeconds;
        }

        // now, given that we have a delay from above, calculate the actual total delay
        // before we perform the retry using the initial delay
        //
        final long retryDelay = mInternalRetryCount.get() == 0 ? 0 : mCurrentRetryDelayInSeconds + mInitialRetryDelayInSeconds;

        final Runnable retryAction = new Runnable() {

            // Weak so a pending delayed retry does not keep the wrapped command alive.
            WeakReference<Command<T>> commandWeakRef = new WeakReference<Command<T>>(mRealCommand);
            long delay = retryDelay;

            @Override
            public void run() {

                // Retry after waiting for the delay
                Command<T> command = commandWeakRef.get();
                if (command != null) {
                    Logger.v(LOG_TAG, "Trying command= " + command.getClass().getSimpleName() + " after waiting for " + delay + " seconds");
                    // Executing the wrapped command resets its own state and retries before each
                    // outer attempt.
                    command.execute(callback);
                } else  {
                    Logger.w(LOG_TAG, "Unable to execute the task as real command is not valid");
                    if (callback != null) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Real command is not valid"));
                    }
                }

            }
        };

        // delay the retry execution
        Logger.w(LOG_TAG, "Scheduling future task for the command" +
                        mRealCommand.getClass().getSimpleName() + " to run after " + retryDelay + " seconds");
        mRetryDelayTask = AsyncManager.scheduleTask(retryAction, retryDelay, TimeUnit.SECONDS);
    }

    /**
     * Cancels the mRealCommand request
     */
    @Override
    public void cancel() {

        Logger.v(LOG_TAG, "Canceling the real command task");
        // Cancels the wrapped command first so its late results cannot reach the shared callback
        // after this command stops.
        mRealCommand.cancel();

        super.cancel();
    }

    /**
     * Resets the retry timer
     */
    @Override
    public void resetTimer() {
        // Also cancels a pending delayed retry, so finishing or timing out does not launch another
        // attempt.
        resetRetryDelayTask();

        super.resetTimer();
    }

    /**
     * Sets the initial retry delay
     *
     * @param initialRetryDelay
     * @throws IllegalArgumentException
     */
    public void setInitialRetryDelay(long initialRetryDelay) throws IllegalArgumentException {
        if (initialRetryDelay < 0) {
            throw new IllegalArgumentException("The initial retry delay is negative");
        }

        mInitialRetryDelayInSeconds = initialRetryDelay;
    }

    /**
     * Sets the retry delay multiplier
     *
     * @param multiplier
     * @throws IllegalArgumentException
     */
    public void setRetryDelayMultiplier(int multiplier) throws IllegalArgumentException {
        if (multiplier < 0) {
            throw new IllegalArgumentException("The retry delay multiplier is negative");
        }

        mRetryDelayMultiplierInSeconds = multiplier;
    }

}
