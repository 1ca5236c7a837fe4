package tv.belsario.devices.protocols.dial.state;

/**
 * The state of a receiver app on a screen. RUNNING, STOPPED, INSTALLABLE and HIDDEN are the DIAL
 * state values (upper-cased); NOT_AVAILABLE when the screen has no such app, INVALID when no state
 * could be read.
 */
public enum AppState {
    /**
     * Declaration order fixes ordinal() and compareTo(); INVALID is first, ordinal 0.
     */
    INVALID, RUNNING, STOPPED, INSTALLABLE, HIDDEN, NOT_AVAILABLE
}
