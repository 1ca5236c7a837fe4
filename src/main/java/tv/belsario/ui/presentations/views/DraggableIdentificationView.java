/*
 * Draws the drag handle as a grey rounded GradientDrawable background. Its size is fixed at
 * WIDTH_DP by HEIGHT_DP in dp, whatever the parent offers. The instance initializer sets the
 * background for every constructor, and update only invalidates the view.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The short bar at the top of a bottom sheet that shows it can be dragged.
 */
public class DraggableIdentificationView extends View {

    private static final int WIDTH_DP = 36;
    private static final int HEIGHT_DP = 4;

    public DraggableIdentificationView(Context context) {
        this(context, null);
    }

    public DraggableIdentificationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableIdentificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    {
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(Color.GRAY);
        // The radius equals the bar's full height, at least half of it, so both ends come out
        // fully rounded.
        bar.setCornerRadius(HEIGHT_DP * getResources().getDisplayMetrics().density);
        setBackground(bar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The parent's measure specs are ignored. At density 2.0 the bar measures 72 by 8 px, and
        // the int cast drops any fraction.
        setMeasuredDimension((int) (WIDTH_DP * density), (int) (HEIGHT_DP * density));
    }

    /**
     * Redraws the bar as the sheet moves.
     */
    public void update() {
        invalidate();
    }
}
