package tv.belsario.config.api;

/**
 * Where the config fetch stands.
 */
public enum ConfigMode {
    /**
     * The first two come before either of the two outcome modes.
     */
    CONFIG_FETCH_NOT_STARTED_MODE, CONFIG_FETCH_IN_PROGRESS_MODE, CONFIG_SERVICE_MODE, NO_CONFIG_MODE
}
