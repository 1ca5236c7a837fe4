package tv.belsario.config.api;

/**
 * Which config service the SDK talks to.
 */
public enum URLMode {
    /**
     * Adding a mode means every switch over URLMode must handle it.
     */
    PRODUCTION, STAGING
}
