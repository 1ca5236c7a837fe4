package tv.belsario.devices.protocols.dial.state;

/**
 * The state of a DIAL application, as its state resource reports it (the names are the DIAL
 * state values, upper-cased); INVALID when no state could be read.
 */
public enum AppState {
    INVALID, RUNNING, STOPPED, INSTALLABLE, HIDDEN
}
