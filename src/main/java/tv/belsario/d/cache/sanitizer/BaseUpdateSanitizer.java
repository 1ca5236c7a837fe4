/*
 * Base for update sanitizers: sanitize does nothing by default, and logStep logs each step under
 * one shared tag in a 30-character column.
 */
package tv.belsario.d.cache.sanitizer;

import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;

public abstract class BaseUpdateSanitizer implements UpdateSanitizer {

    @Override
    public void sanitize() {}

    public void logStep(String tag, String content) {
        Logger.i("IUpdateSanitizer", String.format("%30s: %s", StringUtils.subString(tag, 30), content));
    }
}
