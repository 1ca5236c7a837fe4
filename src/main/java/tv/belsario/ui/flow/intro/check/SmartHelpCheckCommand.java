/*
 * Decides whether the cast introduction may show. It passes only when four rules hold: the current
 * flow's help options have flag bit 4 set, the gap rule is enabled and enough days have passed
 * since any card was shown, the device is on a local network with a non-empty device cache, and no
 * device is already selected. When all hold it reports success with true, and every failed rule
 * reports a generic error. hasNonUnknownDevice is a separate helper that scans the cache for any
 * device whose type is not DeviceType.StoreConstants.
 */
package tv.belsario.ui.flow.intro.check;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.environment.Environment;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.card2.Card;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class SmartHelpCheckCommand extends EligibilityCheckCommand<Boolean> {
    @Override
    public void checkEligibility(@NonNull ICommandCallback<Boolean> callback) {
        // A null callback makes the check return without reporting anything.
        if (callback == null) {
            return;
        }

        CastActionHandler castActionHandler = UiManager.getFlowManager().getCurrentFlow();
        if (castActionHandler != null) {
            SmartHelpOptions smartHelpOptions = castActionHandler.getTracker().getHelpOptions();
            // Tests a single bit: enabledSubflows 12 (8 + 4) passes, while 8 alone fails and falls
            // through to the subflow failure below.
            if (smartHelpOptions != null && (smartHelpOptions.enabledSubflows & 4) != 0) {
                long daysSinceCardShown = UiManager.getPresentationManager().getCardHistory().daysSinceShown(Card.ANY);
                int minimumGap = UiConfigManager.getInstance().getSmartHelpMinGapDays();
                // Both conditions are required. With a minimum gap of 7 days, a card shown 3 days
                // ago fails, and a disabled gap rule fails whatever the day count.
                if (UiConfigManager.getInstance().isSmartHelpGapEnabled()
                        && daysSinceCardShown >= minimumGap) {
                    // Failing either the local network check or the non-empty cache check is
                    // enough to fail.
                    boolean isFailure = !Environment.getNetworkInfo().isConnectedToLocalNetwork()
                            || DeviceCache.getInstance().getDeviceListSize() == 0;
                    if (isFailure) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No devices available"));
                        return;
                    }
                    // An existing selected device blocks the introduction, even when devices are
                    // available.
                    if (DeviceStateManagerProvider.getInstance().getSelectedDevice() != null) {
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Some device seems to have been selected"));
                        return;
                    }
                    callback.onSuccess(true);
                    return;
                } else {
                    Logger.v(LOG_TAG, "Minimum gap rule failed. Gap=" + minimumGap + "daysSinceCardShown=" + daysSinceCardShown);
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Config check failed for showing cast introduction"));
                    return;
                }
            }
        }
        // Reached when there is no current flow handler or the subflow bit is not set.
        Logger.v(LOG_TAG, "Subflow enable rule failed");
        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Subflow enable rule failed"));
    }

    @VisibleForTesting
    public boolean hasNonUnknownDevice() {
        // Returns true at the first matching device. An empty cache returns false.
        for (DeviceInstance deviceInstance: DeviceCache.getInstance().getDeviceList()) {
            if (deviceInstance.type != DeviceType.StoreConstants) {
                return true;
            }
        }
        return false;
    }
}
