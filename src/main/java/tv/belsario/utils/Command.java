package tv.belsario.utils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import tv.belsario.utils.Async.AsyncManager;

/*
 * Command
 *
 * This class is meant to remove some of the boilerplate around retries, timeouts, and execution.
 */

public abstract class Command<T> {
        
  protected final String LOG_TAG = this.getClass().getSimpleName();
  
  public static interface ICommandRetryDelegate {
    boolean shouldRetry(BelsarioError error);
  }

  public static enum CommandState {
    NONE, STARTED, TIMED_OUT, FINISHED, CANCELLED
  }

  private WeakReference<ICommandCallback<T>> mCallbackWeakReference;

  /**
   * Total attempts, not extra attempts: with the default of 1, the first failure goes straight to
   * the callback.
   */
  private int mRetries = 1;

  /**
   * Counts down per failure; -1 until setRetries or reset copies mRetries in.
   */
  private int mInternalRetries = -1;

  private ICommandRetryDelegate mRetryDelegate = null;

  /**
   * -1 means no timeout timer is scheduled.
   */
  private long mTimeout = -1;

  private CommandState mCommandState = CommandState.NONE;

  private Future mTimeoutTask = null;

  /**
   * Sets the number of retries that the underlying command should take
   *
   * @param retries
   * @return
   */
  public Command<T> setRetries(int retries) {
    mRetries = retries;
    mInternalRetries = mRetries;
    return this;
  }

  /**
   * Executes the command, optionally resetting its state first. See
   * {@link #execute(ICommandCallback)}.
   *
   * @param callback
   * @param resetState
   */
  private void execute(ICommandCallback<T> callback, boolean resetState) {

    if (resetState) {
      reset();
    }

    Logger.v(LOG_TAG, "Executing command with retries=" + mInternalRetries + " and timeout=" + mTimeout);

    // The state moves to STARTED and the timer is scheduled only when leaving NONE, so a retry run
    // (resetState false) keeps the original timer and does not restart the clock.
    synchronized (Command.this) {
      mCallbackWeakReference = new WeakReference<ICommandCallback<T>>(callback);
      if (CommandState.NONE == mCommandState) {
        mCommandState = CommandState.STARTED;
        if (mTimeout != -1) {
          mTimeoutTask = AsyncManager.scheduleTask(new TimeoutTask(Command.this), mTimeout,
              TimeUnit.MILLISECONDS);
        }
      }
    }

    action(new ICommandCallback<T>() {
      
      @Override
      public void onFailure(BelsarioError e) {

        synchronized (Command.this) {
          // Late results after a timeout, cancel or earlier finish are dropped so the caller sees
          // exactly one outcome.
          if (CommandState.TIMED_OUT == mCommandState
              || CommandState.CANCELLED == mCommandState
              || CommandState.FINISHED == mCommandState) {
            Logger.v(LOG_TAG, "Failure ignored because command timed out, canceled or finished");
            resetTimer();
            return;
          }
        }

        // Example: retries=3 gives counts 2 and 1 (retry) then 0 (report failure), so three
        // attempts in all.
        mInternalRetries--;

        if ((mInternalRetries > 0 && mRetryDelegate == null) ||
            (mInternalRetries > 0 && mRetryDelegate != null && mRetryDelegate.shouldRetry(e))) {
          Logger.v(LOG_TAG, "Retrying command");
          // Retries run on the calling thread of the failure and reuse the same callback without
          // resetting state.
          execute(callback, false);
        } else {
          synchronized (Command.this) {
            mCommandState = CommandState.FINISHED;
            resetTimer();
          }
          Logger.v(LOG_TAG, "Done with retries - calling onFailure");
          // Failure is reported to the strong callback passed in, while success uses the weak
          // reference and is skipped if the caller was collected.
          if (callback != null) {
            callback.onFailure(e);
          }
        }
      }

      @Override
      public void onSuccess(T result) {
        synchronized (Command.this) {
          if (CommandState.TIMED_OUT == mCommandState
              || CommandState.CANCELLED == mCommandState
              || CommandState.FINISHED == mCommandState) {
            Logger.v(LOG_TAG, "Success ignored because command timed out, cancelled or finished");
            return;
          }
          mCommandState = CommandState.FINISHED;
          resetTimer();
          Logger.v(LOG_TAG, "Command success!");
          // Success is delivered while holding the command lock, so the callback must not block on
          // another thread that needs this command.
          ICommandCallback<T> cb = getCallback();
          if (cb != null) {
            cb.onSuccess(result);
          }
        }
      }
      
    });

  }

