/*
 * Sanitizer step that logs, then wipes the stored device-cache entries through
 * BelsarioStorage.clearBssidServices.
 */
package tv.belsario.d.cache.sanitizer;

import tv.belsario.storage.BelsarioStorage;

/**
 * Clears the DeviceCache
 *
 */
public class DefaultUpdateSanitizer extends BaseUpdateSanitizer {

    public static final String TAG = "DefaultUpdateSanitizer";

    @Override
    public void sanitize() {

        logStep(TAG, "Wiping DeviceCache...");
        BelsarioStorage.clearBssidServices();
    }
}
