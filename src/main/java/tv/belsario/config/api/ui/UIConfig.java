/*
 * Holds the UI behaviour flags for the app, read once from a JSON object at construction and then
 * exposed through read-only getters. Each flag starts from a field default and is overwritten only
 * when its key is present in the JSON. The flow and card sections become nested UIFlowConfig and
 * UICardConfig objects. The given JSONObject is kept as a reference, and the has methods query it
 * directly, so they report whether a key was supplied rather than what value is in effect. Callers
 * can use a has method to tell an explicit setting apart from a default.
 */
package tv.belsario.config.api.ui;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.api.ui.cards.UICardConfig;
import tv.belsario.config.api.ui.flows.UIFlowConfig;

public class UIConfig {

    private static final String KEY_FLOW = "flow";

    private static final String KEY_CARD = "card";

    private static final String KEY_SHOULD_SHOW_FIRST_TIME_USER_HELP_CARD = "shouldShowFirstTimeUserHelpCard";
    private static final String KEY_SHOULD_SHOW_TROUBLESHOOTING_CARDS = "shouldShowTroubleshootingCards";
    private static final String KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_DEEPLINK = "shouldShowDeviceSelectionCardOnDeepLink";
    private static final String KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_SMART_NOTIFICATION = "shouldShowDeviceSelectionCardOnSmartNotification";
    private static final String KEY_SHOULD_SHOW_SWITCH_VIDEO_CARD = "shouldShowSwitchVideoCard";
    private static final String KEY_SHOULD_PLAY_ON_PHONE_ON_DISCONNECT = "shouldPlayOnPhoneOnDisconnect";
    private static final String KEY_SMART_PLAY_CARD_FREQUENCY = "smartPlayCardFrequency";
    private static final String KEY_SHOULD_PERSIST_SMART_PLAY_ACROSS_SESSIONS = "shouldPersistSmartPlayAcrossSessions";
    private static final String KEY_SHOULD_REPEAT_SMART_PLAY_UNTIL_USER_SELECTS_DEVICE = "shouldRepeatSmartPlayUntilUserSelectsDevice";
    private static final String KEY_SHOULD_SMART_PLAY_INVOKE_PLAY_ON_LOCAL_DEVICE = "shouldSmartPlayInvokePlayOnLocalDevice";
    private static final String KEY_SHOULD_SYNC_RECONNECT = "shouldSyncReconnect";

    /**
     * Defaults used when a key is absent or the JSON is null; several are true, so a missing key
     * is not the same as false. For example, with no shouldSyncReconnect key,
     * shouldSyncReconnect() returns true.
     */
    private boolean mShouldShowFirstTimeUserHelpCard = false;
    private boolean mShouldShowTroubleshootingCards = false;
    private boolean mShouldShowDeviceSelectionCardOnDeepLink = true;
    private boolean mShouldShowDeviceSelectionCardOnSmartNotification = true;
    private boolean mShouldShowSwitchVideoCard = false;
    private boolean mShouldPlayOnPhoneOnDisconnect = true;
    private int mSmartPlayCardFrequency = 0;
    private boolean mShouldPersistSmartPlayAcrossSessions = true;
    private boolean mShouldRepeatSmartPlayUntilUserSelectsDevice = false;
    private boolean mShouldSmartPlayInvokePlayOnLocalDevice = false;
    private boolean mShouldSyncReconnect = true;

    /**
     * Replaced only when the JSON has a "flow" key; otherwise this default instance is returned,
     * so the getter never returns null.
     */
    @NonNull
    private UIFlowConfig mUIFlowConfig = new UIFlowConfig();

    @NonNull
    private UICardConfig mUICardConfig = new UICardConfig();

    /**
     * Starts as an empty object so that the has methods return false when the constructor gets
     * null.
     */
    private JSONObject mUIJSONConfig = new JSONObject();

