package tv.belsario.ui.card2;

/**
 * The cards the SDK can show. CardHistory stores when each was last shown under its name; ANY
 * stands for the latest card of any kind.
 */
public enum Card {
    /**
     * Times are stored under the constant's name, so renaming a constant loses its saved time.
     */
    ANY,
    CAST_INTRODUCTION,
    SMART_INSTALL,
    FINDING_DEVICE,
    DEVICE_SELECTION,
    PAIRING,
    MANUAL_APP_INSTALL,
    GUIDED_APP_INSTALL,
    APP_INSTALL,
    DEVICE_STATUS,
    PLAYER,
    UNEXTENDED_PLAYER
}
