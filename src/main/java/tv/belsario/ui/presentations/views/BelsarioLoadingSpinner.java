/*
 * A ProgressBar subclass whose shorter constructors chain to the three-argument one. A spinner
 * built in code, or from XML without a style attribute, therefore takes the platform's
 * progressBarStyle default.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.widget.ProgressBar;

/**
 * The spinner shown while a card's content loads.
 */
public class BelsarioLoadingSpinner extends ProgressBar {

    public BelsarioLoadingSpinner(Context context) {
        this(context, null);
    }

    public BelsarioLoadingSpinner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public BelsarioLoadingSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
