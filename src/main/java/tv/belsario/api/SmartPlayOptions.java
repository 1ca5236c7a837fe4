package tv.belsario.api;

/**
 * Options of one SmartPlay call.
 */
public class SmartPlayOptions {

    /** The play comes from a notification rather than from the app's own screen. */
    public boolean isFromSmartNotification = false;

    /**
     * The default follows configuration. Set a Force value to override it for this call only.
     */
    public SmartPlayCardVisibility smartPlayCardVisibility =
            SmartPlayCardVisibility.SmartPlayCardVisibilityShowHideBasedOnConfiguration;
}
