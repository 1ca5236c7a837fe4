package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.graphics.Color;
import android.view.View;

/**
 * A veil over a bottom sheet's content while the sheet is collapsed; it lets touches through.
 */
public class BlurLayer extends View {

    public BlurLayer(Context context) {
        this(context, null);
    }

    public BlurLayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    {
        // Translucent white at alpha 96 of 255, about 38 percent.
        setBackgroundColor(Color.argb(96, 255, 255, 255));
        setClickable(false);
    }

    /**
     * Redraws the veil as the sheet moves.
     */
    public void updateBlur() {
        // Only redraws; the veil's colour does not depend on the sheet's position.
        invalidate();
    }
}
