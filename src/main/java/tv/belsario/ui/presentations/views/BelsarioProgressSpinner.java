/*
 * Extends ProgressBar so that the one- and two-argument constructors fall through to the
 * platform's horizontal bar style, and adds a setProgress overload that sets the maximum before
 * the position.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that shows either indeterminate progress or a position out of a total.
 */
public class BelsarioProgressSpinner extends ProgressBar {

    public BelsarioProgressSpinner(Context context) {
        this(context, null);
    }

    public BelsarioProgressSpinner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public BelsarioProgressSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int position, int total) {
        // A total of 0 or below is clamped to a maximum of 1, so position 0 out of 0 shows an
        // empty bar rather than an invalid range.
        setMax(Math.max(total, 1));
        setProgress(position);
    }
}
