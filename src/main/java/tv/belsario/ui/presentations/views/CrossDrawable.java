/*
 * Draws one filled rectangle in a single colour, centred on the bounds' centre, with a size fixed
 * by the constructor rather than taken from the bounds.
 */
package tv.belsario.ui.presentations.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class CrossDrawable extends Drawable {

    private Paint paint;
    private float barWidth;
    private float barHeight;

    public CrossDrawable(int barColor, float barWidth, float barHeight) {
        paint = new Paint();
        paint.setColor(barColor);
        this.barWidth = barWidth;
        this.barHeight = barHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        // barHeight sets the horizontal extent and barWidth the vertical one: with centre (50,
        // 50), barHeight 20 and barWidth 4, the rectangle spans x 40..60 and y 48..52.
        canvas.drawRect(getBounds().centerX() - barHeight/2, getBounds().centerY() - barWidth/2, getBounds().centerX() + barHeight/2, getBounds().centerY() + barWidth/2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // unused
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
