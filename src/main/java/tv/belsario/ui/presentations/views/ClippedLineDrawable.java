/*
 * Wraps another drawable in a ClipDrawable and, on its first draw, narrows its own bounds to a
 * horizontal strip lineWidth tall and centred vertically in the original bounds. The wrapped
 * drawable is then drawn, clipped by level, only inside that strip.
 */
package tv.belsario.ui.presentations.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;

public class ClippedLineDrawable extends ClipDrawable {

    private Paint paint;
    private Rect clipRect;
    private float lineWidth;

    public ClippedLineDrawable(Drawable drawable, int lineColor, int gravity,
                               int orientation, float lineWidth) {
        super(drawable, gravity, orientation);

        paint = new Paint();
        paint.setColor(lineColor);
        this.lineWidth = lineWidth;
    }

    @Override
    public void draw(Canvas canvas) {

        if (clipRect == null) {
            // Example: bounds top 0, bottom 40 and lineWidth 3 give centerY 20, top (int) 18.5 =
            // 18 and bottom (int) 21.5 = 21. The strip is computed once and cached in clipRect.
            clipRect = new Rect(getBounds().left, (int) (getBounds().centerY() -
                    lineWidth / 2), getBounds().right, (int)
                    (getBounds().centerY() + lineWidth / 2));
            setBounds(clipRect);
        }
        super.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // unused
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
