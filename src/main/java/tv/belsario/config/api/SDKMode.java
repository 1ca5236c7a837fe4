package tv.belsario.config.api;

/**
 * ACTIVE once config has been fetched, else INACTIVE.
 */
public enum SDKMode {
    /**
     * While the mode is INACTIVE, reading config throws ConfigDBException.
     */
    ACTIVE, INACTIVE
}
