package tv.belsario.config.api;

/**
 * Thrown when config is read before a fetch has made the SDK active.
 */
public class ConfigDBException extends Exception {

    public ConfigDBException() {
        // The message is fixed; callers cannot add detail to it.
        super("Config is not available");
    }
}
