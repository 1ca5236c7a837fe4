package tv.belsario.d.cache.sanitizer;

/**
 * A step that clears what an older SDK version left behind, run once at start by SanitizerRunner.
 */
public interface UpdateSanitizer {
    /**
     * There is no return value, so the runner cannot tell whether anything was cleared.
     */
    void sanitize();
}
