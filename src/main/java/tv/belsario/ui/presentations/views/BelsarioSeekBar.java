/*
 * A seek bar whose shorter constructors chain to the three-argument form with the platform
 * seekBarStyle default. setTrackStyle replaces the progress drawable with a layered one built from
 * two GradientDrawables, each with its own corner radius and colour.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The SDK's seek bar; its track can be drawn as two rounded bars, the unfilled one under the
 * filled one.
 */
public class BelsarioSeekBar extends AppCompatSeekBar {

    public BelsarioSeekBar(Context context) {
        this(context, null);
    }

    public BelsarioSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BelsarioSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTrackStyle(int unfilledCornerRadius, int unfilledColor, int filledCornerRadius, int filledColor) {
        GradientDrawable unfilled = new GradientDrawable();
        unfilled.setCornerRadius(unfilledCornerRadius);
        unfilled.setColor(unfilledColor);
        GradientDrawable filled = new GradientDrawable();
        filled.setCornerRadius(filledCornerRadius);
        filled.setColor(filledColor);
        // The filled bar is wrapped in a ClipDrawable clipped horizontally from the start, so the
        // progress level decides how much of it shows over the unfilled bar.
        LayerDrawable track = new LayerDrawable(new Drawable[]{
                unfilled, new ClipDrawable(filled, Gravity.START, ClipDrawable.HORIZONTAL)});
        // These ids tell the ProgressBar which layer is the background and which one receives the
        // progress level; without them the filled layer would not follow progress.
        track.setId(0, android.R.id.background);
        track.setId(1, android.R.id.progress);
        setProgressDrawable(track);
    }
}
