/*
 * Finds the style resource that an attribute points to, looking first at the layout attributes,
 * then the given default style, then the theme.
 */
package tv.belsario.ui.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

public class StyleResolver {

    @StyleRes
    public static int getStyleResourceId(@StyleableRes int attrResId, @NonNull Context context, @Nullable AttributeSet attrs, @StyleableRes int[] attributeSet, int style) {
        final Resources.Theme theme = context.getTheme();
        TypedArray themeTypedArray = theme.obtainStyledAttributes(attrs, attributeSet, style, 0);
        // attrResId is an index into attributeSet, not an attribute id. An attribute with no value
        // yields 0.
        int styleResId = themeTypedArray.hasValue(attrResId) ? themeTypedArray.getResourceId(attrResId, 0) : 0;
        themeTypedArray.recycle();

        return styleResId;
    }

}
