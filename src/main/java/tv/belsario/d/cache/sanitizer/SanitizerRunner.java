package tv.belsario.d.cache.sanitizer;

public class SanitizerRunner {

    /**
     * Version passed to the factory; the factory currently ignores it.
     */
    static final private String VZBSDK_VERSION = "6.7.6";

    /**
     * Runs at most one wipe per version, because the factory always wraps the sanitizer in
     * UpdateCheckDecorator.
     */
    static public void runSanitizer() {

        SanitizerFactory
                .forVersion(VZBSDK_VERSION)
                .sanitize();
    }

    /**
     * Factory for creating sanitizers.
     */
    public static class SanitizerFactory {

        private SanitizerFactory() {}

        /**
         * Returns the same decorated default sanitizer for any version string.
         */
        static public UpdateSanitizer forVersion(String sanitizerVersion) {

            // For now, we will run the default sanitizer, wrapped in an update check

            UpdateSanitizer sanitizer = new DefaultUpdateSanitizer();

            return new UpdateCheckDecorator(sanitizer);

        }
    }
}
