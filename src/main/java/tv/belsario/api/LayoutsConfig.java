package tv.belsario.api;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's choices for the casting screens: card layouts, workflow, sync method and card
 * behaviour, with their defaults. It is handed to {@link BelsarioContext#setUiConfig(LayoutsConfig)}
 * or {@link BelsarioOptions}.
 */
public class LayoutsConfig {

    /** How a card is shown: over the app's screen, or as a full-screen interstitial. */
    public enum CardLayout {
        /**
         * Each layout's type is its lowercase value as it appears in config.
         */
        OVERLAY("overlay"), INTERSTITIAL("interstitial");

        private final String type;

        CardLayout(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /** The layout of a config value; IllegalArgumentException for an unknown one. */
        public static CardLayout ofType(String type) {
            // Matching ignores case, so "Overlay" works too. A null or unknown type throws rather
            // than falling back to a default.
            for (CardLayout layout : values()) {
                if (layout.type.equalsIgnoreCase(type)) {
                    return layout;
                }
            }
            throw new IllegalArgumentException("Unknown card layout: " + type);
        }
    }

    /** How playback on a Chromecast is kept in step: the Cast media channel, the SDK's own channel, or both. */
    public enum ChromecastSyncType {
        GOOGLECAST("googlecast"), GOOGLECAST_CUSTOM_CHANNEL("googlecast_custom_channel"), HYBRID("hybrid");

        private final String type;

        ChromecastSyncType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /** The sync type of a config value; IllegalArgumentException for an unknown one. */
        public static ChromecastSyncType ofType(String type) {
            // Matching ignores case as above, and a null or unknown value throws.
            for (ChromecastSyncType syncType : values()) {
                if (syncType.type.equalsIgnoreCase(type)) {
                    return syncType;
                }
            }
            throw new IllegalArgumentException("Unknown Chromecast sync type: " + type);
        }
    }

    /** Which channel a Fire TV receiver listens on: the app's default one, or one per device id. */
    public enum FireTVChannelType {
        DEFAULT, DEVICE_ID
    }

    /** The casting flow: the SDK's own cards, or the Chromecast-like one. */
    public enum WorkflowType {
        CLASSIC, CHROMECAST
    }

    /**
     * These suffixes are appended to every key, so each value is stored once for live and once for
     * on-demand video.
     */
    private static final String LIVE = ".live";
    private static final String VOD = ".vod";

    private final Map<String, String> values = new HashMap<>();
    /**
     * These are the defaults the getters below return.
     */
    private final WorkflowType workflowType = WorkflowType.CHROMECAST;
    private final FireTVChannelType fireTVChannelType = FireTVChannelType.DEFAULT;
    private final ChromecastSyncType chromecastSyncType = ChromecastSyncType.HYBRID;
    private final String pinEntryStyle = "fixed";
    private final int smartPlayCardFrequency = 1;
    private final boolean syncReconnect = true;
    private final boolean persistSmartPlayAcrossSessions = false;
    private final boolean repeatSmartPlayUntilUserSelectsDevice = false;
    private final boolean smartPlayInvokePlayOnLocalDevice = false;
    private final boolean showDeviceSelectionCardOnDeepLink = true;
    private final boolean playOnPhoneOnDisconnect = false;
    private final boolean showSwitchVideoCard = true;
    private final boolean showDeviceSelectionCardOnSmartNotification = true;
    private final boolean showFirstTimeUserHelpCard = true;

    public LayoutsConfig() {
        // Both suffixes get the same defaults, so live and on-demand videos start with the same
        // cards.
        for (String suffix : new String[]{LIVE, VOD}) {
            values.put("shouldShowPlayerCardForNewVideo" + suffix, "yes");
            values.put("firstPlayerCard" + suffix, "extended");
            values.put("secondPlayerCard" + suffix, "extended");
        }
    }

    /** The named value for a live or an on-demand video; "" when unset. */
    public String getValue(String key, boolean isLive) {
        // For example, getValue("firstPlayerCard", true) reads "firstPlayerCard.live" and returns
        // "extended". Lowercasing uses Locale.US so comparisons don't depend on the device
        // language. A missing key gives "" and never null.
        String value = values.get(key + (isLive ? LIVE : VOD));
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    public WorkflowType getWorkflowType() {
        return workflowType;
    }

    public FireTVChannelType getFireTVChannelType() {
        return fireTVChannelType;
    }

    public ChromecastSyncType getChromecastSyncType() {
        return chromecastSyncType;
    }

    /** "fixed" or "variable" PIN entry on the pairing card. */
    public String getPinEntryStyle() {
        return pinEntryStyle;
    }

    public int getSmartPlayCardFrequency() {
        return smartPlayCardFrequency;
    }

    public boolean shouldSyncReconnect() {
        return syncReconnect;
    }

    public boolean shouldPersistSmartPlayAcrossSessions() {
        return persistSmartPlayAcrossSessions;
    }

    public boolean shouldRepeatSmartPlayUntilUserSelectsDevice() {
        return repeatSmartPlayUntilUserSelectsDevice;
    }

    public boolean shouldSmartPlayInvokePlayOnLocalDevice() {
        return smartPlayInvokePlayOnLocalDevice;
    }

    public boolean shouldShowDeviceSelectionCardOnDeepLink() {
        return showDeviceSelectionCardOnDeepLink;
    }

    public boolean shouldPlayOnPhoneOnDisconnect() {
        return playOnPhoneOnDisconnect;
    }

    public boolean shouldShowSwitchVideoCard() {
        return showSwitchVideoCard;
    }

    public boolean shouldShowDeviceSelectionCardOnSmartNotification() {
        return showDeviceSelectionCardOnSmartNotification;
    }

    public boolean shouldShowFirstTimeUserHelpCard() {
        return showFirstTimeUserHelpCard;
    }

}
