package tv.belsario.api;

import android.content.Context;

/**
 * Stands for the cast button of an app that draws its own; made once by BelsarioContext.init.
 */
@Deprecated
public class CastIconProxy {

    private final Context context;

    public CastIconProxy(Context context) {
        // Only the application context is kept, so no activity is held by this object.
        this.context = context.getApplicationContext();
    }
}
