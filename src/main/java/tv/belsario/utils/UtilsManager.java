package tv.belsario.utils;

import android.content.Context;

/**
 * Holds the application context for the static helpers of this package.
 */
public class UtilsManager {

    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            // This keeps the application context, not an activity, in the static field. A null
            // argument leaves the earlier context in place.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
