/*
 * A FrameLayout with no behavior of its own; its constructors chain so that
 * R.attr.vzb_overlayContentLayout is the default style attribute.
 */
package tv.belsario.ui.presentations;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.R;

public class OverlayContentLayout extends FrameLayout {

    public OverlayContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public OverlayContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The one-argument constructor also ends up here, so instances made in code get the same
        // theme-supplied style.
        this(context, attrs, R.attr.vzb_overlayContentLayout);
    }

    public OverlayContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
