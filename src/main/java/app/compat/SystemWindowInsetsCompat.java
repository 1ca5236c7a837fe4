/*
 * Sets system window insets on a WindowInsets builder, and records styleable attribute data on a
 * CoordinatorLayout.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class SystemWindowInsetsCompat {
    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveAttributeDataForCoordinatorLayoutReversed(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i) {
        // The given int goes in as the default style attribute and 0 as the default style
        // resource, the reverse of the order used in CoordinatorLayoutStyleableCompat.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, 0);
    }
}