    /**
     * Only the field initializers set state; the public constructor chains here before
     * deserializing.
     */
    private UIConfig() {
    }

    public UIConfig(JSONObject uiJson) {
        this();
        deserialize(uiJson);
    }

    private void deserialize(JSONObject uiJson) {
        // With a null argument every field keeps its default, and the has methods keep querying
        // the empty initial object.
        if (uiJson != null) {
            // The reference is stored, not copied, so later changes to the caller's object show up
            // in the has methods but not in the values already read.
            mUIJSONConfig = uiJson;

            // If "flow" or "card" holds a non-object value, optJSONObject returns null and that
            // null is what the nested constructor receives.
            if (mUIJSONConfig.has(KEY_FLOW)) {
                mUIFlowConfig = new UIFlowConfig(mUIJSONConfig.optJSONObject(KEY_FLOW));
            }

            if (mUIJSONConfig.has(KEY_CARD)) {
                mUICardConfig = new UICardConfig(mUIJSONConfig.optJSONObject(KEY_CARD));
            }

            // Each flag is read only after its has method confirms the key, so a missing key keeps
            // the default above instead of the false that optBoolean returns for absent keys.
            if (hasShouldShowFirstTimeUserHelp()) {
                mShouldShowFirstTimeUserHelpCard = mUIJSONConfig.optBoolean(KEY_SHOULD_SHOW_FIRST_TIME_USER_HELP_CARD);
            }

            if (hasShouldShowTroubleshootingCards()) {
                mShouldShowTroubleshootingCards = mUIJSONConfig.optBoolean(KEY_SHOULD_SHOW_TROUBLESHOOTING_CARDS);
            }

            if (hasShouldShowDeviceSelectionCardOnDeepLink()) {
                mShouldShowDeviceSelectionCardOnDeepLink = mUIJSONConfig.optBoolean(KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_DEEPLINK);
            }

            if (hasShouldShowDeviceSelectionCardOnSmartNotification()) {
                mShouldShowDeviceSelectionCardOnSmartNotification = mUIJSONConfig.optBoolean(KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_SMART_NOTIFICATION);
            }

            if (hasShouldShowSwitchVideoCard()) {
                mShouldShowSwitchVideoCard = mUIJSONConfig.optBoolean(KEY_SHOULD_SHOW_SWITCH_VIDEO_CARD);
            }

            if (hasShouldPlayOnPhoneOnDisconnect()) {
                mShouldPlayOnPhoneOnDisconnect = mUIJSONConfig.optBoolean(KEY_SHOULD_PLAY_ON_PHONE_ON_DISCONNECT);
            }

            if (hasSmartPlayCardFrequency()) {
                // optInt gives 0 for a value that is not numeric, which matches the field's
                // default.
                mSmartPlayCardFrequency = mUIJSONConfig.optInt(KEY_SMART_PLAY_CARD_FREQUENCY);
            }

            if (hasShouldPersistSmartPlayAcrossSessions()) {
                mShouldPersistSmartPlayAcrossSessions = mUIJSONConfig.optBoolean(KEY_SHOULD_PERSIST_SMART_PLAY_ACROSS_SESSIONS);
            }

            if (hasShouldRepeatSmartPlayUntilUserSelectsDevice()) {
                mShouldRepeatSmartPlayUntilUserSelectsDevice = mUIJSONConfig.optBoolean(KEY_SHOULD_REPEAT_SMART_PLAY_UNTIL_USER_SELECTS_DEVICE);
            }

            if (hasShouldSmartPlayInvokePlayOnLocalDevice()) {
                mShouldSmartPlayInvokePlayOnLocalDevice = mUIJSONConfig.optBoolean(KEY_SHOULD_SMART_PLAY_INVOKE_PLAY_ON_LOCAL_DEVICE);
            }

            if (hasShouldSyncReconnect()) {
                mShouldSyncReconnect = mUIJSONConfig.optBoolean(KEY_SHOULD_SYNC_RECONNECT);
            }

            // Add new properties here and make them available
            // in getter methods (preferably via some other object)
        }
    }

