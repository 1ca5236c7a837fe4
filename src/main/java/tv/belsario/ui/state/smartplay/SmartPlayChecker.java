package tv.belsario.ui.state.smartplay;

import java.util.Locale;

import tv.belsario.api.SmartPlayCardVisibility;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.storage.BelsarioStorage;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.environment.Environment;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.utils.Logger;

/**
 * Computes whether a smart play is due and also performs the computation of target device
 */
public class SmartPlayChecker {

    static final private String TAG = "SmartPlayChecker";
    /**
     * Shared by every checker instance, so the in-session count survives across SmartPlayState
     * runs but resets when the process restarts.
     */
    static private int playCount = 0;
    private SmartPlayOptions options;

    /**
     * Runs the checks without advancing the count, then advances it only when the outcome is the
     * phone and at least one device is allowed, so a phone result caused by no devices never uses
     * up a play.
     */
    public DeviceInstance preCheckTargetDevice() {
        Logger.i(TAG, "Smart Play preCheckTargetDevice is called");
        DeviceInstance device = checkTargetDevice(false);
        if (device == DeviceInstance.getInstance()) {
            int numOfDevices = DeviceCache.getInstance().getDeviceListSize();
            if (numOfDevices > 0) {
                // advance the smart play count only when devices are allowed
                isSmartPlayDue(true);
            }
            return DeviceInstance.getInstance();
        }
        return device;
    }

    /**
     * Advances the smart play count whenever a play turns out to be due.
     */
    public DeviceInstance checkTargetDevice() {
        return checkTargetDevice(true);
    }

    /**
     * Returns null if autoplay conditions are not satisifed, otherwise
     * returns a non-null device that should be used as the autoplay target
     *
     * @param shouldIncrement specifies if smart play count should be incremented if a smart play is due
     */
    private DeviceInstance checkTargetDevice(boolean shouldIncrement) {
        Logger.i(TAG, "Smart Play CheckTargetDevice Started, shouldIncrementPlayCount = " + shouldIncrement);

        // Off the local network no cast target can exist, so the phone is returned before any
        // counting happens.
        if (!Environment.isConnectedToLocalNetwork()) {
            Logger.i(TAG, "Check -> Not Connected to the local network");
            return DeviceInstance.getInstance();
        }
        Logger.i(TAG, "Check -> Connected to the local network");

        DeviceInstance device =
                DeviceStateManagerProvider.getInstance().getScreenDevice();
        // A connected screen device wins over every visibility and frequency rule below.
        if (device != null) {
            // If user has already selected, no need to cast
            return device;
        }
        Logger.i(TAG, "Check -> Device state is not SCREEN_CONNECTED");

        // Force-hide is checked before force-show; a null options object falls through to the
        // frequency rules.
        if (options != null && options.smartPlayCardVisibility == SmartPlayCardVisibility.SmartPlayCardVisibilityForceHide) {
            Logger.i(TAG, "Check -> SmartPlayVisibility is Force Hide");
            return DeviceInstance.getInstance();
        }

        if (options != null && (options.smartPlayCardVisibility == SmartPlayCardVisibility.SmartPlayCardVisibilityForceShow)) {
            Logger.i(TAG, "Check -> SmartPlayVisibility is Force Show, isFromSmartNotificaiton = " + options.isFromSmartNotification);
            // Force-show resets the count so the next normal cycle starts from its default
            // position.
            resetPlayCount();
            return null;
        }

        // Check if required filters are satisfied
        int numOfDevices = DeviceCache.getInstance().getDeviceListSize();
        if (numOfDevices == 0) {
            Logger.i(TAG, "Check -> Allowed device count is zero");
            return DeviceInstance.getInstance();
        }

        // Check if smart play frequency is set to zero
        if (UiConfigManager.getInstance().getFrequency() <= 0) {
            Logger.i(TAG, "Check -> Smart Play Frequency is set to zero");
            return DeviceInstance.getInstance();
        }

        // In repeat mode only a phone-connected state may count as due; any other state keeps
        // returning null, so the card is shown again until the user picks.
        if (UiConfigManager.getInstance().isRepeatUntilUserSelected()) {
            Logger.i(TAG, "Check -> Smart Play Repeat until user selected is set");

            // only a phone-connected user counts towards a due smart play here
            if (DeviceStateManagerProvider.getInstance().getState() == DeviceStateManager.ConnectionState.PHONE_CONNECTED
                    && isSmartPlayDue(shouldIncrement)) {
                return DeviceInstance.getInstance();
            }
            return null;
        }
        Logger.i(TAG, "Check -> Smart Play Repeat until user selected is not set");

        // Check if smart play is due
        if (isSmartPlayDue(shouldIncrement)) {
            return DeviceInstance.getInstance();
        }
        return null;
    }

