/*
 * Resolves a typeface by name through four fallbacks and stops at the first that yields one: an
 * asset file in the given context, an asset file in the application context held by
 * BelsarioContext, a font resource of that name in the given context, then one in the application
 * context. Each attempt catches its exception and logs it at verbose level, so a failure only
 * moves on to the next source. Null is returned when all four fail.
 */
package tv.belsario.net.ssl;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

public class FontUtil {

    private static final String LOG_TAG = FontUtil.class.getSimpleName();

    @Nullable
    public static Typeface loadTypeface(Context context, String typefaceName) {

        Typeface tf = null;
        AssetManager am = null;
        // A null name skips every lookup.
        if(typefaceName == null) {
            return null;
        }
        // A null context skips both given-context steps, but the application-context steps still
        // run.
        if (context != null) {
            try {
                am = context.getResources().getAssets();
                tf = Typeface.createFromAsset(am, typefaceName);
            } catch (Exception e) {
                Logger.v(LOG_TAG, "Exception occurred while creating a typeface from SDK assets");
            }
        }

        if (tf == null) {
            try {
                Context appContext = BelsarioContext.getInstance().getContext();
                if (appContext != null) {
                    am = appContext.getAssets();
                    tf = Typeface.createFromAsset(am, typefaceName);
                }
            } catch (Exception e) {
                Logger.v(LOG_TAG, "Exception occurred while creating a typeface from app assets");
            }
        }

        if (tf == null && context != null) {
            try {
                // getIdentifier gives 0 when no font resource has this name; the getFont call on
                // it is inside the try, so that case ends in the catch or with a null typeface.
                int id = context.getResources().getIdentifier(typefaceName, "font", context.getPackageName());
                tf = ResourcesCompat.getFont(context, id);
            } catch (Exception e) {
                Logger.v(LOG_TAG, "Exception occurred while creating a typeface from SDK resources");
            }
        }

        if (tf == null) {
            try {
                Context appContext = BelsarioContext.getInstance().getContext();
                if (appContext != null) {
                    int id = appContext.getResources().getIdentifier(typefaceName, "font", appContext.getPackageName());
                    tf = ResourcesCompat.getFont(appContext, id);
                }
            } catch (Exception e) {
                Logger.v(LOG_TAG, "Exception occurred while creating a typeface from app resources");
            }
        }

        return tf;
    }
}
