/*
 * Replaces GradientDrawable's own drawing with one filled strip across the full bounds width,
 * lineWidth tall and centred vertically, in the colour and alpha held by its Paint.
 */
package tv.belsario.ui.presentations.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;

public class LineDrawable extends GradientDrawable {

    private Paint paint;
    private float lineWidth;

    public LineDrawable(int lineColor, float lineWidth) {
        paint = new Paint();
        paint.setColor(lineColor);
        this.lineWidth = lineWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        // With bounds top 0, bottom 40 and lineWidth 4, the strip covers y 18..22 from the left
        // edge to the right edge.
        canvas.drawRect(getBounds().left, getBounds().centerY() - lineWidth/2, getBounds().right, getBounds().centerY() + lineWidth/2, paint);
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
