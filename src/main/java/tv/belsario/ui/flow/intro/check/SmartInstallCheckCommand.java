/*
 * Decides whether the smart-install card may show and picks the device it is for. The entry rules
 * mirror the cast introduction check: subflow bit 8, a gap counted from the last smart-install
 * card only, a local network with cached devices, and no selected device. After those it walks the
 * cached devices one at a time through asynchronous pairing checks. The walk stops at the first
 * device that qualifies, and the result is wrapped as SuccessBlock(true, device). pendingDevices
 * and deviceIndex hold the walk's position between callbacks, and checkEligibility resets both
 * before each walk.
 */
package tv.belsario.ui.flow.intro.check;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.environment.Environment;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.card2.Card;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.flow.cast.CastActionHandler;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.SuccessBlock;
import tv.belsario.utils.BelsarioError;

public class SmartInstallCheckCommand extends EligibilityCheckCommand<SuccessBlock> {
    /**
     * Device list taken from the cache when the walk starts. Later cache changes do not alter it.
     */
    @VisibleForTesting
    ArrayList<DeviceInstance> pendingDevices;
    /**
     * Index of the next device to examine. checkNextDevice advances it before its asynchronous
     * check.
     */
    @VisibleForTesting
    int deviceIndex;

    @Override
    public void checkEligibility(@NonNull ICommandCallback<SuccessBlock> callback) {
        CastActionHandler castActionHandler = UiManager.getFlowManager().getCurrentFlow();
        if (castActionHandler != null) {
                SmartHelpOptions smartHelpOptions = castActionHandler.getTracker().getHelpOptions();
                // Needs bit 8 of enabledSubflows. For example, 12 passes and 4 fails.
                if(smartHelpOptions != null && (smartHelpOptions.enabledSubflows & 8) != 0){
                    // Unlike the cast introduction, the gap counts only from the last
                    // smart-install card, not from any card.
                    long daysSinceCardShown = UiManager.getPresentationManager().getCardHistory().daysSinceShown(Card.SMART_INSTALL);
                    int minimumGap = UiConfigManager.getInstance().getSmartInstallMinGapDays();
                    if(UiConfigManager.getInstance().isSmartInstallGapEnabled() &&
                            daysSinceCardShown >= minimumGap){
                        boolean isFailure = !Environment.getNetworkInfo().isConnectedToLocalNetwork() ||
                        DeviceCache.getInstance().getDeviceListSize() == 0;
                        if(isFailure) {
                            Logger.v(LOG_TAG, "Smart Install wifi and device check rule failed");
                            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No devices available"));
                            return;
                        }
                        if (DeviceStateManagerProvider.getInstance().getSelectedDevice() != null) {
                            Logger.v(LOG_TAG, "Smart Install no selected device check rule failed");
                            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Some device seems to have been selected"));
                            return;
                        }
                        // Resets the walk state so a repeated check starts again from the first
                        // cached device.
                        pendingDevices = DeviceCache.getInstance().getDeviceList();
                        deviceIndex = 0;
                        // Wraps the chosen device as SuccessBlock(true, device), which is the
                        // shape SmartInstallFlow unpacks.
                        checkNextDevice(new ICommandCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                DeviceInstance deviceInstance = (DeviceInstance) o;
                                callback.onSuccess(new SuccessBlock(true, deviceInstance));
                            }

                            @Override
                            public void onFailure(BelsarioError error) {
                                callback.onFailure(error);
                            }
                        });
                    }else{
                        Logger.v(LOG_TAG, "Minimum gap rule failed. Gap=" + minimumGap + "daysSinceCardShown=" + daysSinceCardShown);
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Config check failed for showing smart install"));
                    }
                }else {
                    Logger.v(LOG_TAG, "Subflow enable rule failed");
                    callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Subflow enable rule failed"));
                }
            }else{
            Logger.v(LOG_TAG, "Subflow enable rule failed");
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Subflow enable rule failed"));
        }
    }


    @VisibleForTesting
    public void checkNextDevice(ICommandCallback<DeviceInstance> callback) {

        // The walk ends at the list's end or after six devices. With ten cached devices, indexes 0
        // to 5 are tried, and the call at index 6 reports failure.
        if (deviceIndex >= pendingDevices.size() || deviceIndex >= 6) {
            Logger.v(LOG_TAG, "Smart Install no allowed device without installed app check failed");
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No allowed device without installed app"));
            return;
        }

        final DeviceInstance device = pendingDevices.get(deviceIndex);
        // The index moves on before any asynchronous callback, so each recursive call examines the
        // next device.
        deviceIndex++;
        // Reads the per-type "enable" flag from the device-type config, treating a missing value
        // as false.
        boolean isAllowed = JSONReadHelper.readBoolean(
                UiConfigManager.getInstance().getDeviceTypeConfig(device.type.typeName), "enable")
                .getValueOrDefault(Boolean.FALSE);
        // Only connectable devices are checked, and only when they are already paired or their
        // type is enabled. Any other device is skipped straight away.
        if (device.connection.isConnectable() && (device.connection.isPaired() || isAllowed)) {
            device.connection.checkPairing(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isPaired) {
                    // A device that confirms it is paired is skipped. The first one reported as
                    // not paired becomes the result.
                    if (isPaired) {
                        checkNextDevice(callback);
                    } else {
                        callback.onSuccess(device);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    // When the pairing check fails, the device is chosen only if the unpaired
                    // option is on and the device reports itself unpaired. Otherwise the walk
                    // continues.
                    if (UiConfigManager.getInstance().isSmartInstallUnpairedEnabled() && device.connection.isUnpaired()) {
                        Logger.d(LOG_TAG, "UNPAIRED DEVICE FOUND " + device.getType() + " Show SmartInstallCard");
                        callback.onSuccess(device);
                    } else {
                        checkNextDevice(callback);
                    }
                }
            });
        } else {
            // Recursion goes at most six levels deep because of the cap checked at the top.
            checkNextDevice(callback);
        }
    }
}
