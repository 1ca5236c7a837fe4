/*
 * Reads a child-spacing dimension from XML attributes or the default style and turns it into a
 * transparent divider drawn between the children. Children then need no margins to be spaced
 * apart.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import tv.belsario.AppResources;

/**
 * A linear layout that leaves vzb_childSpacing between its children.
 */
public class SpacedLinearLayout extends LinearLayoutCompat {

    public SpacedLinearLayout(Context context) {
        this(context, null);
    }

    public SpacedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpacedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                AppResources.styleable.VZBSpacedLinearLayout, defStyleAttr, 0);
        // A missing attribute gives 0, which turns the dividers off.
        int spacing = a.getDimensionPixelSize(AppResources.styleable.VZBSpacedLinearLayout_vzb_childSpacing, 0);
        // The TypedArray is recycled only after the spacing has been read from it, because its
        // values cannot be used after recycling.
        a.recycle();
        setChildSpacing(spacing);
    }

    public void setChildSpacing(int spacing) {
        // Zero or negative spacing hides the dividers and returns early, so no drawable is made.
        if (spacing <= 0) {
            setShowDividers(SHOW_DIVIDER_NONE);
            return;
        }
        GradientDrawable gap = new GradientDrawable();
        gap.setColor(Color.TRANSPARENT);
        // Width and height are both set to the spacing so the gap works in either orientation: 16
        // px gives a 16 px gap in a row or a column.
        gap.setSize(spacing, spacing);
        setDividerDrawable(gap);
        // MIDDLE only, so there is no gap before the first child or after the last one.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }
}
