package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The SDK's text view; its look comes from the style the caller passes.
 */
public class BelsarioTextView extends AppCompatTextView {

    public BelsarioTextView(Context context) {
        this(context, null);
    }

    public BelsarioTextView(Context context, @Nullable AttributeSet attrs) {
        // Falls back to the theme's text view style when the caller passes no style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BelsarioTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
