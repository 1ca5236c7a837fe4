/*
 * Holds a flow step until the SDK config is available. If the config is already fetched, the step
 * finishes normally. If a fetch is in progress, it waits for whatever is left of a short window.
 * Otherwise it selects the phone instance and hands over to PhoneState. When it waits, a
 * ConfigWaiter reports back through onConfigFinished, and the stop, finish and fail overrides
 * cancel that waiter so no late result arrives.
 */
package tv.belsario.ui.flow.cast.config;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ConfigMode;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.state.phone.PhoneState;
import tv.belsario.utils.Logger;

public class ConfigWaitState extends ParentFlow implements ConfigWaitListener {
    /**
     * Total seconds a config fetch may take, counted from when the fetch started rather than from
     * when this state starts.
     */
    private static final Integer CONFIG_WAIT_SECONDS = 2;

    private ConfigWaiter waiter;

    public ConfigWaitState(NodeFlow parent) {
        super(parent);
    }

    @Override
    public boolean onStart(NodeFlow context) {
        if (!super.onStart(context))
            return false;

        ConfigMode configMode = ConfigManager.getInstance().getConfigMode();

        if (configMode != null && configMode.equals(ConfigMode.CONFIG_SERVICE_MODE)) {
        		Logger.v(logTag, "Invoking onFinish as config is already fetched");
            finish();
            return true;
        }
        else if (configMode != null &&
                        (configMode.equals(ConfigMode.CONFIG_FETCH_NOT_STARTED_MODE) ||
                            configMode.equals(ConfigMode.NO_CONFIG_MODE))) {
        		Logger.v(logTag, "Invoking PlayOnPhone as config fetch not started or config fetch failed");
        		goToDeviceSelect();
            return true;
        }
        else if (configMode != null && configMode.equals(ConfigMode.CONFIG_FETCH_IN_PROGRESS_MODE)) {
            Long timeElapsedSinceConfigFetchStarted = ConfigManager.getInstance().timeSinceConfigFetchStartedInSeconds();
            // Only the unused part of the window is waited for. A fetch that started 1 second ago
            // leaves 2 - 1 = 1 second. At 2 or more seconds the result is not positive, and
            // control falls through to device selection below.
            long remainingTime = CONFIG_WAIT_SECONDS - timeElapsedSinceConfigFetchStarted;

            if (remainingTime > 0) {
            		Logger.v(logTag, "Wait for config fetch to be completed remainingTime = " + remainingTime);
            		
                waiter = new ConfigWaiter(this);
                waiter.startWait(remainingTime);
                return true;
            }
        }
        
        // Also reached for a null or unlisted config mode.
        Logger.v(logTag, "Invoking onFinish if config waiter time ended");
        goToDeviceSelect();
        return true;
    }
    
    @Override
    public void onConfigFinished(boolean isSuccess) {
    		Logger.v(logTag, "Invoking onFinish as config waiter completed isSuccess = " + isSuccess);
    		
    		if (isSuccess) {
    			finish();	
    		} else {
    			goToDeviceSelect();
    		}
    }

    /**
     * Selects the instance from DeviceInstance.getInstance() before finishing with PhoneState as
     * the next flow.
     */
    private void goToDeviceSelect() {
   		DeviceStateManagerProvider.getInstance().selectDevice(DeviceInstance.getInstance());
        onFinish(new PhoneState(this));
    }
    
    @Override
    public boolean failIfStarted() {
        if (waiter != null) {
            waiter.cancelWait();
        }
        return super.failIfStarted();
    }

    @Override
    public boolean finishIfActive() {
        if (waiter != null) {
            waiter.cancelWait();
        }
        return super.finishIfActive();
    }

    @Override
    public boolean stopIfStarted() {
        if (waiter != null) {
            waiter.cancelWait();
        }
        return super.stopIfStarted();
    }
}
