/*
 * Wraps another sanitizer so that it runs once per version: if storage has no check recorded for
 * the hard-coded version, it logs, runs the wrapped sanitizer, then records the check.
 */
package tv.belsario.d.cache.sanitizer;

import tv.belsario.storage.BelsarioStorage;

public class UpdateCheckDecorator extends BaseUpdateSanitizer {

    public static final String TAG = "UpdateCheckDecorator";

    private UpdateSanitizer wrapped;

    public UpdateCheckDecorator(UpdateSanitizer wrapped) {

        this.wrapped = wrapped;
    }

    @Override
    public void sanitize() {

        String curVersion = "6.7.6";
        // Only sanitize the first time this version runs
        if (!BelsarioStorage.isUpdateCheckPerformed(curVersion)) {

            logStep(TAG, "Sanitizing update for new version: " + curVersion);
            wrapped.sanitize();
            // Marking comes after the wrapped call, so an exception leaves the check unrecorded
            // and the sanitizer runs again next time.
            BelsarioStorage.markUpdateCheckPerformed(curVersion);
        }
    }
}
