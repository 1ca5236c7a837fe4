/*
 * Waits for either a config fetch result or a timeout, whichever comes first. startWait schedules
 * the timeout task and registers a fetch callback. Both paths go through notifyResult and
 * finishWait, which cancel the timer and remove the callback before telling the listener. The
 * timeout reports failure, while the callback reports the actual fetch outcome.
 */
package tv.belsario.ui.flow.cast.config;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ConfigWaiter {
    private static final String logTag = "b";

    private Future<?> timeoutTask;
    private final ConfigWaitListener listener;

    public ConfigWaiter(ConfigWaitListener listener) {
        this.listener = listener;
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * The duration is in seconds, matching TimeUnit.SECONDS in scheduleTimeout.
     */
    public void startWait(Long waitDuration) {
        scheduleTimeout(waitDuration);

        registerCallback();
    }
    
    public void cancelWait() {
        cancelTimeout();

        unregisterCallback();
    }

    private void scheduleTimeout(Long waitDuration) {
    	    timeoutTask = AsyncManager.scheduleTask(new Runnable() {
    			public void run() {
    				ConfigWaiter.notifyResult(ConfigWaiter.this, false);
    			}
    		}, waitDuration, TimeUnit.SECONDS);
    }
    
    /**
     * cancel(true) allows an already running timeout task to be interrupted. Nothing happens if no
     * task was ever scheduled.
     */
    private void cancelTimeout() {
		 	if (timeoutTask != null)
		 		timeoutTask.cancel(true);
    }

    ICommandCallback<SDKMode> configCallback = new ICommandCallback<tv.belsario.config.api.SDKMode>() {

		@Override
		public void onSuccess(SDKMode result) {
			Logger.d(getTag(), "Config fetch success callback");
			notifyResult(ConfigWaiter.this, true);
		}

		@Override
		public void onFailure(BelsarioError error) {
			Logger.d(getTag(), "Config fetch failure callback " + error.getMessage());
			notifyResult(ConfigWaiter.this, false);
		}};

    private void registerCallback() {
        ConfigManager.getInstance().addConfigFetchCallback(configCallback);
    }

    private void unregisterCallback() {
        ConfigManager.getInstance().removeConfigFetchCallback(configCallback);
    }

    public static void notifyResult(ConfigWaiter wait, boolean result) {
    		wait.finishWait(result);
    }

    /**
     * Cleanup comes before the listener call, so the listener code runs with the timer and the
     * fetch callback already detached.
     */
    private void finishWait(boolean configFetchSuccess) {
        cancelWait();
        if (listener != null) {
        		listener.onConfigFinished(configFetchSuccess);
        }
    }
}
