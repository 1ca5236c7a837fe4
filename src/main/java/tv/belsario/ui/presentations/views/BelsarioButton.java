package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * The SDK's text button; its look comes from the style the caller passes.
 */
public class BelsarioButton extends AppCompatButton {

    public BelsarioButton(Context context) {
        this(context, null);
    }

    public BelsarioButton(Context context, @Nullable AttributeSet attrs) {
        // Falls back to the theme's button style when the caller passes no style.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public BelsarioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