    /**
     * Returns 0 both when the key is absent and when it holds 0; hasSmartPlayCardFrequency tells
     * the two cases apart.
     */
    public int getSmartPlayCardFrequency() {
        return mSmartPlayCardFrequency;
    }

    @NonNull
    public UICardConfig getUICardConfig() {
        return mUICardConfig;
    }

    @NonNull
    public UIFlowConfig getUIFlowConfig() {
        return mUIFlowConfig;
    }

    /**
     * The has methods check only whether the key is present in the stored JSON, whatever its value
     * or type. A key whose value is a string still returns true here, even though the parsed flag
     * may have fallen back to false.
     */
    public boolean hasShouldPersistSmartPlayAcrossSessions() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_PERSIST_SMART_PLAY_ACROSS_SESSIONS)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldPlayOnPhoneOnDisconnect() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_PLAY_ON_PHONE_ON_DISCONNECT)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldRepeatSmartPlayUntilUserSelectsDevice() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_REPEAT_SMART_PLAY_UNTIL_USER_SELECTS_DEVICE)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldShowDeviceSelectionCardOnDeepLink() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_DEEPLINK)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldShowDeviceSelectionCardOnSmartNotification() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_SHOW_DEVICE_SELECTION_CARD_ON_SMART_NOTIFICATION)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldShowFirstTimeUserHelp() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_SHOW_FIRST_TIME_USER_HELP_CARD)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldShowSwitchVideoCard() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_SHOW_SWITCH_VIDEO_CARD)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldShowTroubleshootingCards() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_SHOW_TROUBLESHOOTING_CARDS)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldSmartPlayInvokePlayOnLocalDevice() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_SMART_PLAY_INVOKE_PLAY_ON_LOCAL_DEVICE)) {
            result = true;
        }
        return result;
    }

    public boolean hasShouldSyncReconnect() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SHOULD_SYNC_RECONNECT)) {
            result = true;
        }
        return result;
    }

    public boolean hasSmartPlayCardFrequency() {
        boolean result = false;
        if (mUIJSONConfig != null && mUIJSONConfig.has(KEY_SMART_PLAY_CARD_FREQUENCY)) {
            result = true;
        }
        return result;
    }

    /**
     * The should getters return values cached during construction; they do not read the JSON
     * again.
     */
    public boolean shouldPersistSmartPlayAcrossSessions() {
        return mShouldPersistSmartPlayAcrossSessions;
    }

    public boolean shouldPlayOnPhoneOnDisconnect() {
        return mShouldPlayOnPhoneOnDisconnect;
    }

    public boolean shouldRepeatSmartPlayUntilUserSelectsDevice() {
        return mShouldRepeatSmartPlayUntilUserSelectsDevice;
    }

    public boolean shouldShowDeviceSelectionCardOnDeepLink() {
        return mShouldShowDeviceSelectionCardOnDeepLink;
    }

    public boolean shouldShowDeviceSelectionCardOnSmartNotification() {
        return mShouldShowDeviceSelectionCardOnSmartNotification;
    }

    public boolean shouldShowFirstTimeUserHelpCard() {
        return mShouldShowFirstTimeUserHelpCard;
    }

    public boolean shouldShowSwitchVideoCard() {
        return mShouldShowSwitchVideoCard;
    }

    public boolean shouldShowTroubleshootingCards() {
        return mShouldShowTroubleshootingCards;
    }

    public boolean shouldSmartPlayInvokePlayOnLocalDevice() {
        return mShouldSmartPlayInvokePlayOnLocalDevice;
    }

    /**
     * Defaults to true unless the JSON supplied shouldSyncReconnect.
     */
    public boolean shouldSyncReconnect() {
        return mShouldSyncReconnect;
    }
}