  /**
   * Override this method to perform the work that this command does.
   *
   * @param callback
   */
  public abstract void action(ICommandCallback<T> callback);
  
  /**
   * Cancels the execution of the command
   */
  public void cancel() {
    synchronized (Command.this) {
      // Only a running command can be cancelled; cancelling before execute or after finishing is a
      // no-op.
      if (CommandState.STARTED == mCommandState) {
        Logger.w(LOG_TAG, "Command cancelled");
        mCommandState = CommandState.CANCELLED;
        resetTimer();
      } else {
        Logger.v(LOG_TAG, "IGNORE Cancel called after command finished");
      }
    }
  }

  /**
   * Resets any timer
   */
  public void resetTimer() {
    if (mTimeoutTask != null) {
      Logger.v(LOG_TAG, "Resetting timer");
      mTimeoutTask.cancel(false);
      mTimeoutTask = null;
    }
  }

  /**
   * Returns the callback for the execution of the command
   *
   * @return
   */
  @Nullable
  private ICommandCallback<T> getCallback() {
    return (mCallbackWeakReference != null) ? mCallbackWeakReference.get() : null;
  }

  /**
   * Sets the number of retries and the retry delegate for the execution of the command
   *
   * @param retries
   * @param delegate
   * @return
   */
  public Command<T> setRetries(int retries, ICommandRetryDelegate delegate) {
    // A null delegate retries every failure while attempts remain; otherwise the delegate may stop
    // early.
    mRetries = retries;
    mInternalRetries = mRetries;
    mRetryDelegate = delegate;
    return this;
  }

  /**
   * Handles the timeout of the command by calling the onFailure of the callback
   *
   * @param callback
   */
  private void handleTimeout(ICommandCallback<T> callback) {
    // Runs on the scheduler thread; the STARTED check keeps a timeout from firing after success,
    // failure or cancel.
    synchronized (Command.this) {
      if (CommandState.STARTED == mCommandState) {
        Logger.w(LOG_TAG, "Command timed out");
        mCommandState = CommandState.TIMED_OUT;
        resetTimer();
        if (callback != null) {
          callback.onFailure(new BelsarioError("EXCEEDED_TIMEOUT", "Command timed out"));
        }
      } else {
        Logger.v(LOG_TAG, "IGNORE: Timer expired after command finished");
      }
    }
  }

  /**
   * Resets the state of the command
   */
  private void reset() {
    mInternalRetries = mRetries;
    synchronized (Command.this) {
      mCommandState = CommandState.NONE;
      resetTimer();
    }
  }

  /**
   * {@link Runnable} timeout task
   */
  public static class TimeoutTask implements Runnable {

    /**
     * Weak so a pending timer does not keep an abandoned command alive.
     */
    private final WeakReference<Command> commandWeakReference;

    private TimeoutTask(Command command) {
      this.commandWeakReference = new WeakReference<Command>(command);
    }

    @Override
    public void run() {
      Command command = commandWeakReference.get();
      if (command != null) {
        synchronized (command) {
          command.handleTimeout(command.getCallback());
        }
      }
    }

  }

  /**
   * Executes the action with the configured retries and timeout
   *
   * @param callback
   */
  @SuppressWarnings("unchecked")
  public void execute(ICommandCallback<T> callback) {
    execute(callback, true);
  }

  /**
   * Sets the timeout of the execution of the command
   *
   * @param timeoutInMS
   * @return
   */
  public Command<T> setTimeout(long timeoutInMS) {
    mTimeout = timeoutInMS;
    return this;
  }

}