    public void setOptions(SmartPlayOptions options) {
        this.options = options;
    }

    /**
     * Returns true if smart play is due.
     */
    public boolean isSmartPlayDue(boolean shouldIncrementPlayCount) {
        // A result of true means the phone plays now, and false means the smart play card is due.
        int smartPlayFrequency, nPlays;

        // Shortcut the rest of the checks if the smart play frequency is zero
        smartPlayFrequency = UiConfigManager.getInstance().getFrequency();
        // Unlike checkTargetDevice, this treats a non-positive frequency as always due, so callers
        // that skip the earlier guard never show the card.
        if (smartPlayFrequency <= 0) {
            Logger.i(TAG, "Smart Play Frequency is less or equal to zero");
            return true;
        }

        if(UiConfigManager.getInstance().isPersistAcrossSessions()) {
            Logger.i(TAG, "Persistence across sessions is set");
            nPlays = BelsarioStorage.getSmartPlayCount();
            int nextCount;
            // With frequency 3 and a stored 2, repeat mode checks (2+1)%3 = 0 and stores 0, while
            // normal mode checks 2 and stores 0.
            if (UiConfigManager.getInstance().isRepeatUntilUserSelected()) {
                // the checked count already includes this play
                nPlays = (nPlays + 1) % smartPlayFrequency;
                nextCount = nPlays;
            } else {
                nextCount = (nPlays + 1) % smartPlayFrequency;
            }

            // Storage is written only on an incrementing call, so a pre-check leaves the persisted
            // count unchanged.
            if (shouldIncrementPlayCount) {
                BelsarioStorage.setSmartPlayCount(nextCount);
            }

        } else {
            Logger.i(TAG, "Persistence across sessions is not set");
            Logger.i(TAG, "SmartPlay Count before " + playCount);
            //Compute n plays with respect to smart play frequency
            if (UiConfigManager.getInstance().isRepeatUntilUserSelected()) {
                // Repeat mode looks one play ahead: with frequency 3 and playCount 2, (2+1)%3 = 0
                // makes the card due on this call.
                nPlays = (playCount + 1) % smartPlayFrequency;
            } else {
                nPlays = playCount % smartPlayFrequency;
            }
            if (shouldIncrementPlayCount) {
                playCount = playCount + 1;
            }
            Logger.i(TAG, "SmartPlay Count after " + playCount);
        }
        Logger.v(TAG, String.format(Locale.US, "nPlays = %d | smartPlayFrequency = %d", nPlays, smartPlayFrequency));
        return nPlays != 0;
    }

    /**
     * The default leaves the next check not due in normal mode (1 % frequency) and due in repeat
     * mode ((0+1) % 1 only when frequency is 1, otherwise not due); this state goes to storage or
     * to the static count, based on the persistence setting.
     */
    public void resetPlayCount() {
        int defaultCount = 1;
        if(UiConfigManager.getInstance().isRepeatUntilUserSelected()) {
            defaultCount = 0;
        }
        if (!UiConfigManager.getInstance().isPersistAcrossSessions()) {
            playCount = defaultCount;
        } else {
            BelsarioStorage.setSmartPlayCount(defaultCount);
        }
    }

    public SmartPlayOptions getOptions() {
        return options;
    }
}
