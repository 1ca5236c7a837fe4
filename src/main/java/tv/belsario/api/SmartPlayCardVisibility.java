package tv.belsario.api;

/**
 * Whether the SmartPlay card (the device picker shown on play) shows: as configured, or forced.
 */
public enum SmartPlayCardVisibility {
    /**
     * This is the default; the two Force values override the configuration either way.
     */
    SmartPlayCardVisibilityShowHideBasedOnConfiguration,
    SmartPlayCardVisibilityForceShow,
    SmartPlayCardVisibilityForceHide
}
