package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.graphics.Color;
import android.view.View;

/**
 * Darkens what lies behind a bottom sheet, more as the sheet opens.
 */
public class DimmerLayer extends View {

    /**
     * At 0.6 alpha the black still lets what lies behind show through when the sheet is fully
     * open.
     */
    private static final float ALPHA_MAX = 0.6f;

    public DimmerLayer(Context context) {
        this(context, null);
    }

    public DimmerLayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DimmerLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    {
        setBackgroundColor(Color.BLACK);
        // Starts transparent; callers raise the alpha toward getAlphaMax.
        setAlpha(0f);
    }

    /**
     * The alpha when the sheet is fully open.
     */
    public float getAlphaMax() {
        return ALPHA_MAX;
    }
}
