package trace;

import tv.belsario.utils.Logger;

/** Log helper: which object handles which call (verbose). */
public class ExtensionTrace {

    /**
     * target must not be null. The runtime class is used, so a subclass logs its own name.
     */
    public static void log(Object target, String label, String tag) {
        // An anonymous class has an empty simple name, so only label is logged for it.
        Logger.v(tag, target.getClass().getSimpleName() + label);
    }
}
